/*
 * Adapts AuthCallback to a Flutter MethodChannel.Result. Completion sends the data map as success,
 * errors send code "error" with the throwable's message, and cancel sends code "cancel". reply
 * checks and sets the replied flag on the UI thread, so callbacks are handled one at a time and
 * only the first reaches the result.
 */
package com.example.jh_kuaixq_dr

import android.app.Activity
import com.cysarex.lib_share.control.AuthCallback
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodChannel

/** Replies to wx_authorization once, on the activity's main thread. */
class WxLoginCallback(private val result: MethodChannel.Result, private val activity: Activity) : AuthCallback {
    private var replied = false

    private fun reply(block: () -> Unit) {
        activity.runOnUiThread {
            if (!replied) {
                replied = true
                block()
            }
        }
    }

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
        reply { result.success(data) }
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
        reply { result.error("error", t?.message, null) }
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        reply { result.error("cancel", "cancelled", null) }
    }
}
