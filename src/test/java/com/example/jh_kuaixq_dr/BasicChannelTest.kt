/*
 * Calls the app's method channel from the Dart side through DartSide and checks each reply
 * together with the side effects Robolectric records. A Reply's kind stays null when the handler
 * never answers, and value holds a success result. Some methods answer at once; others start an
 * activity for a result and answer only when that result comes back. The pending-reply test shows
 * the two kinds do not disturb each other. Push-click intents are checked both through newIntent
 * and through a cold start.
 */
package com.example.jh_kuaixq_dr

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.cysarex.lib_map.select_address.view.SelectAddrFormMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BasicChannelTest {

    /**
     * JUnit creates a new test instance per test, so each test gets a fresh MainActivity.
     */
    private val controller = DartSide.start()
    private val activity = controller.get()

    @Test
    fun md5() {
        // The replies are lowercase hex MD5 digests: of "abc", and of empty input, so a missing
        // key hashes like an empty string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DartSide.call(activity, "md5_method", mapOf("key" to "abc")).value)
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", DartSide.call(activity, "md5_method", mapOf<String, Any>()).value)
    }

    @Test
    fun callThatRepliesAtOnceLeavesAPendingPickersReply() {
        // Still unanswered: select_address_method replies only when the address picker's result
        // arrives.
        val pending = DartSide.call(activity, "select_address_method")
        val md5 = DartSide.call(activity, "md5_method", mapOf("key" to "abc"))
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // Delivering "{}" under SELECT_ADDRESS_RESULT completes the earlier reply, even though
        // another call was answered in between.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(SelectAddrFormMapActivity.SELECT_ADDRESS_RESULT, "{}"))
        assertEquals("{}", pending.value)
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.value)
    }

    @Test
    fun backMethodMovesTaskBackWithoutReply() {
        // back_method moves the task back and never replies.
        assertNull(DartSide.call(activity, "back_method").kind)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun availMemory() {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 512 shl 20 is 536870912 bytes; get_avail_memory returns availMem unchanged.
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 512L shl 20 })
        assertEquals(512L shl 20, DartSide.call(activity, "get_avail_memory").value)
    }

    @Test
    fun notificationState() {
        // 1 while notifications are enabled, which is the default here, and 0 once they are
        // disabled.
        assertEquals(1, DartSide.call(activity, "get_notification_state").value)
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).setNotificationsEnabled(false)
        assertEquals(0, DartSide.call(activity, "get_notification_state").value)
    }

    @Test
    fun notificationSettingUnknownMethodAndCompressVideo() {
        // notification_setting sends no reply and opens this package's notification settings page.
        assertNull(DartSide.call(activity, "notification_setting").kind)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(activity.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertEquals("notImplemented", DartSide.call(activity, "no_such_method").kind)
        // compress_video with a path sends no reply and starts no activity.
        assertNull(DartSide.call(activity, "compress_video", mapOf("path" to "/a/v.mp4")).kind)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun pushClickOpensItsUrl() {
        // A url extra opens with ACTION_VIEW; an intent without url opens nothing.
        controller.newIntent(Intent().putExtra("url", "https://example.org/news/1"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/news/1", started.dataString)
        controller.newIntent(Intent().putExtra("title", "no link"))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The intent that creates a new MainActivity is handled the same way.
        val coldStart = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("url", "https://example.org/news/2")).setup().get()
        assertEquals("https://example.org/news/2", shadowOf(coldStart).nextStartedActivity.dataString)
    }

    @Test
    fun resourcesIgnoreSystemFontScale() {
        // A system font scale of 2 does not reach the activity's resources, which keep 1.
        RuntimeEnvironment.setFontScale(2f)
        assertEquals(1f, activity.resources!!.configuration.fontScale)
    }
}
