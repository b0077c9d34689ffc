package com.example.jh_kuaixq_dr

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** What the Dart side got back for one call: kind is "success", "error", "notImplemented" or null (no reply yet). */
class Reply : MethodChannel.Result {
    var kind: String? = null
    var value: Any? = null
    var errorCode: String? = null
    var errorMessage: String? = null

    override fun success(result: Any?) {
        kind = "success"; value = result
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        kind = "error"; this.errorCode = errorCode; this.errorMessage = errorMessage
    }

    override fun notImplemented() {
        kind = "notImplemented"
    }

    override fun toString() = when (kind) {
        null -> "no reply"
        "error" -> "error $errorCode: $errorMessage"
        else -> "$kind${if (kind == "success") " $value" else ""}"
    }
}

/** Plays the Dart side of the app's channel against MainActivity as the app starts it. */
object DartSide {
    const val CHANNEL = "com.cysarex.jh_kuaixq_dr"

    fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    fun call(activity: MainActivity, method: String, arguments: Any? = null): Reply {
        val reply = Reply()
        activity.flutterEngine.dartExecutor.invokeMethod(CHANNEL, MethodCall(method, arguments), reply)
        ShadowLooper.idleMainLooper()
        return reply
    }
}
