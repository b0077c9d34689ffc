// Stand-in for UMeng share's ShareAction: hands the share to the platform's app as an ACTION_SEND Intent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private BaseMediaObject media;
    private final ArrayList<String> images = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withMedias(UMImage... medias) {
        for (UMImage image : medias) {
            images.add(image.url);
        }
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            callback.onError(platform, new Throwable("没有安装应用"));
            return;
        }
        callback.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage).setType("text/plain");
        intent.putExtra("platform", platform.name());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (media != null) {
            intent.putExtra(Intent.EXTRA_TITLE, media.title);
            intent.putExtra("description", media.description);
            intent.putExtra("url", media.url);
            intent.putExtra("image", media instanceof UMImage ? media.url : media.thumb == null ? null : media.thumb.url);
        }
        if (!images.isEmpty()) {
            intent.putStringArrayListExtra("images", images);
        }
        activity.startActivity(intent);
        // Success is reported as soon as the Intent is started, unlike UMeng, which calls onResult
        // only once the platform app reports the share done.
        callback.onResult(platform);
    }
}
