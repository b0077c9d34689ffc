/*
 * Checks that ClearEditText shows its right-hand compound drawable only while it has both focus
 * and non-empty text, and that an ACTION_UP inside that drawable's area empties the text. A second
 * focusable view lets the test move focus away and watch the drawable disappear.
 */
package com.cysarex.lib_map.widget

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClearEditTextTest {
    @Test
    fun clearIconShowsWithFocusAndTextAndATapOnItClears() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = ClearEditText(activity)
        // Focusable in touch mode, so requesting focus on it really takes focus from edit.
        val other = View(activity).apply { isFocusableInTouchMode = true }
        activity.setContentView(LinearLayout(activity).apply { addView(edit, 300, 60); addView(other, 10, 10) })
        edit.setText("abc")
        assertNull(edit.compoundDrawables[2])
        edit.requestFocus()
        assertNotNull(edit.compoundDrawables[2])

        // Gives the view its 300 by 60 size, so a touch coordinate can be placed against its right
        // edge.
        edit.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        edit.layout(0, 0, 300, 60)
        // x = 300 - paddingRight - 1 lies one pixel inside the right padding edge, within the
        // icon's area.
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300f - edit.paddingRight - 1, 30f, 0))
        assertEquals("", edit.text.toString())
        assertNull(edit.compoundDrawables[2])

        edit.setText("x")
        assertNotNull(edit.compoundDrawables[2])
        other.requestFocus()
        assertNull(edit.compoundDrawables[2])
    }
}
