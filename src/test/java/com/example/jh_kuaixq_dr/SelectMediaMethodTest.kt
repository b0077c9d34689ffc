/*
 * Checks select_media_method through two screens. MainActivity starts SelectMediaActivity, which
 * starts the picker. FakeMedia.pick taps grid positions and then confirms or backs out.
 * SelectMediaActivity's result is handed back to MainActivity so the Dart reply can complete.
 * Arguments are strings inside a data map, and a success value is the JSON array of the chosen
 * paths.
 */
package com.example.jh_kuaixq_dr

import com.cysarex.jh_kuaixq_dr.SelectMediaActivity
import com.zhihu.matisse.FakeMedia
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelectMediaMethodTest {
    /**
     * Registered under authority media, so the picker lists exactly the rows each test adds.
     */
    private val media = FakeMedia.setup()

    /**
     * taps are grid positions; done = false presses Back instead of Done.
     */
    private fun select(data: Map<String, String>, vararg taps: Int, done: Boolean = true): Reply {
        val main = DartSide.start().get()
        val reply = DartSide.call(main, "select_media_method", mapOf("data" to data))
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        val select = Robolectric.buildActivity(SelectMediaActivity::class.java, intent).setup().get()
        FakeMedia.pick(select, *taps, done = done)
        shadowOf(main).receiveResult(intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        ShadowLooper.idleMainLooper()
        return reply
    }

    @Test
    fun imagesPickedReachDart() {
        val paths = listOf(media.add("image/jpeg"), media.add("image/png"))
        media.add("video/mp4")
        // The expected value holds both image paths, in tap order.
        assertEquals(JSONArray(paths).toString(), select(mapOf("mediaType" to "0", "maxCount" to "2"), 0, 1).value)
    }

    @Test
    fun fewerThanMinCountOrCancelGetsNoReply() {
        media.add("image/jpeg")
        // One pick against a minCount of 2 brings a toast with that count and no reply.
        assertNull(select(mapOf("maxCount" to "2", "minCount" to "2"), 0).kind)
        assertEquals("请至少选择2张", ShadowToast.getTextOfLatestToast())
        // Backing out of the picker also leaves the reply empty.
        assertNull(select(mapOf("maxCount" to "2"), 0, done = false).kind)
    }

    @Test
    fun remainCountLimitsThePick() {
        val first = media.add("image/jpeg")
        media.add("image/jpeg")
        // remainCount 1 caps the pick at one item even though maxCount is 3, so the second tap is
        // refused and only the first path returns.
        assertEquals(JSONArray(listOf(first)).toString(), select(mapOf("maxCount" to "3", "remainCount" to "1"), 0, 1).value)
    }

    @Test
    fun videoOutsideDurationsCantBePicked() {
        media.add("video/mp4", duration = 2000)
        val ok = media.add("video/mp4", duration = 5000)
        media.add("video/mp4", duration = 12000)
        // Row durations are in milliseconds and the limits in seconds: 2 s is under 3, 12 s is
        // over 10, and only 5 s fits.
        val data = mapOf("mediaType" to "1", "maxCount" to "3", "durationLimit" to "0", "videoMinDuration" to "3", "videoMaxDuration" to "10")
        assertEquals(JSONArray(listOf(ok)).toString(), select(data, 0, 1, 2).value)
        // Tapping an out-of-range video shows this toast.
        assertEquals("Video length out of range", ShadowToast.getTextOfLatestToast())
    }
}
