/*
 * Base activity for screens that issue server requests. It builds a ServerRequest from an HTTP
 * method, a service name and arguments, and attaches the given result listener. It then either
 * starts the request directly or hands it to a RequestStarter built on the activity context.
 * Because the activity is itself a ServerResultListener, subclasses can pass this and override
 * serverFinish.
 */
package com.zalrotro.common.net.control;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrotro.common.base.PageCallback;
import com.zalrotro.common.net.view.RequestStarter;

public class BaseNetActivity extends AppCompatActivity implements ServerRequest.ServerResultListener, ServerCallback, PageCallback {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so startControl2 has a context to build its RequestStarter with; calling it
        // before onCreate would pass a null context.
        context = this;
    }

    protected ServerRequest newRequest(ServerRequest.ServerResultListener resultListener, int httpMethod, String serviceName, Object... obj) {
        ServerRequest serverRequest = new ServerRequest(httpMethod, serviceName, obj);
        serverRequest.resultListener = resultListener;
        return serverRequest;
    }

    protected void onRequestEvent(int type, String msg, final Object... obj) {

    }

    protected void sendRequest(ServerRequest.ServerResultListener resultListener, int httpMethod, String serviceName, Object... obj) {
        newRequest(resultListener, httpMethod, serviceName, obj).startVolley();
    }


    protected void startControl2(ServerRequest.ServerResultListener resultListener, int httpMethod, String serviceName, Object... obj) {
        RequestStarter requestStarter = new RequestStarter(context);
        requestStarter.startControl(newRequest(resultListener, httpMethod, serviceName, obj));
    }


    @Override
    public void serverFinish(ServerResult serverResult) {

    }
}
