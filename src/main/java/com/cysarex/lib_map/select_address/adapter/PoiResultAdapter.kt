/*
 * Keeps one selected index into the adapter's data. The getters read the title, region names and
 * coordinates of that row, so they need a non-empty list. convert shows the tv_selected mark on
 * the row whose layoutPosition equals the index, and setSelectedPosition redraws every row so the
 * old mark clears. addr joins province, city, district and snippet with no separators, e.g.
 * ZhejiangHangzhouXihuRoad 2.
 */
package com.cysarex.lib_map.select_address.adapter

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysarex.lib_map.R

/**
 * Describe ：地图选址列表，标出选中的一项
 */
open class PoiResultAdapter(list: List<PoiItem>) : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.map_item_poi_result, list) {
    private var selectedPosition = 0
    private val selected: PoiItem get() = data[selectedPosition]

    val detailAd: String get() = selected.title
    val province: String get() = selected.provinceName
    val city: String get() = selected.cityName
    val region: String get() = selected.adName
    val addr: String get() = selected.provinceName + selected.cityName + selected.adName + selected.snippet
    val lat: Double get() = selected.latLonPoint.latitude
    val lng: Double get() = selected.latLonPoint.longitude

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: PoiItem) {
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_snippet, item.snippet)
            .setVisible(R.id.tv_selected, helper.layoutPosition == selectedPosition)
    }
}
