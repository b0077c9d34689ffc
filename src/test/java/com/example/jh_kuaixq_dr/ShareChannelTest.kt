/*
 * Exercises the channel methods that reach the sharing and login libraries. Each test builds its
 * own MainActivity through DartSide. It makes a target app appear by installing a bare
 * PackageInfo, so the order of install and call decides which branch runs. Account data comes from
 * UMShareAPI.setAccount, which signOut clears after every test so one test's login cannot leak
 * into the next.
 */
package com.example.jh_kuaixq_dr

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import basesdk.BaseSdk
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.cysarex.kxqdr.douyinapi.DouYinEntryActivity
import com.cysarex.lib_share.control.ShareConfigurator
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareChannelTest {
    private val weixin = "com.tencent.mm"

    /**
     * Uses the application's package manager, which activities share, so it works before or after
     * the activity is built.
     */
    private fun install(pkg: String) =
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    @After
    fun signOut() = UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null)

    @Test
    fun wxAuthorization() {
        val activity = DartSide.start().get()
        val noInstall = activity.getString(com.cysarex.lib_share.R.string.share_no_install)
        // Not installed: an error reply whose message is share_no_install, also shown as a toast.
        val missing = DartSide.call(activity, "wx_authorization")
        assertEquals("error", missing.kind)
        assertEquals(noInstall, missing.errorMessage)
        assertEquals(noInstall, ShadowToast.getTextOfLatestToast())
        install(weixin)
        // Installed but with no account set, the reply is an error with the message cancelled.
        val none = DartSide.call(activity, "wx_authorization")
        assertEquals("error", none.kind)
        assertEquals("cancelled", none.errorMessage)
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, mapOf("openid" to "o1", "name" to "n"))
        // With an account set, its fields come back as the reply's map.
        assertEquals(mapOf("openid" to "o1", "name" to "n"), DartSide.call(activity, "wx_authorization").value)
    }

    @Test
    fun wxShare() {
        install(weixin)
        val activity = DartSide.start().get()
        // shareInfo is a JSON string inside the data map, not a nested map.
        val info = """{"data":{"title":"T","img":"http://h/i.png","intro":"I","url":"http://h/p"}}"""
        DartSide.call(activity, "wx_share", mapOf("data" to mapOf("shareInfo" to info, "platform" to 2)))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(weixin, sent.`package`)
        // platform 2 selects WEIXIN_CIRCLE, as the platform extra shows.
        assertEquals("WEIXIN_CIRCLE", sent.getStringExtra("platform"))
        assertEquals("T", sent.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("http://h/p", sent.getStringExtra("url"))
        // Removing the url field leaves a payload that starts no activity.
        val noUrl = info.replace(""","url":"http://h/p"""", "")
        DartSide.call(activity, "wx_share", mapOf("data" to mapOf("shareInfo" to noUrl, "platform" to 2)))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun umInit() {
        val activity = DartSide.start().get()
        // debug 1 sets the channel to debug, registers the app ids and the file provider, and
        // turns BaseSdk debug on.
        DartSide.call(activity, "um_init", mapOf("debug" to 1))
        assertEquals("debug", UMConfigure.sChannel)
        assertEquals(ShareConfigurator.WECHAT_APP_ID, PlatformConfig.weixinId)
        assertEquals("com.cysarex.kxqdr.fileprovider", PlatformConfig.wxFileProvider)
        assertEquals("YOUR_DOUYIN_CLIENT_KEY", DouYinOpenApiFactory.config.clientKey)
        assertTrue(BaseSdk.debug)
        // UMeng starts once per process, so only the base SDK shows the release start here.
        DartSide.call(activity, "um_init", mapOf("debug" to 0))
        assertFalse(BaseSdk.debug)
    }

    @Test
    fun shareTiktok() {
        val activity = DartSide.start().get()
        // The video sits in filesDir, so the Intent can carry it as the file provider's content
        // URI under files/.
        val video = File(activity.filesDir, "v.mp4").apply { writeText("v") }
        val args = mapOf("data" to mapOf("video" to video.path, "tag" to "t1", "shareId" to "s1"))
        DartSide.call(activity, "share_tiktok", args)
        // Before the package exists, only a toast appears.
        assertEquals("没找到抖音APP", ShadowToast.getTextOfLatestToast())
        install(DouYinOpenApi.DOUYIN_PACKAGE)
        DartSide.call(activity, "share_tiktok", args)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(DouYinOpenApi.ACTION_SHARE, sent.action)
        assertEquals(listOf("content://com.cysarex.kxqdr.fileprovider/files/v.mp4"), sent.getStringArrayListExtra("video_paths"))
        // tag and shareId arrive as the hashtags list and the share_id extra.
        assertEquals(listOf("t1"), sent.getStringArrayListExtra("hashtags"))
        assertEquals("s1", sent.getStringExtra("share_id"))
    }

    @Test
    fun tiktokAuth() {
        install(DouYinOpenApi.DOUYIN_PACKAGE)
        val activity = DartSide.start().get()
        // The reply waits for the auth code, which arrives through a separate entry activity.
        val reply = DartSide.call(activity, "tiktok_auth")
        val auth = shadowOf(activity).nextStartedActivity
        assertEquals(DouYinOpenApi.DOUYIN_PACKAGE, auth.`package`)
        assertTrue(auth.getStringExtra("scope")!!.startsWith("user_info"))
        val caller = auth.getStringExtra("caller_package")!!
        val entry = ComponentName(caller, "$caller.douyinapi.DouYinEntryActivity")
        // The entry name is caller_package plus .douyinapi.DouYinEntryActivity; this call throws
        // unless the manifest declares that activity.
        activity.packageManager.getActivityInfo(entry, 0)
        assertEquals(DouYinEntryActivity::class.java.name, entry.className)
        // Starting the entry activity with an auth code completes the earlier reply with that code
        // once the looper idles.
        Robolectric.buildActivity(DouYinEntryActivity::class.java,
            Intent().setComponent(entry).putExtra(DouYinOpenApi.EXTRA_AUTH_CODE, "code1")).setup()
        ShadowLooper.idleMainLooper()
        assertEquals("code1", reply.value)
    }

    @Test
    fun wxServiceChat() {
        val activity = DartSide.start().get()
        val args = mapOf("corpId" to "c1", "url" to "https://work.weixin.qq.com/kfid/k1")
        DartSide.call(activity, "wx_service_chat", args)
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        install(weixin)
        DartSide.call(activity, "wx_service_chat", args)
        // With a bare PackageInfo installed, a different toast replaces the not-installed one.
        assertEquals("当前微信版本不支持拉起客服会话", ShadowToast.getTextOfLatestToast())
    }
}
