/*
 * Sends web-page, text, mini-program, music, video, multi-image or single-image shares through
 * Umeng's ShareAction, and can copy a link to the clipboard. A caller builds it with an Activity
 * and an optional result listener, then calls share with a platform code and any mix of payloads.
 * Each non-null payload that passes its required-field check becomes its own ShareAction, sent in
 * a fixed order. Every action uses the one shareListener, which opens a loading dialog on start,
 * reports success or failure to the listener, and then dismisses the dialog.
 */
package com.cysarex.lib_share.control

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.cysarex.lib_loading.view.JuHuaProgressDialog
import com.cysarex.lib_share.data.JsDataInfo
import com.cysarex.lib_share.data.MiniProgramsInfo
import com.cysarex.lib_share.data.ShareMulImageInfo
import com.cysarex.lib_share.data.ShareMusicInfo
import com.cysarex.lib_share.data.ShareVideoInfo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.media.UMusic
import java.io.File

class WebShareUtils {

    private val TAG = "WebShareUtils"

    /**
     * Stays null when the constructor gets a null or finishing Activity, and share then does
     * nothing at all.
     */
    private var activity:Activity? = null
    private var listener:OnShareResultListener? = null

    /**
     * Without a listener, share outcomes are not reported, but the loading dialog is still shown
     * and dismissed.
     */
    constructor(activity: Activity?){
        if (activity != null && !activity.isFinishing){
            this.activity = activity
        }
    }

    /**
     * The listener is stored even when the Activity is rejected, but no callbacks can then arrive
     * because share returns early.
     */
    constructor(activity: Activity?,listener: OnShareResultListener?){
        if (activity != null && !activity.isFinishing){
            this.activity = activity
        }
        this.listener = listener
    }


    /**
     * Integer codes that callers pass as share's platform argument; getPlatform turns them into
     * Umeng SHARE_MEDIA values.
     */
    class SharePlatform{
        companion object {
            /**
             * 分享微信
             */
            const val SHARE_WEIXIN_PLATFORM = 1

            /**
             * 分享朋友圈
             */
            const val SHARE_WEIXIN_CIRCLE_PLATFORM = 2

            /**
             * 分享QQ
             */
            const val SHARE_QQ_PLATFORM = 3

            /**
             * 分享QQ空间 暂不支持
             */
            const val SHARE_QQ_ZONE_PLATFORM = 4

            /**
             * 分享微博
             */
            const val SHARE_WEIBO_PLATFORM = 5

            /**
             * 分享支付宝
             */
            const val SHARE_ALIPAY_PLATFORM = 6

            /**
             * 复制链接
             */
            const val SHARE_COPY = 7
        }
    }

    /**
     * Codes without a branch, including SHARE_QQ_ZONE_PLATFORM (4) and SHARE_COPY (7), fall back
     * to WEIXIN. For example, getPlatform(5) gives SINA, but getPlatform(4) gives WEIXIN.
     */
    private fun getPlatform(platform: Int):SHARE_MEDIA{
        var share_platform:SHARE_MEDIA = SHARE_MEDIA.WEIXIN
        when(platform){
            SharePlatform.SHARE_WEIXIN_PLATFORM  -> share_platform = SHARE_MEDIA.WEIXIN
            SharePlatform.SHARE_WEIXIN_CIRCLE_PLATFORM  -> share_platform = SHARE_MEDIA.WEIXIN_CIRCLE
            SharePlatform.SHARE_QQ_PLATFORM  -> share_platform = SHARE_MEDIA.QQ
            SharePlatform.SHARE_ALIPAY_PLATFORM  -> share_platform = SHARE_MEDIA.ALIPAY
            SharePlatform.SHARE_WEIBO_PLATFORM  -> share_platform = SHARE_MEDIA.SINA
        }
        return share_platform
    }

    /**
     * With the default platform of -1, nothing happens, including the clipboard copy. Passing
     * several payloads starts several ShareActions, in this order: web, text, mini program, music,
     * video, multi-image, image, then the copy.
     */
    fun share(shareInfo: JsDataInfo.ShareData? = null,
              image:String? = null,
              miniProgramsInfo: MiniProgramsInfo? = null,
              shareText:String? = null,
              shareVideoInfo: ShareVideoInfo? = null,
              shareMusicInfo: ShareMusicInfo? = null,
              shareMulImageInfo: ShareMulImageInfo? = null,
              copyUrl:String? = null,
              platform:Int = -1){
        var act = activity
        if (act != null && !act.isFinishing){
            if (platform != -1){
                // Logs at error level and prints null when no web share data is given.
                Log.e(TAG,"share: ${shareInfo?.url}")
                var share_media:SHARE_MEDIA = getPlatform(platform)
                shareInfo?.let {
                    shareTextInfo(act,shareInfo,share_media)
                }
                shareText?.let {
                    shareText(act,shareText,share_media)
                }
                miniProgramsInfo?.let {
                    shareMiniPrograms(act,miniProgramsInfo,share_media)
                }
                shareMusicInfo?.let {
                    shareMusic(act,shareMusicInfo,share_media)
                }
                shareVideoInfo?.let {
                    shareVideo(act,shareVideoInfo,share_media)
                }
                shareMulImageInfo?.let {
                    shareMulImage(act,shareMulImageInfo,share_media)
                }
                image?.let {
                    shareImage(act,image,share_media)
                }
                // Runs for any platform other than -1, so SHARE_COPY is one choice among many; the
                // mapped platform is ignored here.
                copyUrl?.let {
                    copyUrl(act,copyUrl)
                }
            }
        }
    }

    /**
     * An empty url is a silent no-op. The clip is stored as plain text with the label "url".
     */
    private fun copyUrl(activity: Activity,url:String){
        if (!TextUtils.isEmpty(url)){
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url))
        }
    }

    private fun shareImage(activity: Activity,image:String,platform: SHARE_MEDIA){
        if (!TextUtils.isEmpty(image)){
            var imageObject:UMImage? = null
            // Any string starting with "http", including https, is loaded as a remote image.
            // Anything else, such as "/sdcard/a.png", is wrapped in a File as a local path.
            if (image.startsWith("http")){
                imageObject = UMImage(activity,image)
            }else{
                imageObject = UMImage(activity,File(image))
            }
            ShareAction(activity)
                .setPlatform(platform)
                .withMedia(imageObject)
                .setCallback(shareListener)
                .share()
        }
    }

    /**
     * All six fields must be non-empty, or nothing is shared. Exceptions are printed and
     * swallowed, so no callback reaches the listener.
     */
    private fun shareMiniPrograms(activity: Activity,miniProgramsInfo:MiniProgramsInfo,platform: SHARE_MEDIA){
        try {
            if (!TextUtils.isEmpty(miniProgramsInfo.url) && !TextUtils.isEmpty(miniProgramsInfo.imageUrl) && !TextUtils.isEmpty(miniProgramsInfo.title)  && !TextUtils.isEmpty(miniProgramsInfo.intro) && !TextUtils.isEmpty(miniProgramsInfo.path) && !TextUtils.isEmpty(miniProgramsInfo.wxid)){
                var minprogramObject:UMMin = UMMin(miniProgramsInfo.url)
                minprogramObject.setThumb(UMImage(activity,miniProgramsInfo.imageUrl))
                minprogramObject.setTitle(miniProgramsInfo.title)
                minprogramObject.setDescription(miniProgramsInfo.intro)
                minprogramObject.setPath(miniProgramsInfo.path)
                minprogramObject.setUserName(miniProgramsInfo.wxid)
                ShareAction(activity)
                    .withMedia(minprogramObject)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .share()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun shareMulImage(activity: Activity, shareMulImageInfo: ShareMulImageInfo,platform: SHARE_MEDIA){
        var image = shareMulImageInfo.image
        // Requires non-empty text and 1 to 9 image strings. For example, 10 images or a null list
        // skips the share with no callback.
        if (!TextUtils.isEmpty(shareMulImageInfo.text) && image != null && image.size > 0  && image.size <= 9){
            var imageArr = ArrayList<UMImage>()
            for(i in 0 until image.size){
                imageArr.add(UMImage(activity,image[i]))
            }
            ShareAction(activity)
                .withMedias(*imageArr.toTypedArray())
                .setPlatform(platform)
                .withText(shareMulImageInfo.text)
                .setCallback(shareListener)
                .share()
        }
    }

    private fun shareMusic(activity: Activity, shareMusicInfo: ShareMusicInfo,platform: SHARE_MEDIA){
        // All five fields are required. musicUrl is the playable media, and jumpurl becomes the
        // target page opened from the card.
        if (!TextUtils.isEmpty(shareMusicInfo.title) && !TextUtils.isEmpty(shareMusicInfo.img) && !TextUtils.isEmpty(shareMusicInfo.intro)  && !TextUtils.isEmpty(shareMusicInfo.jumpurl) && !TextUtils.isEmpty(shareMusicInfo.musicUrl)){
            var music = UMusic(shareMusicInfo.musicUrl)
            music.setTitle(shareMusicInfo.title)
            music.setThumb(UMImage(activity,shareMusicInfo.img))
            music.setDescription(shareMusicInfo.intro)
            music.setmTargetUrl(shareMusicInfo.jumpurl)
            ShareAction(activity)
                .withMedia(music)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share()
        }
    }

    private fun shareText(activity: Activity, text: String,platform: SHARE_MEDIA){
        if (!TextUtils.isEmpty(text)){
            ShareAction(activity)
                .withText(text)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share()
        }
    }

    /**
     * Builds a link card from url, title, intro and thumbnail, and only when all four are
     * non-empty.
     */
    private fun shareTextInfo(activity: Activity, shareData: JsDataInfo.ShareData, platform: SHARE_MEDIA){
        if (!TextUtils.isEmpty(shareData.title) && !TextUtils.isEmpty(shareData.img) && !TextUtils.isEmpty(shareData.intro)  && !TextUtils.isEmpty(shareData.url)){
            var web = UMWeb(shareData.url)
            web.setTitle(shareData.title)
            web.setDescription(shareData.intro)
            web.setThumb(UMImage(activity,shareData.img))
            ShareAction(activity)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share()
        }
    }

    private fun shareVideo(activity: Activity, shareVideoInfo: ShareVideoInfo,platform: SHARE_MEDIA){
        // Shares only when title, thumbnail image, intro and videoUrl are all non-empty.
        if (!TextUtils.isEmpty(shareVideoInfo.title) && !TextUtils.isEmpty(shareVideoInfo.image) && !TextUtils.isEmpty(shareVideoInfo.intro) && !TextUtils.isEmpty(shareVideoInfo.videoUrl)){
            var video = UMVideo(shareVideoInfo.videoUrl)
            video.setTitle(shareVideoInfo.title)
            video.setThumb(UMImage(activity,shareVideoInfo.image))
            video.setDescription(shareVideoInfo.intro)
            ShareAction(activity)
                .withMedia(video)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share()
        }
    }

    /**
     * Holds the dialog from the most recent onStart; each new showLoading replaces this reference.
     */
    private var loading: JuHuaProgressDialog? = null
    /**
     * Skips the dialog once the Activity is finishing, since a dialog needs a live window.
     */
    private fun showLoading(){
        activity?.let {
            if (!it.isFinishing){
                loading = JuHuaProgressDialog(it,"")
                loading?.show()
            }
        }
    }
    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    private fun dismissloading(){
        loading?.let {
            if (it.isShowing){
                loading?.dismiss()
            }
        }
    }

    /**
     * The single callback shared by every ShareAction this instance starts.
     */
    private val shareListener = object : UMShareListener{
        /**
         * 开始分享前回调
         * @param platform 平台类型
         */
        override fun onStart(platform: SHARE_MEDIA) {
            showLoading()
        }

        /**
         * @param platform 平台类型
         * 分享成功回调
         */
        override fun onResult(platform: SHARE_MEDIA) {
            // The listener is told of success before the dialog is dismissed.
            listener?.onShareResult(true)
            dismissloading()
        }
        /**
         * @param platform 平台类型
         * @param t Error信息
         * 分享失败回调
         */
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            // The listener gets false, the same value as a cancel, so callers cannot tell an error
            // from a cancel.
            listener?.onShareResult(false)
            dismissloading()
        }
        /**
         * @param platform 平台类型
         * 取消分享回调
         */
        override fun onCancel(platform: SHARE_MEDIA) {
            // A cancelled share is reported as a failure.
            listener?.onShareResult(false)
            dismissloading()
        }
    }

    /**
     * Receives true only from onResult. It receives false from both onError and onCancel.
     */
    interface OnShareResultListener{
        fun onShareResult(succeed:Boolean)
    }
}
