/*
 * Tests the address picker end to end under Robolectric. DartSide starts MainActivity, and a
 * select_address_method call makes it start SelectAddrFormMapActivity for a result. The test
 * builds that activity from the captured intent, clicks through its lists and feeds its result
 * back to MainActivity, so the Dart reply can be decoded from JSON. PoiSearch.places and
 * AMapLocationClient.fix are static fields, set before each test and cleared after. The tests
 * check which place confirm reports, from the nearby list or from a keyword search, and what
 * cancel returns.
 */
package com.cysarex.lib_map.select_address.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiSearch
import com.cysarex.lib_map.select_address.adapter.PoiResultAdapter
import com.example.jh_kuaixq_dr.DartSide
import com.example.jh_kuaixq_dr.MainActivity
import com.example.jh_kuaixq_dr.Reply
import com.google.gson.Gson
import kotlinx.android.synthetic.main.map_activity_select_addr_form_map.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SelectAddrFormMapActivityTest {
    private lateinit var main: MainActivity
    private lateinit var reply: Reply
    private lateinit var picker: SelectAddrFormMapActivity
    private lateinit var request: Intent

    @Before
    fun places() {
        // 25 places within 270 m of the fix (3 pages of 10) and one far outside the 500 m bound.
        repeat(25) { PoiSearch.places += PoiItem("Place $it", "Road $it", "Zhejiang", "Hangzhou", "Xihu", LatLonPoint(30.0 + it * 0.0001, 120.0)) }
        // Its title starts with "Place 2", so the "Place 2" search also returns it, after the
        // nearby matches.
        PoiSearch.places += PoiItem("Place 2 Far", "Far Rd", "Zhejiang", "Ningbo", "Yinzhou", LatLonPoint(29.8, 121.5))
        AMapLocationClient.fix = AMapLocation().apply {
            latitude = 30.0; longitude = 120.0; poiName = "Here"
            province = "Zhejiang"; city = "Hangzhou"; district = "Xihu"; address = "Zhejiang Hangzhou Xihu 1"
        }
        // Every open call goes through this running MainActivity.
        main = DartSide.start().get()
    }

    @After
    fun clear() {
        PoiSearch.places.clear()
        AMapLocationClient.fix = null
    }

    // Lets queued replies run and the lists lay out their items.
    private fun idle() = ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)

    private fun open() {
        // MainActivity records the picker start without launching it, and shadowOf reads that
        // pending start.
        reply = DartSide.call(main, "select_address_method")
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(SelectAddrFormMapActivity.SELECT_ADDRESS_CODE, started.requestCode)
        request = started.intent
        // setup runs create, start and resume on a picker built from the captured request intent.
        picker = Robolectric.buildActivity(SelectAddrFormMapActivity::class.java, request).setup().get()
        idle()
    }

    private fun close(button: View): Map<*, *>? {
        button.performClick()
        assertTrue(picker.isFinishing)
        // Delivers the picker's result code and intent to MainActivity as its activity result. The
        // reply value, a JSON string, is then decoded, and close returns null when no value was
        // sent.
        shadowOf(main).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        return (reply.value as String?)?.let { Gson().fromJson(it, Map::class.java) }
    }

    private fun titles(list: RecyclerView) = (list.adapter as PoiResultAdapter).data.map { it.title }

    private fun tap(list: RecyclerView, position: Int) {
        // Scrolling first binds the row, so it has a view holder to click.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    // Scrolls to the list's end until load-more adds no page.
    private fun scrollToEnd(list: RecyclerView) {
        while (true) {
            val count = list.adapter!!.itemCount
            list.scrollToPosition(count - 1)
            idle()
            // Stops when scrolling to the last item adds nothing, e.g. counts 10, 20, 25, 25 for
            // the 25 nearby places.
            if (list.adapter!!.itemCount == count) break
        }
    }

    private fun search(keyword: String) {
        picker.ll_search.performClick()
        picker.edt_search_addr.setText(keyword)
        // The search runs on the IME search action, so setting the text alone does not trigger it.
        picker.edt_search_addr.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    @Test
    fun nearbyPickReturnsTheTappedPlaceAndPagesToTheLast() {
        open()
        assertTrue(picker.sbtn_enter.isEnabled)
        // Only the first page of ten shows on open.
        assertEquals((0..9).map { "Place $it" }, titles(picker.rcv_addr))
        tap(picker.rcv_addr, 2)
        // Paging after the tap must keep the selection, so confirm still reports Place 2.
        scrollToEnd(picker.rcv_addr)
        assertEquals((0..24).map { "Place $it" }, titles(picker.rcv_addr))
        // lat 30.0002 is Place 2's 30 + 2 × 0.0001, and address is province, city, district and
        // snippet run together.
        assertEquals(mapOf("address" to "ZhejiangHangzhouXihuRoad 2", "province" to "Zhejiang", "city" to "Hangzhou",
            "region" to "Xihu", "addrDetail" to "Place 2", "lat" to 30.0002, "lng" to 120.0), close(picker.sbtn_enter))
    }

    @Test
    fun keywordSearchReturnsItsSelectionAndCancelGoesBackToNearby() {
        open()
        search("Place 2")
        // Results keep the order places holds them in, so Place 2 Far comes last, at position 6.
        assertEquals(listOf("Place 2", "Place 20", "Place 21", "Place 22", "Place 23", "Place 24", "Place 2 Far"), titles(picker.rcv_search))
        tap(picker.rcv_search, 6)
        // A search pick is returned with its own Ningbo fields and far coordinates, even though it
        // lies outside the nearby bound.
        assertEquals(mapOf("address" to "ZhejiangNingboYinzhouFar Rd", "city" to "Ningbo", "province" to "Zhejiang",
            "region" to "Yinzhou", "addrDetail" to "Place 2 Far", "lat" to 29.8, "lng" to 121.5), close(picker.sbtn_enter))

        // A second open gets a new picker and a new reply.
        open()
        tap(picker.rcv_addr, 3)
        search("Place 1")
        // Cancelling the search returns to the nearby list and keeps the Place 3 selection.
        picker.tv_cancel_search.performClick()
        idle()
        assertEquals(View.VISIBLE, picker.ll_camera_poi.visibility)
        assertEquals("Place 3", close(picker.sbtn_enter)!!["addrDetail"])
    }

    @Test
    fun untouchedSearchBoxConfirmsTheFirstNearbyPlaceAtItsOwnPosition() {
        // Moves the fix half a step north of Place 0, so a reported lat of 30.0 shows confirm uses
        // the place's coordinates, not the fix's.
        AMapLocationClient.fix!!.latitude = 30.00005
        open()
        // Opening the search box without searching must not change what confirm returns.
        picker.ll_search.performClick()
        assertEquals(mapOf("address" to "ZhejiangHangzhouXihuRoad 0", "province" to "Zhejiang", "city" to "Hangzhou",
            "region" to "Xihu", "addrDetail" to "Place 0", "lat" to 30.0, "lng" to 120.0), close(picker.sbtn_enter))
    }

    @Test
    fun withoutFixConfirmWaitsForASearchAndCancelClosesWithoutReply() {
        // With no fix there is no nearby list, and confirm stays disabled until a search fills the
        // search list.
        AMapLocationClient.fix = null
        open()
        assertFalse(picker.sbtn_enter.isEnabled)
        assertEquals(0, picker.rcv_addr.adapter!!.itemCount)
        search("Place 1")
        assertTrue(picker.sbtn_enter.isEnabled)
        scrollToEnd(picker.rcv_search)
        // "Place 1" matches Place 1 and Place 10 to 19, eleven titles across two pages.
        assertEquals(listOf("Place 1") + (10..19).map { "Place $it" }, titles(picker.rcv_search))
        // tv_cancel closes with RESULT_CANCELED and sends no reply, so close returns null and the
        // reply's kind stays null.
        assertNull(close(picker.tv_cancel))
        assertNull(reply.kind)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }
}
