/*
 * Builds ffmpeg argument arrays for adding looped audio to a video, scaling to 720p and joining
 * clips, and runs one transcode from a URL straight away through RxFFmpegInvoke. The builder
 * methods only return the arrays, and the caller must hand them to an ffmpeg runner. downloadAV
 * instead builds and runs its command itself, passing the listener events on to a
 * DownloadCallback. Each command starts with "ffmpeg" and ends with "-y" and the output path, so
 * an existing output file is overwritten.
 */
package com.cysarex.jh_kuaixq_dr.util

import android.util.Log
import io.microshow.rxffmpeg.RxFFmpegInvoke

class FFmpegCmdUtils {
    companion object {
        private const val TAG = "FFmpegCmdUtils"

        /**
         * Output video comes from the first input with its own audio dropped, and the audio comes
         * only from the second input; "-vcodec copy" keeps the video frames without re-encoding.
         * For duration 30, "-t 30" cuts the output at 30 seconds, even if the video is shorter or
         * the looped audio would go on.
         */
        fun addAudio(video: String, audio: String, outFile: String, duration: Int): Array<String> {
            Log.e(TAG, "addAudio: $outFile")
            // This empty array only supplies the element type: toArray sees that it is too small
            // and returns a new String array holding the whole list.
            val arr = arrayOf<String>()
            val cm = ArrayList<String>()
            cm.add("ffmpeg")
            cm.add("-an")
            cm.add("-i")
            cm.add(video)
            // -stream_loop -1 applies to the next input, looping audio without end; -t below stops
            // the output after duration seconds.
            cm.add("-stream_loop")
            cm.add("-1")
            cm.add("-i")
            cm.add(audio)
            cm.add("-vcodec")
            cm.add("copy")
            cm.add("-t")
            cm.add("$duration")
            cm.add("-preset")
            cm.add("superfast")
            cm.add("-y")
            cm.add(outFile)
            return cm.toArray(arr)
        }

        fun scale(video: String, outFile: String): Array<String> {
            val arr = arrayOf<String>()
            val cm = ArrayList<String>()
            cm.add("ffmpeg")
            cm.add("-i")
            cm.add(video)
            cm.add("-filter_complex")
            // This forces every input to 1280x720 with a 16:9 display aspect, stretching sources
            // of any other shape, and re-encodes the video.
            cm.add("scale=1280:720,setdar=16/9")
            cm.add("-preset")
            cm.add("superfast")
            cm.add("-y")
            cm.add(outFile)
            return cm.toArray(arr)
        }
        /*
             ffmpeg -i video1.mp4 -i video2.mp4 -filter_complex "[0][1]concat=n=2:v=1:a=1" output.mp4
            */
        fun concat(videoList: List<String>, outFile: String): Array<String> {
            val arr = arrayOf<String>()
            val cm = ArrayList<String>()
            cm.add("ffmpeg")
            videoList.forEach {
                cm.add("-i")
                cm.add(it)
            }
            cm.add("-filter_complex")
            // For three files this gives "concat=n=3:v=1:a=1"; the concat filter needs each input
            // to supply one video and one audio stream, in the order added above.
            cm.add("concat=n=${videoList.size}:v=1:a=1")
            cm.add("-preset")
            cm.add("superfast")
            cm.add("-y")
            cm.add(outFile)
            return cm.toArray(arr)
        }

        // Joins the files listed in txtFile with the concat demuxer, copying the streams
        fun concatFromTxt(txtFile: String, outFile: String): Array<String> {
            val arr = arrayOf<String>()
            val cm = ArrayList<String>()
            cm.add("ffmpeg")
            cm.add("-f")
            cm.add("concat")
            // "-safe 0" lets the list file name absolute or otherwise unsafe paths; because of "-c
            // copy", the listed files need matching codecs.
            cm.add("-safe")
            cm.add("0")
            cm.add("-i")
            cm.add(txtFile)
            cm.add("-c")
            cm.add("copy")
            cm.add("-y")
            cm.add(outFile)
            return cm.toArray(arr)
        }

        /**
         * Scales the source at url to 1280x720 and writes outFile. Cancel and error both end in
         * callback.onError, and the error message is dropped.
         */
        fun downloadAV(url: String, outFile: String, callback: DownloadCallback) {
            val cm = ArrayList<String>()
            cm.add("ffmpeg")
            cm.add("-i")
            cm.add(url)
            cm.add("-s")
            cm.add("1280x720")
            cm.add("-preset")
            cm.add("superfast")
            cm.add("-y")
            cm.add(outFile)
            RxFFmpegInvoke.getInstance().runCommand(cm.toTypedArray(), object : RxFFmpegInvoke.IFFmpegListener {
                override fun onFinish() = callback.onDownload()
                override fun onProgress(progress: Int, progressTime: Long) = callback.onProgress(progress)
                override fun onCancel() = callback.onError()
                override fun onError(message: String?) = callback.onError()
            })
        }

        /**
         * onProgress receives the progress value straight from RxFFmpegInvoke; exactly one of
         * onDownload or onError marks the end.
         */
        interface DownloadCallback {
            fun onProgress(progress: Int)
            fun onDownload()
            fun onError()

        }


    }
}
