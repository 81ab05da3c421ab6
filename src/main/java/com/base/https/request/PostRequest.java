/*
 * Sends one JSON POST asynchronously and reports back on the main thread, tied to a lifecycle
 * owner. api and json set the path and the map. request serializes the map with fastjson, prepends
 * the host URL and enqueues the call on a shared OkHttp client. An ON_DESTROY observer cancels the
 * call. Every callback goes through post, which drops it once the call is canceled or the owner is
 * destroyed. When delivered, the listener sees onStart, then onSucceed or onFail, then onEnd.
 */
package com.base.https.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.base.https.Logger;
import com.base.https.listener.OnHttpListener;
import com.lorleno.jnjktkdq.base.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PostRequest {

    /**
     * Shared by every request, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner mLifecycleOwner;
    private String mApi = "";
    private Map<?, ?> mParams = new HashMap<>();
    /**
     * Set before any callback is posted; post reads it to skip delivery after cancellation.
     */
    private Call mCall;

    public PostRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public PostRequest api(String api) {
        mApi = api;
        return this;
    }

    public PostRequest json(Map<?, ?> map) {
        mParams = map;
        return this;
    }

    public void request(OnHttpListener<? super String> listener) {
        String body = JSON.toJSONString(mParams);
        String url = AppConfig.getHostUrl() + mApi;
        Logger.d(url + " " + body);
        Call call = CLIENT.newCall(new Request.Builder().url(url).post(RequestBody.create(body, JSON_TYPE)).build());
        mCall = call;
        // 页面销毁时取消请求
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        mLifecycleOwner.getLifecycle().addObserver(observer);
        // Posted rather than called, so onStart runs on the main thread after request returns.
        post(() -> listener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                post(() -> {
                    mLifecycleOwner.getLifecycle().removeObserver(observer);
                    listener.onFail(e);
                    listener.onEnd(call);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // A non-2xx status becomes an IOException and takes the same onFail path as a
                    // network error; for example, a 404 gives "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Read on the OkHttp thread, before the finally block closes the response.
                    String result = response.body().string();
                    post(() -> {
                        mLifecycleOwner.getLifecycle().removeObserver(observer);
                        listener.onSucceed(result);
                        listener.onEnd(call);
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked when the runnable runs, not when it is queued, so a cancel in between still
            // suppresses it, onEnd included.
            if (!mCall.isCanceled() && mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                r.run();
            }
        });
    }
}
