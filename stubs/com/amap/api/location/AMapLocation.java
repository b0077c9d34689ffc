// Stand-in for AMap's AMapLocation: one location fix, or an error code when none could be had.
package com.amap.api.location;

public class AMapLocation {
    public int errorCode;
    public String errorInfo = "";
    public double latitude;
    public double longitude;
    public String poiName = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String address = "";
}
