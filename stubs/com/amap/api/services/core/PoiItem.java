// Stand-in for AMap's PoiItem: one place a search can find.
package com.amap.api.services.core;

/**
 * Public fields here; AMap's PoiItem offers getters such as getTitle().
 */
public class PoiItem {
    public final String title;
    public final String snippet;
    public final String provinceName;
    public final String cityName;
    public final String adName;
    public final LatLonPoint latLonPoint;

    public PoiItem(String title, String snippet, String provinceName, String cityName, String adName, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.latLonPoint = latLonPoint;
    }
}
