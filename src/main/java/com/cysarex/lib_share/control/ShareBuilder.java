/*
 * Collects share or login options through chained setters, each of which returns the same builder,
 * then hands itself to ShareExecute when share() runs. The executor reads the options back through
 * the getters. The four text getters turn null into an empty string, so emptiness tests treat
 * unset and empty the same way. The progress, auto-dismiss, dismiss-on-callback and toast flags
 * start true, and the type starts as sharing until setShareType(true) switches it to login. The
 * activity is kept as given, and the executor clears it by calling setActivity(null) when that
 * activity is destroyed.
 */
package com.cysarex.lib_share.control;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

/**
 * @description: 链式调用 分享封装
 */
public class ShareBuilder {
    //分享
    public static final int TYPE_SHARE = 1;
    //登录
    public static final int TYPE_LOGIN = 2;
    /**
     * Stored exactly as passed to setExtras and returned by getExtras, with no copy made; it stays
     * null until set.
     */
    private Map<String, String> extras;
    //分享要跳转到的目标地址
    private String webUrl;
    //分享title
    private String title;
    //分享描述
    private String description;
    //分享图片url
    private String imageUrl;
    //分享图片file
    private File imageFile;
    //上下文，用于生命周期的监听
    private Activity activity;
    /**
     * May stay null; the executor checks for null before each call.
     */
    private ShareCallback listener;
    //分享平台
    private SHARE_MEDIA platform;
    /**
     * When true, share() goes through shareSilently, which shows the progress dialog before the
     * content is chosen.
     */
    private boolean showProgress = true;
    private boolean autoDismiss = true;
    private boolean dismissOnCallback = true;
    //是否显示toast
    private boolean showToast = true;
    private int loginMode;
    //请求码
    private int requestCode;
    /**
     * Needed for login: if it is null, the executor only logs and skips the platform request, even
     * when the app is installed.
     */
    private AuthCallback authCallback;
    //调用分享的类型 分享或者登录
    private int shareType = TYPE_SHARE;

    public ShareBuilder(Activity activity) {
        this.activity = activity;
    }

    public ShareBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public ShareBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public ShareBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareBuilder setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /**
     * Builds a new executor on each call, so each call registers its own lifecycle observer on the
     * activity. It throws IllegalStateException when the activity is null.
     */
    public void share() {
        new ShareExecute(this).share();
    }

    public int getShareType() {
        return shareType;
    }

    public Activity getActivity() {
        return activity;
    }

    public File getImageFile() {
        return imageFile;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public  AuthCallback getAuthCallback() {
        return authCallback;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareCallback getListener() {
        return listener;
    }

    /**
     * A null value comes back as an empty string, so TextUtils.isEmpty in the executor covers both
     * the unset and the empty case.
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getWebUrl() {
        return webUrl == null ? "" : webUrl;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public boolean isDismissOnCallback() {
        return dismissOnCallback;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * Accepts an AppCompatActivity, although the field is typed Activity; the executor passes null
     * here on destroy.
     */
    public ShareBuilder setActivity(AppCompatActivity activity) {
        this.activity = activity;
        return this;
    }

    public ShareBuilder setDismissOnCallback(boolean dismissOnCallback) {
        this.dismissOnCallback = dismissOnCallback;
        return this;
    }

    public ShareBuilder setImageFile(File imageFile) {
        this.imageFile = imageFile;
        return this;
    }

    public ShareBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ShareBuilder setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
        return this;
    }

    /**
     * Passing true selects TYPE_LOGIN and false selects TYPE_SHARE; ShareExecute.share() branches
     * on this value.
     */
    public ShareBuilder setShareType(boolean isLogin) {
        this.shareType = isLogin ? TYPE_LOGIN : TYPE_SHARE;
        return this;
    }

    public ShareBuilder setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public ShareBuilder setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareBuilder setListener(ShareCallback listener) {
        this.listener = listener;
        return this;
    }

    public ShareBuilder setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

}
