/*
 * Sets up the SDKs the share library depends on, all in one pass from initSdk: the Umeng common
 * config with the app key and message secret, the WeChat keys and file provider, the Douyin open
 * API, a base SDK, and automatic page collection for analytics. A buildType of 1 selects the debug
 * channel label and the base SDK's debug mode; any other value counts as release. newShareBuilder
 * is the entry point for building a share or login request.
 */
package com.cysarex.lib_share.control;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class ShareInitializer {

    public static ShareBuilder newShareBuilder(Activity activity) {
        return new ShareBuilder(activity);
    }

    public static void initSdk(Context mContext, int buildType) {
        // 友盟
        UMConfigure.init(mContext
                , ShareConfigurator.UMENG_APP_KEY
                , buildType == 1 ? "debug" : "release"
                , UMConfigure.DEVICE_TYPE_PHONE
                , ShareConfigurator.UMENG_MESSAGE_SECRET
        );
        // Logging is turned on regardless of buildType.
        UMConfigure.setLogEnabled(true);
        initPlatformConfig(mContext);
        initDouyin();
        // 基础sdk
        initBaseSdk(mContext, buildType);
        // 自动统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private static void initBaseSdk(Context mContext, int buildType) {
        basesdk.BaseSdk.init(mContext, buildType == 1);
    }



    private static void initPlatformConfig(Context mContext) {
        PlatformConfig.setWeixin(ShareConfigurator.WECHAT_APP_ID, ShareConfigurator.WECHAT_APP_SECRET);
        // The authority is the package name plus .fileprovider; for example, com.example.app gives
        // com.example.app.fileprovider. It has to match the authority of a FileProvider the app
        // declares.
        PlatformConfig.setWXFileProvider(mContext.getPackageName() + ".fileprovider");
    }

    private static void initDouyin() {
        DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY");
        DouYinOpenApiFactory.init(douYinOpenConfig);
    }


}
