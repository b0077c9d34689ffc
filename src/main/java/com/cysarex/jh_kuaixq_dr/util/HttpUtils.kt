/*
 * Wraps OkGo HTTP calls: two downloads that save a URL's content into a given directory under a
 * fixed file name, and a POST that fetches a video list and parses it with Gson. Results come back
 * through the two nested callback interfaces. Download requests are tagged "download", and a
 * failed download cancels every request on the shared OkGo client.
 */
package com.cysarex.jh_kuaixq_dr.util

import android.util.Log
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.cysarex.jh_kuaixq_dr.data.VideoListInfo
import org.json.JSONObject
import java.io.File

class HttpUtils {

    companion object {
        const val TAG = "HttpUtils"

        // The video server's base; a run sets it with -Dvideoapp.baseUrl=http://127.0.0.1:PORT
        var baseUrl = System.getProperty("videoapp.baseUrl") ?: "https://test.videoapp.example"

        /**
         * Always writes outDir/music.mp3, so a later call replaces the earlier file; onSuccess
         * gets the same path built from outDir.
         */
        fun downloadMusic(music: String, outDir: String, callback: BaseDownloadCallback) {
            OkGo.get<File>(music).tag("download")
                .execute(object : FileCallback(outDir, "music.mp3") {
                    override fun onError(response: Response<File>?) {
                        super.onError(response)
                        callback.onError("下载失败,请重试")
                        // Cancels every call on the shared client, not only "download"-tagged
                        // ones, so one failure also stops other downloads and a pending
                        // getVideoList.
                        OkGo.cancelAll(OkGo.getInstance().okHttpClient)
                    }

                    override fun onSuccess(response: Response<File>?) {
                        callback.onSuccess("$outDir/music.mp3")
                    }
                })
        }

        /**
         * The index keeps parallel downloads apart: index 2 saves and reports outDir/video2.mp4.
         */
        fun downloadVideo(index: Int, videoUrl: String, outDir: String, callback: BaseDownloadCallback) {
            OkGo.get<File>(videoUrl).tag("download")
                .execute(object : FileCallback(outDir, "video${index}.mp4") {
                    override fun onError(response: Response<File>?) {
                        super.onError(response)
                        callback.onError("下载失败,请重试")
                        OkGo.cancelAll(OkGo.getInstance().okHttpClient)
                    }

                    override fun onSuccess(response: Response<File>?) {
                        callback.onSuccess("$outDir/video${index}.mp4")
                    }
                })
        }

        /**
         * Sends a POST with no body; success needs a JSON body whose "status" is 1, and a missing
         * "status" reads as 0 and goes to onError.
         */
        fun getVideoList(callback: BaseCallback<VideoListInfo>) {
            OkGo.post<String>("$baseUrl/api/calculationVideoList")
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        Log.e(TAG, "onSuccess: ${response?.body()}")
                        try {
                            // A body that is not JSON, or not a VideoListInfo, throws here and
                            // reaches onError; onFinish still runs.
                            if (JSONObject(response?.body() ?: "").optInt("status") == 1) {
                                val videoListInfo =
                                    Gson().fromJson(response?.body(), VideoListInfo::class.java)
                                callback.onSuccess(videoListInfo)
                            } else {
                                // Any status other than 1 passes the raw body as the error text.
                                callback.onError("${response?.body()}")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback.onError(e.toString())
                        }

                    }

                    // OkGo calls this after onSuccess or onError, so the caller's onFinish comes
                    // last.
                    override fun onFinish() {
                        callback.onFinish()
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        // Passes the response's toString(), or null when there is no response.
                        callback.onError(response?.toString())
                    }
                })
        }


    }

    interface BaseDownloadCallback {
        fun onSuccess(outFile: String)
        fun onError(error: String?)
    }

    /**
     * onError may be called for a bad status, a parse exception, or a failed request.
     */
    interface BaseCallback<T> {
        fun onSuccess(info: T)
        fun onFinish()
        fun onError(error: String?)
    }
}
