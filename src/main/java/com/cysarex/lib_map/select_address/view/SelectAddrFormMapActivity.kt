/*
 * Lets the user pick an address by moving the map, choosing from a list of places near the map
 * center, or searching by keyword, and returns the choice to the caller as a JSON string extra.
 * onCreate sets up the map, starts a single location request and wires the lists and buttons;
 * onLocationChanged and each camera stop lead to searchPoi, whose asynchronous answer arrives in
 * onPoiSearched and fills a list. Two parallel sets of fields hold the nearby selection and the
 * keyword selection, each with its own page counter, and isSearchState decides which set searches,
 * responses and the enter button use. needSearchPoi is shared between the code that animates the
 * camera and onCameraChangeFinish, so moves the code starts itself don't reload the nearby list.
 */
package com.cysarex.lib_map.select_address.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.cysarex.lib_map.R
import com.cysarex.lib_map.select_address.adapter.PoiResultAdapter
import com.cysarex.lib_map.select_address.adapter.SearchPoiResultAdapter
import com.cysarex.lib_utils.StatusBarUtils
import kotlinx.android.synthetic.main.map_activity_select_addr_form_map.*

/**
 * Describe ：地图选址
 */
class SelectAddrFormMapActivity : AppCompatActivity(), AMapLocationListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {
    // Null until onCreate assigns it from map_view, so every use goes through a safe call.
    private var aMap: AMap? = null
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var mAdapter: PoiResultAdapter? = null
    private var mSearchAdapter: SearchPoiResultAdapter? = null

    // Center of the nearby search and the coordinates returned in nearby mode; set by a location
    // fix, a camera stop, a tap on the nearby list and the first page of a nearby result.
    private var mSelectedLat = 0.0 // 选择的纬度   联动列表的纬度
    private var mSelectedLng = 0.0 // 选择的经度   联动列表的经度
    // Coordinates returned in keyword mode; set back to 0 by each new keyword search and filled by
    // its first result or a tap on the search list.
    private var mSearchLat = 0.0 // 选择的纬度   联动列表的纬度
    private var mSearchLng = 0.0 // 选择的经度   联动列表的经度

    // One-shot flag: cleared just before the code animates the camera itself, so the next
    // onCameraChangeFinish skips the nearby search and only sets it back to true. Without it,
    // tapping a list item would reload the list it was tapped in.
    private var needSearchPoi = true
    // Nearby-mode selection that the enter button returns when keyword mode has nothing selected.
    private var mDetailAd = ""
    private var mCity = ""
    private var mProvince = ""
    private var mRegion = ""
    private var mAddr = ""  // 完整地址

    // Keyword-mode counterparts of the fields above.
    private var mSearchDetailAd = ""
    private var mSearchProvince = ""
    private var mSearchCity = ""
    private var mSearchRegion = ""
    private var mSearchAddr = ""

    // Page number to request next; set to 1 for each new center so the answer replaces the list,
    // and raised by onPoiSearched after each successful answer.
    private var mNextPage = 1
    private var mSearchNextPage = 1
    // Empty in nearby mode, so a nearby search relies on the bound alone.
    private var mKeyword = ""
    // True from a tap on ll_search until the cancel-search button; picks the page counter, the
    // bound, how answers are handled and which selection is returned.
    private var isSearchState = false

    /**
     * 搜素位置
     */
    private fun searchPoi(city: String = "") {
        // Keyword, an empty type filter and the city; no caller here passes a city, so it stays
        // empty.
        val query = PoiSearch.Query(mKeyword, "", city)
        // result.pageCount in onPoiSearched counts pages of this size.
        query.pageSize = 10
        query.pageNum = when {
            isSearchState -> {
                mSearchNextPage
            }

            else -> {
                mNextPage
            }
        }
        // A new PoiSearch per call; its answer comes back to onPoiSearched through the listener
        // set below.
        val poiSearch = PoiSearch(this, query)
        //设置周边搜索的中心点以及半径
        if (!isSearchState) {
            // The bound is set only once both coordinates are above 0, with a 500 meter radius
            // around the selected point; keyword searches carry no bound.
            if (mSelectedLat > 0 && mSelectedLng > 0) {
                poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(mSelectedLat, mSelectedLng), 500)
            }
        }
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun onCameraChange(position: CameraPosition?) {
    }

    // Runs when the map stops moving, whether the user dragged it or the code animated it.
    override fun onCameraChangeFinish(position: CameraPosition?) {
        // In keyword mode camera moves leave the nearby list and its selection alone.
        if (isSearchState) return
        if (position != null) {
            if (needSearchPoi) {
                // A new center restarts paging, so the answer replaces the list instead of being
                // appended.
                mNextPage = 1
                mSelectedLat = position.target.latitude
                mSelectedLng = position.target.longitude
                searchPoi()
            }
            // Reset after every stop, so only the one move that followed clearing the flag is
            // skipped.
            needSearchPoi = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both privacy calls come before AMapLocationClient is constructed below.
        AMapLocationClient.updatePrivacyAgree(this, true)
        AMapLocationClient.updatePrivacyShow(this, true, true)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.map_activity_select_addr_form_map)

        // Status bar is made translucent; iv_statebar is then sized to the status bar height so
        // content starts below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏黑色字体
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // The map view gets the saved state here and the other lifecycle calls in onPause,
        // onResume, onSaveInstanceState and onDestroy.
        map_view.onCreate(savedInstanceState)
        iv_statebar.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        // 初始化地图
        aMap = map_view.map
        aMap?.uiSettings?.apply {
            isZoomControlsEnabled = false
            // Pinch zoom keeps the map center fixed, so zooming doesn't move the point used for
            // the nearby search.
            setGestureScaleByMapCenter(true)
        }
        aMap?.setOnCameraChangeListener(this)
        // 获取定位
        mLocationClient = AMapLocationClient(this)
        // 初始化定位参数
        mLocationOption = AMapLocationClientOption()
        // 设置定位监听
        mLocationClient?.setLocationListener(this)
        // 设置定位模式为高精度模式
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 设置是否只定位一次,默认为false
        mLocationOption?.isOnceLocationLatest = true
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption?.isNeedAddress = true
        // 设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        // 启动定位
        mLocationClient?.startLocation()

        rcv_addr.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcv_search.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Both lists start empty and are filled only by onPoiSearched.
        mAdapter = PoiResultAdapter(ArrayList())
        mSearchAdapter = SearchPoiResultAdapter(ArrayList())
        rcv_addr.adapter = mAdapter
        rcv_search.adapter = mSearchAdapter

        // 列表点击
        mAdapter?.setOnItemClickListener { _, _, position ->
            mAdapter?.setSelectedPosition(position)
            // These getters are read right after setSelectedPosition, so they describe the tapped
            // item; a missing value becomes "" or 0.0.
            mDetailAd = mAdapter?.detailAd ?: ""
            mProvince = mAdapter?.province ?: ""
            mCity = mAdapter?.city ?: ""
            mRegion = mAdapter?.region ?: ""
            mAddr = mAdapter?.addr ?: ""
            mSelectedLat = mAdapter?.lat ?: 0.0
            mSelectedLng = mAdapter?.lng ?: 0.0
            // 将地图中心点移到该点
            needSearchPoi = false
            // Zoom 18, tilt 30, bearing 0, the same camera used everywhere in this class.
            aMap?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(mSelectedLat, mSelectedLng), 18f, 30f, 0f)))
        }
        // Fills only the keyword-mode fields, so the nearby selection survives for when search is
        // cancelled.
        mSearchAdapter?.setOnItemClickListener { _, _, position ->
            mSearchAdapter?.setSelectedPosition(position)
            mSearchDetailAd = mSearchAdapter?.detailAd ?: ""
            mSearchProvince = mSearchAdapter?.province ?: ""
            mSearchCity = mSearchAdapter?.city ?: ""
            mSearchRegion = mSearchAdapter?.region ?: ""
            mSearchAddr = mSearchAdapter?.addr ?: ""
            mSearchLat = mSearchAdapter?.lat ?: 0.0
            mSearchLng = mSearchAdapter?.lng ?: 0.0
            needSearchPoi = false
            aMap?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(mSearchLat, mSearchLng), 18f, 30f, 0f)))
        }
        // 加载更多
        mAdapter?.setOnLoadMoreListener({ searchPoi() }, rcv_addr)
        // Both lists load more through the same searchPoi, which takes the page from
        // isSearchState.
        mSearchAdapter?.setOnLoadMoreListener({ searchPoi() }, rcv_search)


        /**
         * 选择
         */
        sbtn_enter.isEnabled = false
        // Keyword mode returns the search selection once a search has filled it, otherwise the
        // nearby or located one. "address" carries the full address and "addrDetail" the place's name.
        sbtn_enter.setOnClickListener {
            // A keyword search with zero results leaves mSearchAddr empty, so the nearby selection
            // is returned.
            if (isSearchState && mSearchAddr.isNotEmpty()) {
                // LinkedHashMap keeps insertion order, so the JSON keys appear in the order put;
                // lat and lng are numbers, the rest strings.
                setResult(
                    Activity.RESULT_OK, Intent().putExtra(
                        SELECT_ADDRESS_RESULT, Gson().toJson(
                            LinkedHashMap<String, Any>().apply {
                                put("address", mSearchAddr)
                                put("city", mSearchCity)
                                put("province", mSearchProvince)
                                put("region", mSearchRegion)
                                put("addrDetail", mSearchDetailAd)
                                put("lat", mSearchLat)
                                put("lng", mSearchLng)
                            }
                        )
                    )
                )
            } else {
                setResult(
                    Activity.RESULT_OK, Intent().putExtra(
                        SELECT_ADDRESS_RESULT, Gson().toJson(
                            LinkedHashMap<String, Any>().apply {
                                put("address", mAddr)
                                put("province", mProvince)
                                put("city", mCity)
                                put("region", mRegion)
                                put("addrDetail", mDetailAd)
                                put("lat", mSelectedLat)
                                put("lng", mSelectedLng)
                            }
                        )
                    )
                )
            }
            // The result is set before finish, so the caller receives it.
            finish()
        }
        /**
         * 取消搜索
         */
        tv_cancel_search.setOnClickListener {
            // Clearing the keyword makes later nearby searches keyword-free again.
            mKeyword = ""
            // The camera goes back to the nearby selection without reloading the nearby list,
            // which still shows its earlier results.
            needSearchPoi = false
            isSearchState = false
            edt_search_addr.setText("")
            aMap?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(mSelectedLat, mSelectedLng), 18f, 30f, 0f)))
            ll_camera_poi.visibility = View.VISIBLE
            ll_search_poi.visibility = View.GONE
            // Only the list is emptied; the search fields keep their values until the next
            // keyboard search clears them.
            mSearchAdapter?.setNewData(ArrayList())

        }
        /**
         * 点击搜索
         */
        ll_search.setOnClickListener {
            // Entering keyword mode only swaps the panels; nothing is searched until the
            // keyboard's search action.
            isSearchState = true
            ll_camera_poi.visibility = View.GONE
            ll_search_poi.visibility = View.VISIBLE
        }
        // Finishing without setResult gives the caller the default cancelled result.
        tv_cancel.setOnClickListener { finish() }

        /**
         * 搜索
         */
        edt_search_addr.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(edt_search_addr)
                    mKeyword = edt_search_addr.text?.trim().toString()
                    // The previous search selection is cleared first, so until the new answer
                    // arrives the enter button falls back to the nearby selection.
                    mSearchDetailAd = ""
                    mSearchProvince = ""
                    mSearchCity = ""
                    mSearchRegion = ""
                    mSearchAddr = ""
                    mSearchLat = 0.0
                    mSearchLng = 0.0
                    mSearchNextPage = 1
                    searchPoi()
                    return true
                }
                return false
            }
        })
    }

    // Releases the location client and the map view.
    override fun onDestroy() {
        super.onDestroy()
        // 销毁定位
        mLocationClient?.onDestroy()
        map_view.onDestroy()
    }

    // On a fix with errorCode 0, the nearby selection is filled from the fix and the enter button
    // is enabled; after any callback, success or error, the client is stopped, so only one fix is
    // used.
    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            if (location.errorCode == 0) {
                val latLng = LatLng(location.latitude, location.longitude)
                mDetailAd = location.poiName
                mProvince = location.province
                mCity = location.city
                mRegion = location.district
                mAddr = location.address
                mSelectedLat = location.latitude
                mSelectedLng = location.longitude
                // 设置按钮可点击状态
                sbtn_enter.isEnabled = true
                // The camera animation's stop is skipped here because searchPoi below already
                // searches around the fix.
                needSearchPoi = false
                aMap?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 18f, 30f, 0f)))
                searchPoi()
            } else {
                // On error the fields stay as they were and only the code and message are logged.
                Log.e("TAG", "onLocationChanged: ${location.errorCode},${location.errorInfo}")
            }
        }
        // 暂停定位
        mLocationClient?.stopLocation()
    }

    // Forwards pause to the map view.
    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    override fun onPoiItemSearched(item: PoiItem?, result: Int) {
    }

    override fun onPoiSearched(result: PoiResult?, code: Int) {
        Log.e("TAG", "onPoiSearched: ${code}-----${result?.pois?.size}")
        // Anything but code 1000 or a null result leaves both lists and every selected field
        // unchanged; the list's load-more ends its spinner, so the page can be asked for again.
        if (code != 1000 || result == null) {
            (if (isSearchState) mSearchAdapter else mAdapter)?.loadMoreComplete()
            return//不为成功的话就不去刷新了
        }
        // Any successful answer enables the enter button, even one with no places.
        sbtn_enter.isEnabled = true
        if (isSearchState) {

            // Page 1 replaces the list and makes the first place the selection; later pages are
            // appended.
            if (mSearchNextPage == 1) {
                mSearchAdapter?.setSelectedPosition(0)
                mSearchAdapter?.setNewData(result.pois)
                if (result.pois.size > 0) {
                    mSearchDetailAd = result.pois[0].title
                    mSearchProvince = result.pois[0].provinceName
                    mSearchCity = result.pois[0].cityName
                    mSearchRegion = result.pois[0].adName
                    // Parts joined with no separator: provinceName "A", cityName "B", adName "C",
                    // snippet "D" give "ABCD".
                    mSearchAddr = result.pois[0].provinceName + result.pois[0].cityName + result.pois[0].adName + result.pois[0].snippet
                    mSearchLat = result.pois[0].latLonPoint.latitude
                    mSearchLng = result.pois[0].latLonPoint.longitude
                    val latLng = LatLng(mSearchLat, mSearchLng)
                    // In keyword mode onCameraChangeFinish returns early, so this move does not
                    // start a nearby search.
                    aMap?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 18f, 30f, 0f)))
                }
            } else {
                mSearchAdapter?.addData(result.pois)
                mSearchAdapter?.loadMoreComplete()
            }

            // The counter moves on after every response. For example, with pageCount 3, page 3
            // gives 4; 4 > 3 then ends load-more.
            mSearchNextPage++
            if (mSearchNextPage > result.pageCount) {
                mSearchAdapter?.loadMoreEnd(true)
            }
        } else {
            // Page 1 replaces the selection from the location fix with the first nearby place, but
            // the camera is not moved.
            if (mNextPage == 1) {
                mAdapter?.setSelectedPosition(0)
                mAdapter?.setNewData(result.pois)
                if (result.pois.size > 0) {
                    mDetailAd = result.pois[0].title
                    mProvince = result.pois[0].provinceName
                    mCity = result.pois[0].cityName
                    mRegion = result.pois[0].adName
                    mAddr = result.pois[0].provinceName + result.pois[0].cityName + result.pois[0].adName + result.pois[0].snippet
                    mSelectedLat = result.pois[0].latLonPoint.latitude
                    mSelectedLng = result.pois[0].latLonPoint.longitude
                }
            } else {
                mAdapter?.addData(result.pois)
                mAdapter?.loadMoreComplete()
            }
            // Same counting as in keyword mode: with pageCount 2, page 2 gives 3 and ends
            // load-more.
            mNextPage++
            if (mNextPage > result.pageCount) {
                mAdapter?.loadMoreEnd(true)
            }
        }
    }

    // Forwards resume to the map view.
    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view stores its own state in the same bundle it later reads in onCreate.
        map_view.onSaveInstanceState(outState)
    }

    companion object {
        val SELECT_ADDRESS_CODE = 88
        /**
         * Key of the JSON string extra the enter button puts in the result intent.
         */
        val SELECT_ADDRESS_RESULT = "select_address_result"
    }
}
