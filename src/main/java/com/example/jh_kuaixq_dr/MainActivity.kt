/*
 * Bridges a Flutter UI to native Android features over one method channel named after the app
 * package: MD5 hashing, media, address and video-filter pickers, WeChat and TikTok share or login,
 * and memory and notification queries. configureFlutterEngine registers the plugins and a handler
 * that dispatches on the method name, matching it against the companion's keys. Calls answered at
 * once reply inside the handler. Picker and TikTok-authorization calls park their reply in
 * resultCallback, and onActivityResult or the EventBus handler onOtherAppEvent fills it later.
 * Push-notification clicks are acknowledged and routed from onCreate on a cold start and from
 * onNewIntent afterwards, and the EventBus subscription lasts from onStart until onDestroy.
 */
package com.example.jh_kuaixq_dr

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.NotificationUtils
import com.google.gson.Gson
import com.mob.mobpush_plugin.MobpushPlugin
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushUtils
import com.cysarex.jh_kuaixq_dr.FilterVideoActivity2
import com.cysarex.jh_kuaixq_dr.SelectMediaActivity
import com.cysarex.jh_kuaixq_dr.push.PushHandler
import com.cysarex.jh_kuaixq_dr.util.Md5Util
import com.cysarex.lib_map.select_address.view.SelectAddrFormMapActivity
import com.cysarex.lib_share.control.ShareInitializer
import com.cysarex.lib_share.control.TikTokShareUtils
import com.cysarex.lib_share.control.WebShareUtils
import com.cysarex.lib_share.control.WeixinCustomerService
import com.cysarex.lib_share.data.JsDataInfo
import com.cysarex.lib_share.data.OtherAppEvent
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : FlutterActivity() {

    /**
     * Method names the Dart side sends on the channel; the getters expose them so the dispatch and
     * the deferred-reply check compare against the same strings.
     */
    companion object {
        private val md5MethodKey = "md5_method"
        private val backMethodKey = "back_method"
        private val selectMediaMethodKey = "select_media_method"
        private val selectAddressMethodKey = "select_address_method"
        private val filterVideoKey = "filter_video"

        //微信授权登录
        private val wxAuthorizationKey = "wx_authorization"

        //微信分享
        private val wxShareKey = "wx_share"

        //友盟初始化
        private val umInitKey = "um_init"

        //Tiktok分享
        private val shareTiktokKey = "share_tiktok"

        //Tiktok授权登录
        private val tiktokAuthKey = "tiktok_auth"

        //视频压缩
        private val compressVideoKey = "compress_video"

        //微信客服
        private val wxServiceChatKey = "wx_service_chat"

        //可用内存
        private val availMemoryKey = "get_avail_memory"
        //通知消息状态
        private val notificationStateKey = "get_notification_state"
        private val notificationSettingKey = "notification_setting"

        fun getShareTiktok(): String {
            return shareTiktokKey
        }

        fun getTiktokAuth(): String {
            return tiktokAuthKey
        }

        fun getUmInit(): String {
            return umInitKey
        }

        fun getBackMethod(): String {
            return backMethodKey
        }

        fun getSelectMedia(): String {
            return selectMediaMethodKey
        }

        fun getSelectAddress(): String {
            return selectAddressMethodKey
        }

        fun getFilterVideo(): String {
            return filterVideoKey
        }

        fun getWxLogin(): String {
            return wxAuthorizationKey
        }

        fun getWxShare(): String {
            return wxShareKey
        }

        fun getCompressVideo(): String {
            return compressVideoKey
        }

        fun getAvailMemory(): String {
            return availMemoryKey
        }

        fun getWxServiceChat(): String {
            return wxServiceChatKey
        }

        fun getNotificationState(): String {
            return notificationStateKey
        }

        fun getMd5Method(): String {
            return md5MethodKey
        }

        fun getNotificationSetting(): String {
            return notificationSettingKey
        }

    }

    /**
     * The single pending reply for a deferred call. A newer deferred call overwrites it, so only
     * the latest picker or authorization can be answered.
     */
    var resultCallback: MethodChannel.Result? = null
    private val appPackage = "com.cysarex.jh_kuaixq_dr"

    /**
     * Each call resets a fresh default Configuration onto the resources, so values such as the
     * font scale go back to defaults instead of following the device settings.
     */
    override fun getResources(): Resources? {
        val res = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A push click on a cold start arrives as the launch intent, not through onNewIntent.
        if (savedInstanceState == null) dealPushResponse(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(MobpushPlugin())
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        // The channel name is appPackage, so the Dart side must open its MethodChannel with that
        // exact string.
        MethodChannel(flutterEngine.dartExecutor, appPackage).setMethodCallHandler { call, result ->
            val method = call.method
            // Only the calls that reply later keep their result. onActivityResult and
            // onOtherAppEvent reply through it, so a call that replies at once leaves a pending
            // picker's or authorization's reply in place.
            if (method in arrayOf(getSelectMedia(), getSelectAddress(), getFilterVideo(), getTiktokAuth())) resultCallback = result
            // Branches that never call result leave the Dart future unanswered from here. Only
            // md5, available memory, notification state and the unknown-method case reply
            // directly.
            when (method) {
                getMd5Method() -> {
                    md5Method(call, result)
                }
                getBackMethod() -> {
                    moveTaskToBack(false)
                }

                //媒体选择
                getSelectMedia() -> {
                    // The log uses call.arguments.toString(), so a call with no arguments throws
                    // before selectMedia runs.
                    Log.d("arguments", call.arguments.toString())
                    selectMedia(call, result)
                }
                getSelectAddress() -> {
                    selectAddress(call, result)
                }

                getFilterVideo() -> {
                    filterVideo()
                }

                getWxLogin() -> {
                    wxLogin(result)
                }

                getWxShare() -> {
                    Log.e("arguments", "onMethodCall: " + call.arguments)
                    try {
                        // "data" must hold a "shareInfo" value whose toString is JSON for
                        // JsDataInfo, plus an Int "platform". A missing map, bad JSON or non-Int
                        // platform is caught below and only logged.
                        val data = call.argument<Map<String, Any?>>("data")
                        val gson = Gson()
                        val jsInfo = gson.fromJson(data!!["shareInfo"].toString(), JsDataInfo::class.java);
                        val platform = data["platform"]
                        jsInfo.platform = platform as Int
                        wxShare(jsInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                getUmInit() -> {
                    // A missing "debug" argument makes the !! throw out of the handler, so the SDK
                    // is not initialised.
                    val debug: Int? = call.argument("debug")
                    ShareInitializer.initSdk(this, debug!!)
                }
                getShareTiktok() -> {
                    Log.e("arguments", "onMethodCall: " + call.arguments)
                    // Only "video" is required, through the !! below. "tag" and "shareId" fall
                    // back to empty strings.
                    val data = call.argument<Map<String, String?>>("data");
                    val path = data?.get("video");
                    val tiktokShareHelper = TikTokShareUtils(this)
                    val tag = data?.get("tag") ?: ""
                    val shareId = data?.get("shareId") ?: ""
                    tiktokShareHelper.share(path!!, tag, shareId)
                }
                getTiktokAuth() -> {
                    Log.e("arguments", "onMethodCall: " + method)
                    // The auth code comes back later as an OtherAppEvent, answered through
                    // resultCallback in onOtherAppEvent.
                    TikTokShareUtils(this).authorize()
                }
                getCompressVideo() -> {
                    //不处理
                }

                getWxServiceChat() -> {
                    val corpId = call.argument<String>("corpId");
                    val customerUrl = call.argument<String>("url");
                    Log.e(getWxServiceChat(), "onMethodCall: $corpId,$customerUrl")
                    WeixinCustomerService.openCustomerService(this, corpId, customerUrl)
                }

                getAvailMemory() -> {
                    // MemoryInfo.availMem is the system's available RAM in bytes, returned to Dart
                    // as a Long.
                    val activityManager: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    val outInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(outInfo)
                    result.success(outInfo.availMem)
                }
                getNotificationState() -> {
                    // Replies 1 or 0 rather than a Boolean, so the Dart side must compare against
                    // integers.
                    result.success(if (NotificationUtils.areNotificationsEnabled()) 1 else 0)
                }
                getNotificationSetting() -> {
                    openNotificationSettings()
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    private fun compressVideo(call: MethodCall, result: MethodChannel.Result) {
        val path = call.argument<String>("path");
        // Keeps the directory part including the trailing slash, e.g. "/a/b/c.mp4" gives "/a/b/".
        // With no slash, lastIndexOf gives -1, so substring(0, 0) yields "".
        val outPath = path?.substring(0, path.lastIndexOf("/") + 1)
        Log.e("compressVideo", "compress: $path")
        Log.e("compressVideo", "compress: $outPath")
    }

    /**
     * A null intent is ignored. Otherwise the click is acknowledged to the push SDK, parsed for
     * the Flutter push plugin, and its extras are handed to PushHandler.
     */
    private fun dealPushResponse(intent: Intent?) {
        intent?.let {
            MobPush.notificationClickAck(it)
            MobPushUtils.parseMainPluginPushIntent(it)
            PushHandler().handle(this, it.extras)
        }
    }

    fun filterVideo() {
        val intent = Intent(this, FilterVideoActivity2::class.java)
        // Request code 101 is the value onActivityResult checks to read the "path" extra.
        startActivityForResult(intent, 101)
    }

    fun md5Method(call: MethodCall, result: MethodChannel.Result) {
        val key: String? = call.argument("key")
        // The hex digest of "key" is returned straight to Dart; Md5Util decides what happens for a
        // missing key.
        result.success(Md5Util.md5(key))
    }

    fun selectAddress(call: MethodCall, result: MethodChannel.Result) {
        val intent = Intent(this@MainActivity, SelectAddrFormMapActivity::class.java)
        // The chosen address comes back in onActivityResult under SELECT_ADDRESS_RESULT.
        startActivityForResult(intent, SelectAddrFormMapActivity.SELECT_ADDRESS_CODE)
    }

    private fun wxShare(jsData: JsDataInfo) {
        WebShareUtils(this).share(jsData.data, platform = jsData.platform)
    }

    private fun wxLogin(result: MethodChannel.Result) {
        ShareInitializer.newShareBuilder(this).setPlatform(SHARE_MEDIA.WEIXIN).setShareType(true).setAuthCallback(WxLoginCallback(result, this)).share();
    }


    /**
     * Each option arrives as a string and is converted with toInt, e.g. "9" becomes 9, while an
     * absent key uses the default after ?:. A non-numeric string throws NumberFormatException.
     * When "data" is missing, no picker opens and the stored result is not answered.
     */
    fun selectMedia(call: MethodCall, result: MethodChannel.Result) {
        val data = call.argument<Map<String, String?>>("data");
        if (data != null) {
            Log.d("selectMedia", "selectMedia: $data");
            val intent = Intent(this, SelectMediaActivity::class.java)
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.mediaType(), data[SelectMediaActivity.mediaSelectKeys.mediaType()]?.toInt()
                    ?: 0) // 0-图片 1-视频
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.spanCount(), data[SelectMediaActivity.mediaSelectKeys.spanCount()]?.toInt()
                    ?: 1)//每行显示的个数
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.maxCount(), data[SelectMediaActivity.mediaSelectKeys.maxCount()]?.toInt()
                    ?: 0)//最多选择几张
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.remainCount(), data[SelectMediaActivity.mediaSelectKeys.remainCount()]?.toInt()
                    ?: 0) //还可选几张
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.minCount(), data[SelectMediaActivity.mediaSelectKeys.minCount()]?.toInt()
                    ?: 0)//最少选择几张(图片模式)
            // 0-有限制 1 无限制  限制 视频/图片时长
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.durationLimit(), data[SelectMediaActivity.mediaSelectKeys.durationLimit()]?.toInt()
                    ?: 0)

            // The video limit type and identity title pass through as strings and default to ""
            // rather than being converted.
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.videoLimitType(), data[SelectMediaActivity.mediaSelectKeys.videoLimitType()]
                    ?: "")//视频限制类型
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.videoMinDuration(), data[SelectMediaActivity.mediaSelectKeys.videoMinDuration()]?.toInt()
                    ?: 0)//视频最小长度(单位秒)
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.videoMaxDuration(), data[SelectMediaActivity.mediaSelectKeys.videoMaxDuration()]?.toInt()
                    ?: 0)//视频最大长度(单位秒)
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.imageDuration(), data[SelectMediaActivity.mediaSelectKeys.imageDuration()]?.toInt()
                    ?: 0)//图片视频限制时间，图片(单位秒)
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.editMode(), data[SelectMediaActivity.mediaSelectKeys.editMode()]?.toInt()
                    ?: 0)//开启编辑模式
            intent.putExtra(SelectMediaActivity.mediaSelectKeys.identityTitle(), data[SelectMediaActivity.mediaSelectKeys.identityTitle()]
                    ?: "")//区间 身份称号

            intent.putExtra(SelectMediaActivity.mediaSelectKeys.limitHeight(), data[SelectMediaActivity.mediaSelectKeys.limitHeight()]?.toInt()
                    ?: 0)//上传资源的限制高度

            // The picker's chosen value is read back in onActivityResult with the same requestCode
            // and resultKey.
            startActivityForResult(intent, SelectMediaActivity.mediaSelectKeys.requestCode())
        }
    }

    /**
     * Only RESULT_OK with a non-empty string extra answers resultCallback. A cancelled or empty
     * pick sends nothing, and the Dart call stays pending. Each request code reads its own extra
     * key.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                var path = data?.getStringExtra("path")
                if (!TextUtils.isEmpty(path)) {
                    resultCallback?.success(path)
                }
            } else if (requestCode == SelectMediaActivity.mediaSelectKeys.requestCode()) {
                var path = data?.getStringExtra(SelectMediaActivity.mediaSelectKeys.resultKey())
                if (!TextUtils.isEmpty(path)) {
                    resultCallback?.success(path)
                }
            } else if (requestCode == SelectAddrFormMapActivity.SELECT_ADDRESS_CODE) {
                var path = data?.getStringExtra(SelectAddrFormMapActivity.SELECT_ADDRESS_RESULT)
                if (!TextUtils.isEmpty(path)) {
                    resultCallback?.success(path)
                }
            }
        }
    }

    /**
     * 跳转系统通知设置页面
     */
    private fun openNotificationSettings() {
        // Opens the app's notification settings, and if starting that intent throws, falls back to
        // the app details screen. A second failure is swallowed, so the Dart side gets no signal
        // either way.
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // From API 26 the settings screen reads the package through EXTRA_APP_PACKAGE. From
            // API 21 to 25 it uses the plain "app_package" and "app_uid" extras instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
            } else if (Build.VERSION.SDK_INT in 21..25) { //5.0-7.1
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a "package:<name>" URI, which is the form
                // ACTION_APPLICATION_DETAILS_SETTINGS expects to select this app.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity returns to the foreground, and EventBus throws when
        // the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only on destroy keeps events such as the TikTok auth result arriving while
        // the activity is stopped behind the auth screen.
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the newest push intent rather than the launch
        // one.
        setIntent(intent)
        dealPushResponse(intent)
    }

    /**
     * MAIN delivery runs this on the UI thread, where Flutter's MethodChannel.Result must be
     * called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtherAppEvent(event: OtherAppEvent) {
        // Platform 1 is the TikTok case. The code is sent to whatever reply resultCallback
        // currently holds, and other platforms are ignored.
        if (event.platform == 1) {//	TIKTOK
            resultCallback?.success(event.tiktokAuthCode)
        }

    }

}
