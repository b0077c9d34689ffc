/*
 * Initialises crash reporting with the given debug flag. Its strategy reports the device model as
 * manufacturer and model joined without a separator, so "Abc" and "X1" give "AbcX1".
 */
package com.cysarex.lib_share.control

import android.content.Context
import android.os.Build
import com.tencent.bugly.crashreport.CrashReport

class BuglyUtils {
    companion object {
        fun init(context: Context, debug: Boolean) {
            val model = Build.MANUFACTURER + Build.MODEL
            val strategy = CrashReport.UserStrategy(context)
            strategy.setDeviceModel(model)
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", debug, strategy);
        }
    }
}
