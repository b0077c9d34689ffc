/*
 * Shares a local video file to the Douyin app through its open SDK and can also request
 * authorization. The constructor keeps the activity and creates the API only if the activity is
 * non-null and not finishing; otherwise authorize and share do nothing. share turns the path into
 * a FileProvider content URI and grants the receiving package read access. It then wraps the URI
 * in a VideoObject inside MediaContent and sends a Share.Request.
 */
package com.cysarex.lib_share.control

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import java.io.File
import java.util.ArrayList

class TikTokShareUtils(activity: Activity?) {
    private var douYinOpenApi: DouYinOpenApi? = null
    private var activity: Activity? = null

    init {
        if (activity != null && !activity.isFinishing) {
            this.activity = activity
            douYinOpenApi = DouYinOpenApiFactory.create(activity)
        }
    }

    @SuppressLint("LongLogTag")
    private fun getFileUri(filePath: String): String {
        val file = File(filePath)
        // getUriForFile throws IllegalArgumentException when the file lies outside the directories
        // the provider exposes.
        val uri = FileProvider.getUriForFile(
            activity?.applicationContext!!,  //此处authorities必须与Manifest中注册时一致
            "com.cysarex.kxqdr.fileprovider",
            file
        )
        // FileProvider URIs carry no access by default, so without this grant the receiving app
        // cannot open the file.
        activity?.grantUriPermission(
            "com.ss.android.ugc.aweme",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        Log.e("TikTokUtils", "getFileUri: $uri")
        return uri.toString()
    }

    /**
     * 授权
     */
    fun authorize(){
        douYinOpenApi?.let {
            val request = Authorization.Request()
            request.scope = "user_info,data.external.item,renew_refresh_token,trial.whitelist"
            //向抖音服务端请求授权
            it.authorize(request)
        }
    }

    fun share(video: String, tag: String, shareId: String) {
        douYinOpenApi?.let {
            // If the app is not installed, the user sees a toast and nothing is shared.
            if (it.isAppInstalled()) {
                Log.e("TikTokUtils", "shareTikTok: $video")
                val fileUri = getFileUri(video)
                //-----------构建TikTok分享参数
                val request = Share.Request()

                //-----分享本地视频
                val uris = ArrayList<String>()
                uris.add(fileUri)
                val videoObject = VideoObject()
                videoObject.mVideoPaths = uris
                val mediaContent = MediaContent()
                mediaContent.mMediaObject = videoObject

                request.d = mediaContent
                // An empty shareId or tag leaves its field unset rather than sending an empty
                // value, and a tag is sent as a one-element list.
                if (shareId.isNotEmpty()) {
                    request.i = shareId
                }
                if (tag.isNotEmpty()) {
                    val challenges = ArrayList<String>()
                    challenges.add(tag)
                    //话题（Hashtag）
                    request.c =challenges
                }
                if(it.h()){
                    request.b=true
                }
                //-----调用TikTok分享
                it.share(request)
            } else {
                Toast.makeText(activity!!, "没找到抖音APP", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
