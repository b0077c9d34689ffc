package com.example.jh_kuaixq_dr

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The start: runs MainActivity and sends each call of the file named by -Dcalls (`method {json}` a line). */
@RunWith(RobolectricTestRunner::class)
class RunApp {

    private fun plain(v: Any?): Any? = when (v) {
        is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }
        JSONObject.NULL -> null
        else -> v
    }

    @Test
    fun run() {
        val activity = DartSide.start().get()
        File(System.getProperty("calls") ?: "examples/calls.txt").readLines().map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                val method = line.substringBefore(' ')
                val json = line.substringAfter(' ', "").trim()
                val reply = try {
                    DartSide.call(activity, method, if (json.isEmpty()) null else plain(JSONObject(json))).toString()
                } catch (e: Exception) {
                    "threw $e"
                }
                println("$method -> $reply")
                while (true) {
                    val started = shadowOf(activity).nextStartedActivity ?: break
                    println("  started ${started.component ?: started.action}")
                }
            }
    }
}
