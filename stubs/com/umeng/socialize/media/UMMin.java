// Stand-in for UMeng share's UMMin: a WeChat mini program card.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    public String path;
    public String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
