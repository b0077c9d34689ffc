/*
 * Drives the share library under Robolectric and observes each share as the next Intent the
 * activity started. A bare PackageInfo named com.tencent.mm is installed first so the library
 * finds its target app. The ShareInitializer builder and WebShareUtils are each called with one
 * payload type at a time, and the Intent extras are checked for the payload's fields. Callbacks
 * are gathered in lists, so the final counts show how many shares reported a result.
 * BuglyUtils.init is checked through the app id that CrashReport reads back.
 */
package com.cysarex.lib_share.control

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.appcompat.app.AppCompatActivity
import com.cysarex.lib_share.data.JsDataInfo
import com.cysarex.lib_share.data.MiniProgramsInfo
import com.cysarex.lib_share.data.ShareMulImageInfo
import com.cysarex.lib_share.data.ShareMusicInfo
import com.cysarex.lib_share.data.ShareVideoInfo
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareLibraryTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Installed before every test; webShareUtilsSharesEachPayload removes it near its end to
        // reach the not-installed branch.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    }

    /**
     * Pops the next started Intent, or null if nothing new was started, so each assertion sees
     * only the share just made.
     */
    private fun sent(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun shareBuilderSharesWebPageAndImage() {
        val done = mutableListOf<SHARE_MEDIA>()
        val callback = object : ShareCallback {
            override fun onResult(platform: SHARE_MEDIA) { done.add(platform) }
            override fun onError(platform: SHARE_MEDIA, msg: String?) {}
            override fun onCancel(platform: SHARE_MEDIA) {}
            override fun onStart() {}
        }
        // Local factory, because every share needs a fresh builder; all of them target
        // SHARE_MEDIA.WEIXIN and report to the same callback.
        fun builder() = ShareInitializer.newShareBuilder(activity).setPlatform(SHARE_MEDIA.WEIXIN).setListener(callback)
        builder().setTitle("T").setWebUrl("http://h/p").setDescription("D").setImageUrl("http://h/t.png").share()
        val web = sent()!!
        assertEquals("T", web.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("http://h/p", web.getStringExtra("url"))
        assertEquals("D", web.getStringExtra("description"))
        assertEquals("http://h/t.png", web.getStringExtra("image"))
        // Sharing shows a dialog, so at least one is on record.
        assertTrue(ShadowDialog.getShownDialogs().isNotEmpty())
        // With setShareType(false) and only an image URL, the image alone goes out under the image
        // extra.
        builder().setShareType(false).setImageUrl("http://h/a.png").share()
        assertEquals("http://h/a.png", sent()!!.getStringExtra("image"))
        val file = File(activity.filesDir, "a.png").apply { writeBytes(byteArrayOf(1)) }
        // A local file arrives as its absolute path.
        builder().setImageFile(file).share()
        assertEquals(file.absolutePath, sent()!!.getStringExtra("image"))
        // Three shares made three onResult calls: web page, image URL and image file.
        assertEquals(3, done.size)
    }

    @Test
    fun webShareUtilsSharesEachPayload() {
        val results = mutableListOf<Boolean>()
        val utils = WebShareUtils(activity, object : WebShareUtils.OnShareResultListener {
            override fun onShareResult(succeed: Boolean) { results.add(succeed) }
        })
        utils.share(shareText = "hi", platform = 1)
        // Plain text lands in EXTRA_TEXT.
        assertEquals("hi", sent()!!.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(ShadowDialog.getShownDialogs().isNotEmpty())
        utils.share(JsDataInfo.ShareData().apply { title = "T"; img = "http://h/i"; intro = "I"; url = "http://h/w" }, platform = 1)
        // For a ShareData web payload, its url field becomes the url extra.
        assertEquals("http://h/w", sent()!!.getStringExtra("url"))
        utils.share(image = "http://h/i.png", platform = 1)
        assertEquals("http://h/i.png", sent()!!.getStringExtra("image"))
        utils.share(image = "/data/a.png", platform = 1)
        // A local path passes through unchanged, just like a remote URL.
        assertEquals("/data/a.png", sent()!!.getStringExtra("image"))
        utils.share(miniProgramsInfo = MiniProgramsInfo().apply {
            url = "http://h/m"; imageUrl = "http://h/i"; title = "T"; intro = "I"; path = "p"; wxid = "gh_1" }, platform = 1)
        assertEquals("http://h/m", sent()!!.getStringExtra("url"))
        utils.share(shareMusicInfo = ShareMusicInfo().apply {
            title = "M"; img = "http://h/i"; intro = "I"; jumpurl = "http://h/j"; musicUrl = "http://h/a.mp3" }, platform = 1)
        // For music, the url extra carries musicUrl rather than jumpurl.
        assertEquals("http://h/a.mp3", sent()!!.getStringExtra("url"))
        utils.share(shareVideoInfo = ShareVideoInfo().apply {
            title = "V"; image = "http://h/i"; intro = "I"; videoUrl = "http://h/v.mp4" }, platform = 1)
        assertEquals("V", sent()!!.getStringExtra(Intent.EXTRA_TITLE))
        utils.share(shareMulImageInfo = ShareMulImageInfo().apply { text = "t"; image = List(9) { "http://h/$it" } }, platform = 1)
        // Nine image URLs go out as the images string list; with ten, nothing is started.
        assertEquals(9, sent()!!.getStringArrayListExtra("images")!!.size)
        utils.share(shareMulImageInfo = ShareMulImageInfo().apply { text = "t"; image = List(10) { "http://h/$it" } }, platform = 1)
        assertNull(sent())
        // SHARE_COPY places copyUrl on the clipboard.
        utils.share(copyUrl = "http://h/c", platform = WebShareUtils.SharePlatform.SHARE_COPY)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://h/c", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Once the package is removed, the text share starts nothing.
        shadowOf(activity.packageManager).removePackage("com.tencent.mm")
        utils.share(shareText = "hi", platform = 1)
        assertNull(sent())
        // Eleven shares but nine results: eight successes, then false from the share made after
        // removal, so two earlier shares reported no result.
        assertEquals(List(8) { true } + false, results)
    }

    @Test
    fun buglyInit() {
        BuglyUtils.init(activity, true)
        // The id read back equals the literal that the library passes to CrashReport.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID())
    }
}
