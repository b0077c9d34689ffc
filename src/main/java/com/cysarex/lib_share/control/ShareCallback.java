package com.cysarex.lib_share.control;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Reports the outcome of a share for a platform: success, an error message, or a cancellation,
 * plus a start notice.
 */
public interface ShareCallback {
    void onResult(SHARE_MEDIA platform);
    void onError(SHARE_MEDIA platform, String msg);
    void onCancel(SHARE_MEDIA platform);
    void onStart();
}
