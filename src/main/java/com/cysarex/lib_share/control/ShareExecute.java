/*
 * Runs one share or login request described by a ShareBuilder and routes the results from the
 * Umeng share API back to the builder's callbacks. share() branches on the type. Sharing goes
 * through shareAuto, which prefers a web card when a title is set, falls back to an image, and
 * otherwise does nothing. Login checks that the platform app is installed, deletes any stored
 * authorization, then fetches the user info. One progress dialog is created on first use and
 * hidden on results, on pause, and on errors. The executor observes the activity's lifecycle and
 * drops its builder when that activity is destroyed.
 */
package com.cysarex.lib_share.control;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cysarex.lib_loading.view.JuHuaProgressDialog;
import com.cysarex.lib_share.R;
import com.cysarex.lib_share.data.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * describe:分享
 */
public class ShareExecute implements LifecycleObserver {
    private static final String TAG = "ShareExecute";
    private ShareBuilder shareBuilder;
    private JuHuaProgressDialog progressDialog;
    /**
     * Forwards share results to the builder's ShareCallback when one is set. Success and error
     * also hide the progress dialog; cancel only forwards the event.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d(TAG, "onStart: " + System.currentTimeMillis());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissProgress();
            Log.d(TAG, "onResult: ");
            if (null != shareBuilder.getListener()) {
                shareBuilder.getListener().onResult(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissProgress();
            if (null != shareBuilder.getListener()) {
                Log.d(TAG, "onError: " + t.getLocalizedMessage());
                shareBuilder.getListener().onError(platform, t.getLocalizedMessage());
            }
            // The toast is shown even when no listener is set; only the builder's showToast flag
            // controls it.
            showToast(t.getLocalizedMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (null != shareBuilder.getListener()) {
                shareBuilder.getListener().onCancel(platform);
            }
        }
    };

    /**
     * Registers as a lifecycle observer at once, so pause and destroy events of the builder's
     * activity reach this instance.
     */
    public ShareExecute(ShareBuilder shareBuilder) {
        this.shareBuilder = shareBuilder;
        registerLifecycle();
    }

    /**
     * 自动选择分享类型：分享网页，分享图片，未指定参数不做任何操作
     */
    private void shareAuto() {
        // The title is checked first. For example, a title plus an image file leads to shareWeb,
        // and if webUrl is empty nothing is shared; the image is never tried as a fallback.
        if (!TextUtils.isEmpty(shareBuilder.getTitle())) {
            shareWeb();
        } else if (!TextUtils.isEmpty(shareBuilder.getImageUrl()) || shareBuilder.getImageFile() != null) {
            shareImage();
        } else {
            doNothing();
        }
    }

    private void doNothing() {
    }

    /**
     * 判断应用是否安装
     */
    private boolean isAppInstalled(SHARE_MEDIA platform) {
        boolean result = false;
        // A null platform counts as not installed, so login reports the not-installed error for
        // it.
        if (null != platform) {
            result = UMShareAPI.get(shareBuilder.getActivity())
                    .isInstall(shareBuilder.getActivity(), shareBuilder.getPlatform());
        }
        return result;
    }



    /**
     * 隐藏进度框
     */
    private void dismissProgress() {
        // Does nothing when no dialog exists yet or it is already hidden, so every callback path
        // can call it.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 监听activity生命周期，如果设定的是activity,则监听activity生命周期
     */
    private void registerLifecycle() {
        if (null != shareBuilder) {
            //监听activity生命周期
            Activity activity = shareBuilder.getActivity();
            // Only an activity that is a LifecycleOwner, such as an AppCompatActivity, gets
            // observed; for other activities onPause and onDestory never fire here.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(this);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestory() {
        if (null != shareBuilder) {
            // Clears the activity inside the builder as well as this reference, so neither object
            // keeps the destroyed activity.
            shareBuilder.setActivity(null);
        }
        shareBuilder = null;
    }

    /**
     * 自动隐藏进度弹窗
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        // Hides the dialog whenever the observed activity pauses.
        dismissProgress();
        Log.d(TAG, "onPause: ");
    }

    /**
     * Relays login results to the builder's AuthCallback without a null check; login hands this
     * listener to the API only when that callback is non-null.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e(TAG, "onComplete: ");
            dismissProgress();
            shareBuilder.getAuthCallback().onComplete(platform, action, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissProgress();
            shareBuilder.getAuthCallback().onError(platform, action,t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissProgress();
            shareBuilder.getAuthCallback().onCancel(platform, action);
        }
    };
    private void login(Activity activity) {
        AuthCallback callback = shareBuilder.getAuthCallback();
        SHARE_MEDIA platform = shareBuilder.getPlatform();
        // When the app is not installed, the share_no_install text is shown as a toast and passed
        // to onError with action 0, and no progress dialog is shown.
        if (!isAppInstalled(platform)) {
            String noInstall = shareBuilder.getActivity().getResources().getString(R.string.share_no_install);
            showToast(noInstall);
            if (null != callback) {
                callback.onError(platform, 0, new Throwable(noInstall));
            }
        } else {
            if (null != callback) {
                showProgress();
                // The config is applied first, then the stored authorization for the platform is
                // deleted, so getPlatformInfo cannot reuse an earlier one.
                ShareConfigurator.applyShareConfig(activity);
                UMShareAPI.get(activity).deleteOauth(activity, platform, null);
                UMShareAPI.get(activity).getPlatformInfo(activity, platform, authListener);
            } else {
                Log.d(TAG, "login: callback null");
            }
        }
    }

    /**
     * 分享给定的webinfo
     */
    private void shareWebInfo(ShareInfo info) {
        if (null != info && null != info.result) {
            ShareInfo.ResultBean shareInfo = info.result;
            Activity activity = shareBuilder.getActivity();
            UMWeb umWeb = new UMWeb(shareInfo.url);
            // Title, intro, img and url must all be non-empty; if any is missing, a toast is shown
            // and nothing is shared.
            if (TextUtils.isEmpty(shareInfo.title)
                    || TextUtils.isEmpty(shareInfo.intro)
                    || TextUtils.isEmpty(shareInfo.img)
                    || TextUtils.isEmpty(shareInfo.url)
            ) {
                showToast("分享信息错误");
                return;
            }
            umWeb.setTitle(shareInfo.title);
            UMImage image = null;
            if (!TextUtils.isEmpty(shareInfo.img)) {
                image = new UMImage(activity, shareInfo.img);
            }

            if (null != image) {
                umWeb.setThumb(image);
            }
            umWeb.setDescription(shareInfo.intro);
            new ShareAction(activity)
                    .withMedia(umWeb)
                    .setPlatform(shareBuilder.getPlatform())
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Shows the dialog before shareAuto chooses the content; share() takes this path when
     * showProgress is true.
     */
    public void shareSilently() {
        showProgress();
        shareAuto();
    }

    /**
     * 分享图片
     */
    private void shareImage() {
        // Stops when the builder has been cleared on destroy, or when the activity is gone or
        // finishing, because the share UI needs a live activity.
        if (null != shareBuilder &&
                null != shareBuilder.getActivity()
                && !shareBuilder.getActivity().isFinishing()
        ) {
            UMImage image = null;
            Activity activity = shareBuilder.getActivity();
            // An image URL takes precedence over a file, and a file is used only if it exists. For
            // example, no URL plus an existing file shares the file, while no URL plus a missing
            // file shares nothing.
            if (!TextUtils.isEmpty(shareBuilder.getImageUrl())) {
                image = new UMImage(activity, shareBuilder.getImageUrl());
            } else if (null != shareBuilder.getImageFile() && shareBuilder.getImageFile().exists()) {
                image = new UMImage(activity, shareBuilder.getImageFile());
            }

            if (null != image) {
                // Shows progress on this path even when showProgress is false; when entered
                // through shareSilently, the same dialog instance is shown again.
                showProgress();
                new ShareAction(activity)
                        .setPlatform(shareBuilder.getPlatform())
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
            }
        }
    }

    /**
     * 分享网页
     */
    private void shareWeb() {
        if (null != shareBuilder &&
                null != shareBuilder.getActivity()
                && !shareBuilder.getActivity().isFinishing()
        ) {
            try {
                // A web card needs a URL; without one, nothing is shared and nothing is reported.
                if (!TextUtils.isEmpty(shareBuilder.getWebUrl())) {
                    UMWeb umWeb = new UMWeb(shareBuilder.getWebUrl());
                    umWeb.setTitle(shareBuilder.getTitle());
                    umWeb.setDescription(shareBuilder.getDescription());
                    umWeb.setThumb(new UMImage(shareBuilder.getActivity(), shareBuilder.getImageUrl()));
                    new ShareAction(shareBuilder.getActivity())
                            .withMedia(umWeb)
                            .setPlatform(shareBuilder.getPlatform())
                            .setCallback(shareListener)
                            .share();
                }
            } catch (Exception e) {
                // Exceptions from building or starting the share take the same path as SDK errors:
                // the dialog is hidden, the listener is told, and a toast is shown.
                shareListener.onError(shareBuilder.getPlatform(), e);
            }
        }
    }

    /**
     * 调用toast
     */
    private void showToast(String message) {
        // Shows nothing at all when the builder's showToast flag is false.
        if (shareBuilder.isShowToast()) {
            Toast.makeText(shareBuilder.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示进度框
     */
    private void showProgress() {
        if (null != shareBuilder.getActivity()
                && !shareBuilder.getActivity().isFinishing()
        ) {
            // Created once per executor and then reused, so dismissProgress always acts on the
            // same dialog that was shown.
            if (progressDialog == null) {
                progressDialog = new JuHuaProgressDialog(shareBuilder.getActivity(), "");
            }
            progressDialog.show();
        }
    }

    /**
     * Throws IllegalStateException when no activity is set, and does nothing for a type other than
     * the two constants. With showProgress false, no dialog appears before the content is chosen,
     * but shareImage and login still show one.
     */
    public void share() {
        Activity activity = shareBuilder.getActivity();
        if (null == activity) {
            throw new IllegalStateException("context null");
        }
        if (shareBuilder.getShareType() == ShareBuilder.TYPE_SHARE) {
            if (shareBuilder.isShowProgress()) {
                shareSilently();
            } else {
                shareAuto();
            }
        } else if (shareBuilder.getShareType() == ShareBuilder.TYPE_LOGIN) {
            login(activity);
        }
    }
}
