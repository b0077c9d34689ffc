// Stand-in for Douyin open SDK's DouYinOpenApi: starts Douyin's app by Intent and reads its answers.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;

public class DouYinOpenApi {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String ACTION_AUTHORIZE = "com.bytedance.sdk.open.douyin.AUTHORIZE";
    public static final String ACTION_SHARE = "com.bytedance.sdk.open.douyin.SHARE";
    public static final String EXTRA_AUTH_CODE = "auth_code";

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the installed Douyin takes a share straight to publishing; any installed one does here. */
    public boolean h() {
        return isAppInstalled();
    }

    private Intent request(String action) {
        return new Intent(action).setPackage(DOUYIN_PACKAGE)
                .putExtra("client_key", clientKey)
                .putExtra("caller_package", activity.getPackageName());
    }

    public boolean authorize(Authorization.Request req) {
        if (!isAppInstalled()) {
            return false;
        }
        activity.startActivity(request(ACTION_AUTHORIZE).putExtra("scope", req.scope));
        return true;
    }

    public boolean share(Share.Request req) {
        activity.startActivity(request(ACTION_SHARE)
                .putStringArrayListExtra("video_paths", req.d.mMediaObject.mVideoPaths)
                .putStringArrayListExtra("hashtags", req.c)
                .putExtra("share_id", req.i)
                .putExtra("share_to_publish", req.b));
        return true;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        // Only an auth-code reply is read, where the Douyin SDK also turns share replies into
        // responses.
        if (intent == null || !intent.hasExtra(EXTRA_AUTH_CODE)) {
            return false;
        }
        Authorization.Response resp = new Authorization.Response();
        resp.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
        handler.onResp(resp);
        return true;
    }
}
