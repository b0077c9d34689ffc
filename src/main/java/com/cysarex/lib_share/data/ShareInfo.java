/*
 * Share payload wrapped under result: link, title, intro and image.
 */
package com.cysarex.lib_share.data;

public class ShareInfo {
    public ResultBean result;

    public static class ResultBean {
        public String url;
        public String title;
        public String intro;
        public String img;
    }
}
