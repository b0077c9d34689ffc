/*
 * Stands in for the media provider that the picker queries. Rows live in a list; a query returns
 * the rows whose MIME type appears among its selection arguments, and getType finds a row by the
 * id at the end of the uri. Rows are added through add after setup registers the provider. pick
 * then plays the picker screen that a host started and returns it.
 */
package com.zhihu.matisse

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.GridView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** MediaStore for tests (authority "media"): the rows a test adds, and the picker run by hand. */
class FakeMedia : ContentProvider() {
    /**
     * Each row holds id, mime type, size, duration and path, in cursor column order; ids start at
     * 1 and follow insertion.
     */
    private val rows = mutableListOf<Array<Any>>()

    /** Adds a row and returns its path. */
    fun add(mime: String, size: Long = 1000, duration: Long = 0): String =
        "/sdcard/${rows.size + 1}.${mime.substringAfter('/')}".also { rows += arrayOf(rows.size + 1L, mime, size, duration, it) }

    override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_id", "mime_type", "_size", "duration", "_data")).apply { rows.filter { it[1] in args!! }.forEach(::addRow) }

    /**
     * null for an id that no row has.
     */
    override fun getType(uri: Uri) = rows.firstOrNull { it[0] == ContentUris.parseId(uri) }?.get(1) as String?
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0

    companion object {
        fun setup(): FakeMedia = Robolectric.setupContentProvider(FakeMedia::class.java, "media")

        /** Opens the picker that [host] started, taps the items at [taps], presses Done (or Back) and hands the result to [host]. */
        fun pick(host: Activity, vararg taps: Int, done: Boolean = true): PickerActivity {
            // Runs pending main-thread work first, so the host's start of the picker is recorded.
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(host).nextStartedActivityForResult.intent
            val picker = Robolectric.buildActivity(PickerActivity::class.java, intent).setup().get()
            taps.forEach { picker.findViewById<GridView>(android.R.id.list)!!.performItemClick(null, it, 0) }
            if (done) picker.findViewById<Button>(android.R.id.button1)!!.performClick() else picker.onBackPressed()
            // After delivering the result, idles again so the host can act on it.
            shadowOf(host).receiveResult(intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
            return picker
        }
    }
}
