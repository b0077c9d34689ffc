package com.cysarex.jh_kuaixq_dr.util

import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Test media made with ffmpeg's test sources, and a wait for callbacks posted from other threads. */
object Clips {
    fun sh(vararg cmd: String): String {
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        return p.inputStream.bufferedReader().readText().also { check(p.waitFor() == 0) { it } }
    }

    fun clip(file: File) = sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:duration=1",
        "-f", "lavfi", "-i", "sine=duration=1", "-shortest", "-y", file.path)

    /** clip1.mp4 and clip2.mp4 (1 s each) and music.mp3 in dir. */
    fun make(dir: File): File {
        clip(File(dir, "clip1.mp4"))
        clip(File(dir, "clip2.mp4"))
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=3", "-y", "$dir/music.mp3")
        return dir
    }

    /** Stream types, then the duration in seconds. */
    fun probe(path: String) = sh("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
        "-of", "csv=p=0", path).lines().filter { it.isNotBlank() }

    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }
}
