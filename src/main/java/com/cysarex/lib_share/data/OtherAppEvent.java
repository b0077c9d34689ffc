/*
 * Event that carries a platform number and an auth code; DouYinEntryActivity posts it with
 * platform 1.
 */
package com.cysarex.lib_share.data;

public class OtherAppEvent {
    public int platform;
    public String tiktokAuthCode;

    public OtherAppEvent(int platform, String tiktokAuthCode) {
        this.platform = platform;
        this.tiktokAuthCode = tiktokAuthCode;
    }
}
