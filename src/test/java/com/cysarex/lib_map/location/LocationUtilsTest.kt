/*
 * Checks LocationUtils against AMapLocationClient's static fix field: a set fix is delivered to
 * the listener and a null one reports an error. clear resets the field after each test so no fix
 * leaks into the next.
 */
package com.cysarex.lib_map.location

import org.robolectric.RuntimeEnvironment
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LocationUtilsTest {
    @After
    fun clear() {
        AMapLocationClient.fix = null
    }

    @Test
    fun calculateLineDistanceInMetresAndKilometres() {
        // A 0.01° longitude step at latitude 30 is under a kilometre and prints in metres, 963.0m;
        // a 0.01° latitude step is over one and prints in km, 1.1km.
        assertEquals("963.0m", LocationUtils.calculateLineDistance(LatLng(30.0, 120.0), LatLng(30.0, 120.01)))
        assertEquals("1.1km", LocationUtils.calculateLineDistance(LatLng(30.0, 120.0), LatLng(30.01, 120.0)))
    }

    @Test
    fun startLocationReportsTheFixOrTheError() {
        val heard = mutableListOf<Any?>()
        val listener = object : LocationUtils.LocationListener {
            override fun onLocation(p0: AMapLocation?) { heard += p0 }
            override fun onLocationError() { heard += "error" }
        }
        val fix = AMapLocation().apply { latitude = 30.5; longitude = 120.5; poiName = "Here"; city = "Hangzhou"; district = "Xihu" }
        AMapLocationClient.fix = fix
        LocationUtils.startLocation(RuntimeEnvironment.getApplication(), listener)
        // Lets the location callback posted to the main looper run before the asserts.
        ShadowLooper.idleMainLooper()
        assertSame(fix, heard.single())
        // A delivered fix also updates LocationUtils's current lat, lng, POI name, city and
        // region.
        assertEquals(listOf(30.5, 120.5, "Here", "Hangzhou", "Xihu"), with(LocationUtils) {
            listOf(currentLat, currentLng, currentPoiName, currentCity, currentRegion)
        })

        AMapLocationClient.fix = null
        LocationUtils.startLocation(RuntimeEnvironment.getApplication(), listener)
        ShadowLooper.idleMainLooper()
        // The second call, with no fix, appends only "error", so heard holds the fix and then
        // "error".
        assertEquals(listOf(fix, "error"), heard)
    }
}
