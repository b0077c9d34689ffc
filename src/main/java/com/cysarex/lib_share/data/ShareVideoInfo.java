/*
 * Video share fields: title, cover image, intro and video URL.
 */
package com.cysarex.lib_share.data;

public class ShareVideoInfo {
    public String title;
    public String image;
    public String intro;
    public String videoUrl;
}
