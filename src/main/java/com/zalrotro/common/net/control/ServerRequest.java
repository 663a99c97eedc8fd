/*
 * Sends one form-encoded or query-string request through a shared OkHttp client and hands the
 * parsed JSON back in a ServerResult. startVolley builds the request from the method code and the
 * flat key/value array, enqueues it, and deliver posts the outcome to the main looper, where the
 * first non-null of five listener fields receives it. upload is a separate path: it posts a
 * multipart form from a RequestInfo and reports through an HttpCallback instead of the listener
 * fields.
 */
package com.zalrotro.common.net.control;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ext.HttpCallback;
import com.android.volley.ext.RequestInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the old server: method (0 GET, 1 POST, 2 PUT, 3 DELETE), url and key/value pairs.
 * The JSON answer comes back on the main thread to whichever listener field the caller set.
 */
public class ServerRequest {
    /**
     * One client for all requests lets OkHttp share its connection pool and thread pool across
     * calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ServerResultListener resultListener;
    public ServerResultListener listener;
    public ServerResultListener serverFinishListener;
    public ServerResultListener finishListener;
    public ServerResultListener serverListener;
    public ProgressListener progressListener;

    /**
     * Defaults to 1 (POST), which the url-only constructor also passes.
     */
    private int method = 1;
    private String url;
    private Object[] params = new Object[0];

    public ServerRequest() {
    }

    public ServerRequest(String url, Object... params) {
        this(1, url, params);
    }

    public ServerRequest(int method, String url, Object... params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    public void startVolley() {
        CLIENT.newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves resultCode and bodyData unset; only exception is
                // filled.
                ServerResult result = new ServerResult();
                result.exception = e;
                deliver(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ServerResult result = new ServerResult();
                // The status code is recorded before parsing, so it survives a body that is not
                // JSON.
                result.resultCode = String.valueOf(response.code());
                // A body cut off while it is read fails like an unreadable one, so the answer
                // still arrives.
                try {
                    result.bodyData = new JSONObject(response.body().string());
                    // isContinue is set only after the body parsed as JSON, and is true only for a
                    // 2xx status; a 404 with a JSON error body still arrives with bodyData filled.
                    result.isContinue = response.isSuccessful();
                } catch (Exception e) {
                    result.exception = e;
                }
                deliver(result);
            }
        });
    }

    /** Posts the parameters as a multipart form (File values as file parts); callbacks run on the main thread. */
    public void upload(RequestInfo info, final HttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : info.getParams().entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // onStart runs on the calling thread before the request is enqueued, so it always precedes
        // onResult or onError.
        callback.onStart();
        Request request = new Request.Builder().url(info.url.trim()).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    // A body that fails to read takes the failure path, so the callback sees
                    // onError followed by onFinish just as for a network error.
                    onFailure(call, e);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(text);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private Request buildRequest() {
        if (method == 0) {
            HttpUrl.Builder builder = HttpUrl.get(url.trim()).newBuilder();
            // Params alternate key, value; i + 1 < length skips a trailing unpaired key, so ("a",
            // 1, "b") sends only a=1. Values go through String.valueOf, so null becomes the text
            // null.
            for (int i = 0; i + 1 < params.length; i += 2) {
                builder.addQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        // Any code other than 0, 2 or 3 falls back to POST; DELETE here carries the form body too.
        String name = method == 2 ? "PUT" : method == 3 ? "DELETE" : "POST";
        return new Request.Builder().url(url.trim()).method(name, form.build()).build();
    }

    private void deliver(final ServerResult result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Checked in a fixed order, resultListener first and serverListener last, so only
                // one listener is called even if several are set; with none set the result is
                // dropped.
                ServerResultListener target = resultListener != null ? resultListener
                        : listener != null ? listener
                        : serverFinishListener != null ? serverFinishListener
                        : finishListener != null ? finishListener : serverListener;
                if (target != null) {
                    target.serverFinish(result);
                }
            }
        });
    }

    public interface ServerResultListener {
        void serverFinish(ServerResult serverResult);
    }

    public interface ProgressListener {
        void progressRate(int rate);
    }
}
