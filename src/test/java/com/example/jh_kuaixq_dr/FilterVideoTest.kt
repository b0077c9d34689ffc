/*
 * Runs filter_video end to end. A local VideoServer serves the clips of a folder, and HttpUtils is
 * pointed at it. The FilterVideoActivity2 that MainActivity starts is run until it finishes, and
 * its result is handed back so the pending reply can complete. Clips both makes the input files
 * and probes the output.
 */
package com.example.jh_kuaixq_dr

import com.cysarex.jh_kuaixq_dr.FilterVideoActivity2
import com.cysarex.jh_kuaixq_dr.util.Clips
import com.cysarex.jh_kuaixq_dr.util.HttpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import videoserver.VideoServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilterVideoTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun filterVideo(dir: File): Reply {
        // Port 0 lets the system pick a free port, which is read back through server.address.
        val server = VideoServer.start(dir, 0)
        HttpUtils.baseUrl = "http://127.0.0.1:${server.address.port}"
        try {
            val main = DartSide.start().get()
            val reply = DartSide.call(main, "filter_video")
            val started = shadowOf(main).nextStartedActivityForResult
            val filter = Robolectric.buildActivity(FilterVideoActivity2::class.java, started.intent).setup().get()
            Clips.await { filter.isFinishing }
            shadowOf(main).receiveResult(started.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
            ShadowLooper.idleMainLooper()
            return reply
        } finally {
            // Stopped in finally, so a failing run does not leave the server up for the next test.
            server.stop(0)
        }
    }

    @Test
    fun repliesWithTheJoinedVideo() {
        val reply = filterVideo(Clips.make(tmp.newFolder()))
        assertEquals("success", reply.kind)
        // probe lists the stream kinds and then the duration: one video and one audio stream,
        // lasting 2 seconds give or take 0.2.
        val probe = Clips.probe(reply.value as String)
        assertEquals(listOf("video", "audio"), probe.dropLast(1))
        assertEquals(2.0, probe.last().toDouble(), 0.2)
    }

    @Test
    fun emptyListToastsAndDoesNotReply() {
        // An empty folder gives no clips, so a toast says so and the reply never comes.
        val reply = filterVideo(tmp.newFolder())
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no video clip"))
        assertNull(reply.kind)
    }
}
