package com.zalrotro.common.net.control;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to the old server: method (0 GET, 1 POST, 2 PUT, 3 DELETE), url and key/value pairs.
 * The JSON answer comes back on the main thread to whichever listener field the caller set.
 */
public class ServerRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ServerResultListener resultListener;
    public ServerResultListener listener;
    public ServerResultListener serverFinishListener;
    public ServerResultListener finishListener;
    public ServerResultListener serverListener;
    public ProgressListener progressListener;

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
                ServerResult result = new ServerResult();
                result.exception = e;
                deliver(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ServerResult result = new ServerResult();
                String body = response.body().string();
                result.resultCode = String.valueOf(response.code());
                try {
                    result.bodyData = new JSONObject(body);
                    result.isContinue = response.isSuccessful();
                } catch (Exception e) {
                    result.exception = e;
                }
                deliver(result);
            }
        });
    }

    private Request buildRequest() {
        if (method == 0) {
            HttpUrl.Builder builder = HttpUrl.get(url.trim()).newBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                builder.addQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        String name = method == 2 ? "PUT" : method == 3 ? "DELETE" : "POST";
        return new Request.Builder().url(url.trim()).method(name, form.build()).build();
    }

    private void deliver(final ServerResult result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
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
