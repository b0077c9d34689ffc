package com.cysarex.lib_map.select_address.adapter

import com.amap.api.services.core.PoiItem

/**
 * Describe ：关键字搜索结果列表
 */
class SearchPoiResultAdapter(list: List<PoiItem>) : PoiResultAdapter(list)
