/*
 * Shared string constants for parameter and extra key names, plus an HTML head snippet and two int
 * constants. Keys are matched exactly, so their case matters.
 */
package com.cysarex.lib_res;

public class ParamKeys {

    //基本
    public static final String TOKEN = "token";
    public static final String TIMESTAMP = "timestamp";
    public static final String VERSION = "version";
    public static final String VERSION_CODE = "versionCode";
    public static final String PLATFORM = "platform";
    public static final String SIGN = "sign";
    public static final String STATUS = "status";
    public static final String COOKIE = "cookie";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String KEY = "key";
    public static final String MESSAGE = "message";
    public static final String CONTENT = "content";
    public static final String CLIENT_TYPE = "clientType";
    /**
     * Holds a value rather than a key name.
     */
    public static final String PLATFORM_ANDROID = "android";
    public static final String IMAGE = "image";
    public static final String POSITION = "position";
    public static final String TYPE = "type";

    //地址
    public static final String ADDRESS_ID = "AddressID";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String ADDRESS = "address";
    public static final String ADDR_DETAIL = "addrDetail";
    /**
     * Latitude and longitude go under the short names lat and lng, not the full words.
     */
    public static final String LATITUDE = "lat";//纬度
    public static final String LONGITUDE = "lng";//经度
    public static final String PROVINCE = "province";//省
    public static final String CITY = "city";//市
    public static final String REGION = "region";//镇/区

    public static final String PAGE_SIZE = "pageSize";

    /**
     * The CSS caps image width at the container width with height auto, which keeps the aspect
     * ratio, and stretches tables and videos to full width. The !important flags override inline
     * sizes in the markup.
     */
    public static final String HTML_IMAGE_STYLE = "<head><style>img{max-width:100%!important;height:auto!important;}table{width:100%!important;height:auto!important;}video{width:100%!important;}</style></head>";

    public static final String PHONE = "phone";
    public static final String PHONE_CODE = "phone_code";

    public static final String PATH = "path";


    public static final int NONE = -1;
    public static final int ONE = 1;
}
