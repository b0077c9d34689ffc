/*
 * Serves the Clips.make files from a local VideoServer and points HttpUtils.baseUrl at the port
 * the server reports before each test, then stops the server after. download turns a download
 * callback into a return value by waiting until onSuccess gives the written path or onError gives
 * its message prefixed with "error: ". The tests check that downloads land under fixed names, that
 * a missing file reports HttpUtils's failure text, and that getVideoList parses the list or
 * reports a rejected status.
 */
package com.cysarex.jh_kuaixq_dr.util

import com.cysarex.jh_kuaixq_dr.data.VideoListInfo
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import videoserver.VideoServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HttpUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var srv: File
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun setUp() {
        srv = Clips.make(tmp.newFolder("srv"))
        // Port 0 is passed in, so base has to read the real port back from the server address.
        server = VideoServer.start(srv, 0)
        base = "http://127.0.0.1:${server.address.port}"
        HttpUtils.baseUrl = base
    }

    @After
    fun tearDown() = server.stop(0)

    private fun download(start: (HttpUtils.BaseDownloadCallback) -> Unit): String {
        var result: String? = null
        start(object : HttpUtils.BaseDownloadCallback {
            override fun onSuccess(outFile: String) { result = outFile }
            override fun onError(error: String?) { result = "error: $error" }
        })
        Clips.await { result != null }
        return result!!
    }

    @Test
    fun downloadsWriteTheNamedFiles() {
        val out = tmp.newFolder("out").path
        // Index 1 names the file video1.mp4 whatever the source is called, here clip2.mp4.
        assertEquals("$out/video1.mp4", download { HttpUtils.downloadVideo(1, "$base/clip2.mp4", out, it) })
        // Compares the bytes in full, so a truncated or altered download fails.
        assertEquals(File(srv, "clip2.mp4").readBytes().toList(), File("$out/video1.mp4").readBytes().toList())
        assertEquals("$out/music.mp3", download { HttpUtils.downloadMusic("$base/music.mp3", out, it) })
        assertEquals(File(srv, "music.mp3").length(), File("$out/music.mp3").length())
        // A missing server file reaches onError with a fixed message rather than throwing.
        assertEquals("error: 下载失败,请重试", download { HttpUtils.downloadVideo(2, "$base/none.mp4", out, it) })
    }

    @Test
    fun getVideoListParsesAndRejectsOtherStatus() {
        val events = ArrayList<Any?>()
        val callback = object : HttpUtils.BaseCallback<VideoListInfo> {
            override fun onSuccess(info: VideoListInfo) { events.add(info) }
            override fun onFinish() { events.add("finish") }
            override fun onError(error: String?) { events.add(error) }
        }
        HttpUtils.getVideoList(callback)
        // The test waits for finish and then reads events[0] as the outcome, so onSuccess or
        // onError must fire before onFinish.
        Clips.await { "finish" in events }
        val data = (events[0] as VideoListInfo).data!!
        assertEquals(listOf("$base/clip1.mp4", "$base/clip2.mp4"), data.videoList)
        assertEquals("$base/music.mp3" to 2, data.music to data.duration)

        // With the clips deleted, the test expects onError with text containing "status":0, i.e. a
        // response whose status is not accepted.
        srv.listFiles { f -> f.name.endsWith(".mp4") }!!.forEach { it.delete() }
        events.clear()
        HttpUtils.getVideoList(callback)
        Clips.await { "finish" in events }
        assertTrue(events[0] as String, (events[0] as String).contains("\"status\":0"))
    }
}
