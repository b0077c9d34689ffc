/*
 * Mini-program share fields: link, image, title, intro, path and wxid.
 */
package com.cysarex.lib_share.data;

public class MiniProgramsInfo {
    public String url;
    public String imageUrl;
    public String title;
    public String intro;
    public String path;
    public String wxid;
}
