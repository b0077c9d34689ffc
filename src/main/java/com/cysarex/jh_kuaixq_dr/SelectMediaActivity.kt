/*
 * Turns the launch intent's integer extras into a SelectionManager builder and picks an image or
 * video selector by mediaType. It then hands control to the picker with start, whose callback sets
 * any result and finishes the activity. mediaSelectKeys holds the extra names, the request code
 * 1002 and the result key, so callers can use the same values.
 */
package com.cysarex.jh_kuaixq_dr

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zhihu.matisse.picker.SelectionManager
import org.json.JSONArray

/** Opens the media picker with the Dart side's settings and returns the picked paths as a JSON array. */
class SelectMediaActivity : AppCompatActivity() {

    object mediaSelectKeys {
        fun mediaType() = "mediaType"
        fun spanCount() = "spanCount"
        fun maxCount() = "maxCount"
        fun remainCount() = "remainCount"
        fun minCount() = "minCount"
        fun durationLimit() = "durationLimit"
        fun videoLimitType() = "videoLimitType"
        fun videoMinDuration() = "videoMinDuration"
        fun videoMaxDuration() = "videoMaxDuration"
        fun imageDuration() = "imageDuration"
        fun editMode() = "editMode"
        fun identityTitle() = "identityTitle"
        fun limitHeight() = "limitHeight"
        fun requestCode() = 1002
        fun resultKey() = "select_media_result"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mediaType 0 selects images, and 0 is also the default when the extra is absent; any
        // other value selects videos.
        val image = intent.getIntExtra(mediaSelectKeys.mediaType(), 0) == 0
        val minCount = intent.getIntExtra(mediaSelectKeys.minCount(), 0)
        val remainCount = intent.getIntExtra(mediaSelectKeys.remainCount(), 0)
        // The thumbnail edge is screen width divided by spanCount, e.g. 1080 px with 3 columns
        // gives 360 px; a missing spanCount counts as 1.
        val size = resources.displayMetrics.widthPixels / intent.getIntExtra(mediaSelectKeys.spanCount(), 1)
        val manager = SelectionManager.fromActivity(this)
        // A positive remainCount caps the selection; otherwise maxCount does, with 0 when that
        // extra is also absent.
        val builder = (if (image) manager.imageSelector() else manager.videoSelector())
            .setMaxSelectable(if (remainCount > 0) remainCount else intent.getIntExtra(mediaSelectKeys.maxCount(), 0))
            .setThumbnailSize(size, size)
            .setNotifyOnCancel(true)
        // Duration bounds are set only when durationLimit is 0 or absent; any other value leaves
        // the selector's own limits.
        if (intent.getIntExtra(mediaSelectKeys.durationLimit(), 0) == 0) {
            builder.setMinVideoDuration(intent.getIntExtra(mediaSelectKeys.videoMinDuration(), 0))
                .setMaxVideoDuration(intent.getIntExtra(mediaSelectKeys.videoMaxDuration(), 0))
        }
        // An image pick that is non-empty but below minCount only shows a toast, and an empty pick
        // sets nothing, so in both cases the activity finishes without RESULT_OK.
        builder.start { _, _, paths ->
            if (image && paths.isNotEmpty() && paths.size < minCount) {
                Toast.makeText(this, "请至少选择${minCount}张", Toast.LENGTH_SHORT).show()
            } else if (paths.isNotEmpty()) {
                setResult(RESULT_OK, Intent().putExtra(mediaSelectKeys.resultKey(), JSONArray(paths).toString()))
            }
            finish()
        }
    }
}
