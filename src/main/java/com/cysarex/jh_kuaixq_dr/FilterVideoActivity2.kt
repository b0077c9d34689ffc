/*
 * Fetches a video list through HttpUtils, downloads each clip and rescales it with an FFmpeg
 * command, then concatenates the scaled clips, lays the downloaded music over them and returns the
 * output path as the activity result. Each step starts the next from its own success callback, so
 * clips are handled one at a time and in list order. Any download error, FFmpeg error or
 * cancellation goes to fail, which closes the dialog, shows a toast and finishes without calling
 * setResult. All files are written under the filter_video cache directory, which onCreate creates
 * before the first request.
 */
package com.cysarex.jh_kuaixq_dr

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cysarex.jh_kuaixq_dr.data.VideoListInfo
import com.cysarex.jh_kuaixq_dr.util.FFmpegCmdUtils
import com.cysarex.jh_kuaixq_dr.util.HttpUtils
import com.cysarex.lib_loading.view.JuHuaProgressDialog
import com.cysarex.lib_res.ParamKeys
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File

class FilterVideoActivity2 : AppCompatActivity() {

    private lateinit var dialog: JuHuaProgressDialog
    private lateinit var outDir: String
    /**
     * Paths of scaled clips in list order; join writes them into the concat list.
     */
    private val scaled = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        outDir = File(cacheDir, "filter_video").apply { mkdirs() }.path
        dialog = JuHuaProgressDialog(this, "")
        dialog.show()
        HttpUtils.getVideoList(object : HttpUtils.BaseCallback<VideoListInfo> {
            override fun onSuccess(info: VideoListInfo) = clip(info, 0)
            override fun onFinish() {}
            override fun onError(error: String?) = fail(error)
        })
    }

    // Downloads and scales clip i, then the next; after the last, the music.
    private fun clip(info: VideoListInfo, i: Int) {
        val data = info.data!!
        // An index equal to the list size means every clip is scaled. With an empty videoList this
        // branch runs on the first call.
        if (i == data.videoList.size) {
            HttpUtils.downloadMusic(data.music, outDir, downloaded { join(it, data.duration) })
            return
        }
        HttpUtils.downloadVideo(i, data.videoList[i], outDir, downloaded {
            // The index keeps outputs apart, e.g. clip 0 becomes scaled0.mp4 and clip 1 becomes
            // scaled1.mp4.
            val out = "$outDir/scaled$i.mp4"
            run(FFmpegCmdUtils.scale(it, out)) {
                scaled.add(out)
                clip(info, i + 1)
            }
        })
    }

    private fun join(music: String, duration: Int) {
        val txt = File(outDir, "list.txt")
        // Writes a concat demuxer list with one line per clip, e.g. two clips give two "file
        // '<path>'" lines.
        txt.writeText(scaled.joinToString("\n") { "file '$it'" })
        val joined = "$outDir/joined.mp4"
        val out = "$outDir/output.mp4"
        // addAudio reads joined.mp4, so it can only start from the concat command's onFinish.
        run(FFmpegCmdUtils.concatFromTxt(txt.path, joined)) {
            run(FFmpegCmdUtils.addAudio(joined, music, out, duration)) {
                dialog.dismiss()
                setResult(RESULT_OK, Intent().putExtra(ParamKeys.PATH, out))
                finish()
            }
        }
    }

    private fun downloaded(next: (String) -> Unit) = object : HttpUtils.BaseDownloadCallback {
        override fun onSuccess(outFile: String) = next(outFile)
        override fun onError(error: String?) = fail(error)
    }

    private fun run(cmd: Array<String>, next: () -> Unit) {
        RxFFmpegInvoke.getInstance().runCommand(cmd, object : RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() = next()
            override fun onProgress(progress: Int, progressTime: Long) {}
            // Cancellation has no message, so the toast gets null.
            override fun onCancel() = fail(null)
            override fun onError(message: String?) = fail(message)
        })
    }

    private fun fail(message: String?) {
        dialog.dismiss()
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        finish()
    }
}
