/*
 * Drives SelectionManager under Robolectric against FakeMedia and checks what reaches an
 * OnResultCallback after picks and cancels, and that no media_fragment_tag helper fragment stays
 * behind. JUnit builds a new instance per test, so the FakeMedia setup, host activity and results
 * list start fresh each time.
 */
package com.zhihu.matisse.picker

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zhihu.matisse.FakeMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SelectionManagerTest {
    private val media = FakeMedia.setup()
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val results = mutableListOf<List<Any>>()
    /**
     * Stores each call as one list of [code, uris, paths], so a result compares with a single
     * listOf(...).
     */
    private val callback = SelectionConfig.OnResultCallback { code, uris, paths -> results += listOf(code, uris, paths) }

    @Test
    fun singleChoicePickThenMultiPick() {
        val a = media.add("image/jpeg")
        val b = media.add("image/png")
        SelectionManager.fromActivity(host).imageSelector().setRequestCode(7).setSingleChoice(true)
            .setThumbnailSize(120, 90).setInitialSelection(emptyList()).start(callback)
        ShadowLooper.idleMainLooper()
        assertTrue(host.supportFragmentManager.findFragmentByTag("media_fragment_tag") is SelectionFragment)
        val picker = FakeMedia.pick(host, 0, 1)
        // Column width follows the thumbnail width of 120, not the height of 90.
        assertEquals(120, picker.findViewById<GridView>(android.R.id.list)!!.requestedColumnWidth)
        // Single choice keeps one of picks 0 and 1: code 7, the images content URI with id 1
        // appended, and a's path; removeAt leaves results empty for the next run.
        assertEquals(listOf(7, listOf(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)), listOf(a)), results.removeAt(0))
        assertNull(host.supportFragmentManager.findFragmentByTag("media_fragment_tag"))

        // Single choice does not carry over: a new selector with a limit of two returns both
        // files.
        SelectionManager.fromActivity(host).imageSelector().setMaxSelectable(2).start(callback)
        FakeMedia.pick(host, 0, 1)
        assertEquals(listOf(a, b), results.single()[2])
    }

    @Test
    fun cancelReachesCallbackOnlyWithNotifyOnCancel() {
        media.add("video/mp4")
        SelectionManager.fromActivity(host).videoSelector().setMaxSelectable(1).start(callback)
        FakeMedia.pick(host, 0, done = false)
        // Without setNotifyOnCancel a cancelled pick reaches no callback.
        assertTrue(results.isEmpty())
        // A null callback with notify-on-cancel set must cancel without error and add nothing.
        SelectionManager.fromActivity(host).videoSelector().setMaxSelectable(1).setNotifyOnCancel(true).start(null)
        FakeMedia.pick(host, 0, done = false)
        SelectionManager.fromActivity(host).videoSelector().setMaxSelectable(1).setNotifyOnCancel(true).start(callback)
        FakeMedia.pick(host, 0, done = false)
        assertEquals(listOf(0, emptyList<Uri>(), emptyList<String>()), results.single())
    }

    @Test
    fun pickFromFragmentReachesCallbackAndLeavesNoHelper() {
        val a = media.add("image/jpeg")
        // commitNow attaches the outer fragment at once, so its child fragment manager is ready
        // before start.
        val outer = Fragment().also { host.supportFragmentManager.beginTransaction().add(it, "outer").commitNow() }
        SelectionManager.fromFragment(outer).imageSelector().setMaxSelectable(1).start(callback)
        FakeMedia.pick(host, 0)
        assertEquals(listOf(a), results.single()[2])
        assertNull(outer.childFragmentManager.findFragmentByTag("media_fragment_tag"))
    }

    @Test
    fun recreatedHostOpensNoSecondPicker() {
        media.add("image/jpeg")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        SelectionManager.fromActivity(controller.get()).imageSelector().setMaxSelectable(1).start(callback)
        ShadowLooper.idleMainLooper()
        // nextStartedActivityForResult removes the recorded launch, so the later check sees only
        // new launches.
        assertNotNull(shadowOf(controller.get()).nextStartedActivityForResult)
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(controller.get()).nextStartedActivityForResult)
    }
}
