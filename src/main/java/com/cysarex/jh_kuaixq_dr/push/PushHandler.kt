/*
 * Opens the push bundle's URL extra with an ACTION_VIEW intent. A null bundle, a missing key or an
 * empty string does nothing.
 */
package com.cysarex.jh_kuaixq_dr.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.cysarex.lib_res.ParamKeys

class PushHandler {

    fun handle(context: Context, extras: Bundle?) {
        val url = extras?.getString(ParamKeys.URL)
        if (TextUtils.isEmpty(url)) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
