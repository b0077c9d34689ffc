/*
 * Checks that ImageSizeFilter refuses images over 20 MiB but lets exactly 20 MiB, and any video,
 * pass. It also checks the same rule inside the picker: the refusal shows as a toast and only the
 * allowed path is returned.
 */
package com.zhihu.matisse.filter

import androidx.appcompat.app.AppCompatActivity
import com.zhihu.matisse.FakeMedia
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.picker.SelectionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImageSizeFilterTest {
    /**
     * 20 × 1024 × 1024 = 20971520 bytes; the limit is inclusive, so one byte more is refused.
     */
    private val mb20 = 20L * 1024 * 1024

    @Test
    fun refusesImagesOver20MbOnly() {
        val media = FakeMedia.setup()
        val path = media.add("image/jpeg", mb20)
        media.add("image/jpeg", mb20 + 1)
        media.add("video/mp4", mb20 + 1)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val filter = ImageSizeFilter()
        assertNull(filter.filter(host, Item(1, "image/jpeg", mb20, 0, path)))
        // The refusal message is the limit in MiB, 20.0.
        assertEquals("20.0", filter.filter(host, Item(2, "image/jpeg", mb20 + 1, 0, "")).message)
        assertNull(filter.filter(host, Item(3, "video/mp4", mb20 + 1, 0, "")))
        assertNull(VideoFilter().filter(host, Item(3, "video/mp4", mb20 + 1, 0, "")))

        var picked: List<String>? = null
        SelectionManager.fromActivity(host).imageSelector().setMaxSelectable(2).start { _, _, paths -> picked = paths }
        // Tap 0 picks the 20 MiB image; tap 1 hits the larger image and is refused with the toast.
        FakeMedia.pick(host, 0, 1)
        assertEquals("20.0", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(path), picked)
    }
}
