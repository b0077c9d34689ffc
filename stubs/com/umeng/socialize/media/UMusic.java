// Stand-in for UMeng share's UMusic: a music url with the page it links to.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    public String targetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
