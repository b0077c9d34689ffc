/*
 * Runs FFmpegCmdUtils commands through RxFFmpegInvoke under Robolectric, using 1-second clips that
 * Clips.make writes into a temporary folder. run waits, sleeping and idling the main looper, until
 * a listener callback records its outcome. It then asserts onFinish and checks that the command's
 * last argument, taken as the output path, is a non-empty file. The outputs chain into later
 * commands: joined feeds addAudio. downloadAV gets a local path and must report only a download
 * event.
 */
package com.cysarex.jh_kuaixq_dr.util

import io.microshow.rxffmpeg.RxFFmpegInvoke
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FFmpegCmdUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun run(cmd: Array<String>): String {
        var result: String? = null
        RxFFmpegInvoke.getInstance().runCommand(cmd, object : RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() { result = "finish" }
            override fun onProgress(progress: Int, progressTime: Long) {}
            override fun onCancel() { result = "cancel" }
            override fun onError(message: String?) { result = "error: $message" }
        })
        // Listener callbacks may arrive on other threads or be posted to the main looper; await
        // covers both.
        Clips.await { result != null }
        assertEquals("finish", result)
        assertTrue(File(cmd.last()).length() > 0)
        return cmd.last()
    }

    @Test
    fun commandsMakeTheirFiles() {
        val d = Clips.make(tmp.root)
        val scaled = run(FFmpegCmdUtils.scale("$d/clip1.mp4", "$d/scaled.mp4"))
        // scale must give 1280x720 from the 160x120 test clip; ffprobe prints the size as width x
        // height.
        assertEquals("1280x720", Clips.sh("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
            "stream=width,height", "-of", "csv=p=0:s=x", scaled).trim())
        run(FFmpegCmdUtils.concat(listOf("$d/clip1.mp4", "$d/clip2.mp4"), "$d/concat.mp4"))
        // A concat list in the same "file '<path>'" form that FilterVideoActivity2 writes.
        File(d, "list.txt").writeText("file '$d/clip1.mp4'\nfile '$d/clip2.mp4'\n")
        val joined = run(FFmpegCmdUtils.concatFromTxt("$d/list.txt", "$d/joined.mp4"))
        // probe yields stream types and then the duration, so dropLast(1) leaves video followed by
        // audio.
        val out = Clips.probe(run(FFmpegCmdUtils.addAudio(joined, "$d/music.mp3", "$d/out.mp4", 2)))
        assertEquals(listOf("video", "audio"), out.dropLast(1))
    }

    @Test
    fun downloadAVOfLocalFile() {
        Clips.clip(tmp.newFile("in.mp4"))
        val out = File(tmp.root, "out.mp4")
        val events = ArrayList<String>()
        FFmpegCmdUtils.downloadAV(File(tmp.root, "in.mp4").path, out.path, object : FFmpegCmdUtils.Companion.DownloadCallback {
            override fun onProgress(progress: Int) {}
            override fun onDownload() { events.add("download") }
            override fun onError() { events.add("error") }
        })
        Clips.await { events.isNotEmpty() }
        // Must equal exactly one download event: no error was reported before it.
        assertEquals(listOf("download"), events)
        assertTrue(out.length() > 0)
    }
}
