/*
 * Music share fields: title, image, intro, jump link and audio URL.
 */
package com.cysarex.lib_share.data;

public class ShareMusicInfo {
    public String title;
    public String img;
    public String intro;
    public String jumpurl;
    public String musicUrl;
}
