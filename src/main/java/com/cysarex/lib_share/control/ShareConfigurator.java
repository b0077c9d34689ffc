/*
 * Holds the app keys, the channel name and an auth flag used when the share SDKs are set up.
 * applyShareConfig builds a share config that asks for authorization before user info is fetched,
 * and installs it on the share API for the given activity.
 */
package com.cysarex.lib_share.control;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

/**
 * describe: 分享配置类
 */
public class ShareConfigurator {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String CHANNEL_NAME = "yingyongbao";
    public static final boolean NEED_AUTH_ON_USER_INFO = true;
    /**
     * 配置授权相关信息
     */
    public static void applyShareConfig(Activity context) {
        // Called by the executor before every login request, so the config is in place before
        // getPlatformInfo runs.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(NEED_AUTH_ON_USER_INFO);
        UMShareAPI.get(context).setShareConfig(config);
    }
}
