// Stand-in for OkGo's request: runs the call on OkHttp, callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

public class Request<T> {
    private final String method;
    private final String url;
    private Object tag;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(AbsCallback<T> callback) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag)
                .method(method, method.equals("POST") ? RequestBody.create(new byte[0]) : null).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (response) {
                    // Any status outside 2xx fails here, unlike OkGo, which fails only 404 and 5xx
                    // and hands other codes to convertResponse.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                    deliver(callback, new Response<>(callback.convertResponse(response), null));
                } catch (Throwable e) {
                    deliver(callback, new Response<>(null, e));
                }
            }
        });
    }

    private void deliver(AbsCallback<T> callback, Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
