// The view accessors the kotlin-android-extensions plugin generates for map_activity_select_addr_form_map.
package kotlinx.android.synthetic.main.map_activity_select_addr_form_map

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.cysarex.lib_map.R
import com.cysarex.lib_map.widget.ClearEditText

/**
 * Each accessor runs findViewById on every read, with no caching. The !! throws
 * NullPointerException when the activity's content has no view with that id, e.g. before
 * setContentView.
 */
val Activity.map_view: MapView get() = findViewById<MapView>(R.id.map_view)!!
val Activity.iv_statebar: ImageView get() = findViewById<ImageView>(R.id.iv_statebar)!!
val Activity.ll_search: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_search)!!
/**
 * Typed as lib_map's ClearEditText; reading it fails with a cast error if the layout puts another
 * view class under this id.
 */
val Activity.edt_search_addr: ClearEditText get() = findViewById<ClearEditText>(R.id.edt_search_addr)!!
val Activity.tv_cancel_search: TextView get() = findViewById<TextView>(R.id.tv_cancel_search)!!
/**
 * The picker tests click tv_cancel to close without a reply, while sbtn_enter below is the confirm
 * button.
 */
val Activity.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)!!
val Activity.ll_camera_poi: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_camera_poi)!!
/**
 * rcv_addr lists nearby places and rcv_search lists keyword results, both through PoiResultAdapter
 * in the tests.
 */
val Activity.rcv_addr: RecyclerView get() = findViewById<RecyclerView>(R.id.rcv_addr)!!
val Activity.ll_search_poi: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_search_poi)!!
val Activity.rcv_search: RecyclerView get() = findViewById<RecyclerView>(R.id.rcv_search)!!
val Activity.sbtn_enter: Button get() = findViewById<Button>(R.id.sbtn_enter)!!
