/*
 * Gets one high-accuracy location fix and formats the distance between two points. On a fix with
 * error code zero, startLocation stores its coordinates, city, district and POI name in the shared
 * companion fields before it notifies the listener. Any code can then read the latest fix from
 * those fields. Until that happens they stay at 0.0 and empty strings.
 */
package com.cysarex.lib_map.location

import android.content.Context
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import java.text.DecimalFormat

class LocationUtils {
    /**
     * Callback pair for startLocation: onLocation receives a fix whose errorCode is 0, and
     * onLocationError fires for any other errorCode.
     */
    interface LocationListener {
        fun onLocation(location: AMapLocation?)
        fun onLocationError()
    }

    companion object {
        /**
         * These five fields are shared by all callers, and every successful fix overwrites all of
         * them together.
         */
        var currentLat = 0.0
        var currentLng = 0.0
        var currentCity = ""
        var currentPoiName = ""
        var currentRegion = ""

        const val REQUEST_CODE_ADDRESS = 1111

        //返回两点间距离
        fun calculateLineDistance(latLng1: LatLng, latLng2: LatLng): String {
            val lineDistance = AMapUtils.calculateLineDistance(latLng1, latLng2)
            val decimalFormat = DecimalFormat("0.0")
            // Values above 1000 metres switch to kilometres, so 1534.2 gives "1.5km", while
            // exactly 1000 stays "1000.0m".
            return if (lineDistance > 1000) {
                decimalFormat.format(lineDistance / 1000) + "km"
            } else {
                decimalFormat.format(lineDistance) + "m"
            }
        }

        //定义位置监听
        @Throws(Exception::class)
        fun startLocation(context: Context, listener: LocationListener?) {
            val locationClient = AMapLocationClient(context)
            val locationOption = AMapLocationClientOption()
            // Each call makes a new client that stops and is destroyed after its first non-null
            // result, so the listener hears once. A null location reaches neither callback.
            locationClient.setLocationListener { location ->
                if (location != null) {
                    // Only error code zero counts as success. The cached fields are written before
                    // the listener runs, so onLocation can already read them.
                    if (location.errorCode == 0) {
                        currentLat = location.latitude
                        currentLng = location.longitude
                        currentPoiName = location.poiName
                        currentCity = location.city
                        currentRegion = location.district
                        locationClient.stopLocation()
                        locationClient.onDestroy()
                        listener?.onLocation(location);
                    } else {
                        Log.e("LocationUtils", "onLocationError: ")
                        locationClient.stopLocation()
                        locationClient.onDestroy()
                        listener?.onLocationError();
                    }
                }
            }
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // Single-fix mode pairs with the stop-after-first-result callback, and setNeedAddress
            // is what fills the city, district and POI name read above.
            locationOption.setOnceLocationLatest(true)
            locationOption.setNeedAddress(true)
            // The option is applied before startLocation so that the first request uses these
            // settings.
            locationClient.setLocationOption(locationOption)
            //启动定位
            locationClient.startLocation()
        }
    }
}
