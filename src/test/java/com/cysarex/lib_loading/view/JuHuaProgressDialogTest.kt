/*
 * Drives JuHuaProgressDialog on a Robolectric activity through show, text changes, dismiss and the
 * activity's destroy. The loading text view stays GONE while the text is empty and shows any
 * non-empty text. Once the owning activity is destroyed, show leaves the dialog hidden.
 */
package com.cysarex.lib_loading.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cysarex.lib_loading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class JuHuaProgressDialogTest {
    @Test
    fun showsSetsTextDismissesAndGoesInertOnDestroy() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val dialog = JuHuaProgressDialog(controller.get(), "")
        dialog.show()
        assertTrue(dialog.isShowing)
        // The dialog's views are reached through ShadowDialog's latest shown dialog.
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_loading_text)!!
        assertEquals(View.GONE, text.visibility)
        dialog.setLoadingText("加载中")
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals("加载中", text.text.toString())
        dialog.setLoadingText("")
        assertEquals(View.GONE, text.visibility)
        dialog.dismiss()
        assertFalse(dialog.isShowing)
        // The activity must be destroyed before the second show, which is the case under test.
        controller.pause().stop().destroy()
        dialog.show()
        assertFalse(dialog.isShowing)
    }
}
