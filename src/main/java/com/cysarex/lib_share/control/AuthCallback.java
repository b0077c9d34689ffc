/*
 * Reports the outcome of a platform login to the caller: the returned user data, an error, or a
 * cancellation.
 */
package com.cysarex.lib_share.control;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface AuthCallback {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action,Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
