// Stand-in for OkGo's entry class: requests go to OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * A plain OkHttpClient with OkHttp's default timeouts, not OkGo's longer ones.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }

    public static void cancelAll(OkHttpClient client) {
        client.dispatcher().cancelAll();
    }
}
