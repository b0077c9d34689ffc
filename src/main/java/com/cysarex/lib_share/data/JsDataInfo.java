/*
 * Share request: title, image, intro and link, plus an integer platform.
 */
package com.cysarex.lib_share.data;

public class JsDataInfo {
    public ShareData data;
    public int platform;

    public static class ShareData {
        public String title;
        public String img;
        public String intro;
        public String url;
    }
}
