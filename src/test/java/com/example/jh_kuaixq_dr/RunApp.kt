package com.example.jh_kuaixq_dr

import android.app.Activity
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start: runs MainActivity and sends each call of the file named by -Dcalls (`method {json}` a line).
 * As Android would, it opens each of the app's screens that a call starts for a result, runs it until it
 * finishes and hands its result back to the screen that started it; a screen left with nothing to do
 * for [quietMs] waits for a user, and stays open. Under each reply it prints the toasts shown meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    private val quietMs = 10_000L

    private fun plain(v: Any?): Any? = when (v) {
        is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }
        JSONObject.NULL -> null
        else -> v
    }

    /** Opens what [starter] started; false when a screen it opened waits for a user. */
    private fun open(starter: Activity, log: MutableList<String>): Boolean {
        while (true) {
            val started = shadowOf(starter).nextStartedActivityForResult ?: return true
            val component = started.intent.component
            log += "  started ${component ?: started.intent.action}"
            if (started.requestCode < 0 || component?.packageName != starter.packageName) continue
            val screen = Robolectric.buildActivity(Class.forName(component.className).asSubclass(Activity::class.java), started.intent)
                .setup().get()
            var quietSince = System.currentTimeMillis()
            while (!screen.isFinishing) {
                // A screen above this one that waits holds it too; work that other threads post back counts as activity.
                if (!open(screen, log)) return false
                if (System.currentTimeMillis() - quietSince > quietMs) {
                    log += "  ${component.className} waits for a user"
                    return false
                }
                if (!shadowOf(Looper.getMainLooper()).isIdle) quietSince = System.currentTimeMillis()
                Thread.sleep(10)
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            }
            shadowOf(starter).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun run() {
        val activity = DartSide.start().get()
        val toasts = shadowOf(activity.application).shownToasts
        File(System.getProperty("calls") ?: "examples/calls.txt").readLines().map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                val method = line.substringBefore(' ')
                val json = line.substringAfter(' ', "").trim()
                val log = mutableListOf<String>()
                val shown = toasts.size
                val reply = try {
                    DartSide.call(activity, method, if (json.isEmpty()) null else plain(JSONObject(json))).also { open(activity, log) }
                } catch (e: Exception) {
                    "threw $e"
                }
                println("$method -> $reply")
                toasts.drop(shown).forEach { println("  toast ${ReflectionHelpers.getField<String>(shadowOf(it), "text")}") }
                log.forEach(::println)
            }
    }
}
