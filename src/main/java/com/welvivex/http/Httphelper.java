/*
 * Wraps OkHttp and the Alipay SDK so that callers get their results on the main thread through
 * listener interfaces. Each constructor stores exactly one listener, and the Httplistener one also
 * stores a result class. Each request method reports only to its matching listener and stays
 * silent when that listener is null. The form-post methods turn a JSON object string into form
 * fields with getFormBody and add the stored token and id headers. They parse a 200 reply twice,
 * first as BaseBean to check its status and then into the stored class, and route the result to
 * onSuccess, onFail or onError. The other methods buffer a body, download to a file with progress,
 * upload a multipart file or run a payment, and the static helpers load images with Glide.
 */
package com.welvivex.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.welvivex.R;
import com.welvivex.base.BaseApplication;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.AliPayResult;
import com.welvivex.bean.BaseBean;
import com.welvivex.utils.HttpLogger;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.Utils;
import com.welvivex.view.view.MsgAlert;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.sendtion.xrichtext.GlideApp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class Httphelper<B extends BaseBean> {

    /**
     * Bound to the main looper and shared by all instances, this handler carries every listener
     * callback, so listeners run on the UI thread while network work stays on OkHttp threads.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    private Httplistener httplistener;

    private HttpForStreamlListener httpForStreamlistener;

    private HttpForAliPayListener httpForAliPayListener;

    private HttpForStreamToFileListener httpForStreamToFileListener;

    /**
     * Target type for the second parse of a successful JSON reply; only the Httplistener
     * constructor sets it, so it is null after any other constructor.
     */
    private Class<B> clazz;

    /**
     * Use this constructor with getAsynHttp, getAsynHttpLongTimeOut and upLoadFile, which report
     * only through httplistener.
     */
    public Httphelper(Httplistener httplistener, Class<B> clazz) {
        this.httplistener = httplistener;
        this.clazz = clazz;
    }

    /**
     * Use this constructor with getAsynHttpForStream, the only method that reports through this
     * listener.
     */
    public Httphelper(HttpForStreamlListener httpForStreamlistener) {
        this.httpForStreamlistener = httpForStreamlistener;
    }

    /**
     * Use this constructor with startAliPay, the only method that reports through this listener.
     */
    public Httphelper(HttpForAliPayListener httpForAliPayListener) {
        this.httpForAliPayListener = httpForAliPayListener;
    }

    /**
     * Use this constructor with getAsynHttpForStreamToFile, the only method that reports through
     * this listener.
     */
    public Httphelper(HttpForStreamToFileListener httpForStreamToFileListener) {
        this.httpForStreamToFileListener = httpForStreamToFileListener;
    }

    /**
     * Follows the same flow as getAsynHttp. It also sends a version header with the app's version
     * name, counts its timeouts in hours, and logs the failing URL and body. On a network failure
     * it shows a MsgAlert before calling onError.
     */
    public void getAsynHttpLongTimeOut(final String url, final String jsonString){

        // The token and id are read from SharedPreferencesUtil at call time, so a change stored
        // before the call applies to this request; the id is sent as its decimal text.
        String userToken = SharedPreferencesUtil.getInstance().getString("USERTOKEN");
        int userId = SharedPreferencesUtil.getInstance().getInt("ID");

        FormBody formBody = getFormBody(jsonString);

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .addHeader("userToken",userToken)
                .addHeader("userId",userId+"")
                .addHeader("version", Utils.getVersionName(BaseApplication.mApplication))
                .build();

        // These numbers are counted in TimeUnit.HOURS below, so each limit is ten hours;
        // getAsynHttp uses the same numbers in seconds.
        int connectTimeOut = 10;
        int readTimeOut = 10;
        int writeTimeOut = 10;

        // At BODY level the interceptor writes the headers and full body of each request and reply
        // to HttpLogger.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeOut, TimeUnit.HOURS)   //设置连接超时时间
                .readTimeout(readTimeOut, TimeUnit.HOURS)      //设置读取超时时间
                .writeTimeout(writeTimeOut,TimeUnit.HOURS)    //设置写入超时时间
                .addNetworkInterceptor(loggingInterceptor)
                .build();

        Call call = client.newCall(request);

        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // each listener call is posted to handler instead of made directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("HttpError:",url+":"+e.getMessage());
                Log.d("HttpError-->jsonString:",jsonString);
                if (httplistener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MsgAlert msgAlert = new MsgAlert();
                            msgAlert.show("网络连接不稳定,请稍后重试");
                            httplistener.onError();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // With no listener set, the body is never read and the response is only closed.
                if (httplistener != null) {

                    // Only HTTP 200 is parsed; any other status, including other 2xx codes, goes
                    // to onError with no code or message.
                    final int code = response.code();
                    if (code == 200) {
                        final String s = response.body().string();
                        // Lenient mode lets Gson accept loosely formed JSON, such as unquoted
                        // names, instead of throwing.
                        JsonReader reader = new JsonReader(new StringReader(s));
                        reader.setLenient(true);
                        Gson gson = new Gson();
                        // The first parse reads only the common status and message fields. The
                        // body can be read once, so it is kept in s for the second parse.
                        final BaseBean bb = gson.fromJson(reader, BaseBean.class);

                        if (bb.getStatus() == 200){
                            // A fresh reader is needed because the first one is already consumed;
                            // this parse fills the subclass given to the constructor.
                            JsonReader reader2 = new JsonReader(new StringReader(s));
                            reader2.setLenient(true);
                            final BaseBean bean = gson.fromJson(reader2,clazz);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    httplistener.onSuccess(bean);
                                }
                            });

                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The status comes from the JSON body, not HTTP: a 200 reply
                                    // whose body carries status 401 gives onFail(401, message).
                                    httplistener.onFail(bb.getStatus(), bb.getMessage());
                                }
                            });
                        }
                    }else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                httplistener.onError();
                            }
                        });
                    }
                }
                // Closing releases the connection for reuse and runs whether or not a listener is
                // set.
                response.close();
            }
        });
    }

    /**
     * Posts the form fields built from jsonString with the token and id headers, allows ten
     * seconds for connect, read and write, and reports through httplistener on the main thread.
     */
    public void getAsynHttp(final String url, final String jsonString){

        String userToken = SharedPreferencesUtil.getInstance().getString("USERTOKEN");
        int userId = SharedPreferencesUtil.getInstance().getInt("ID");

        FormBody formBody = getFormBody(jsonString);

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .addHeader("userToken",userToken)
                .addHeader("userId",userId+"")
                .build();

        int connectTimeOut = 10;
        int readTimeOut = 10;
        int writeTimeOut = 10;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(connectTimeOut, TimeUnit.SECONDS)   //设置连接超时时间
                .readTimeout(readTimeOut, TimeUnit.SECONDS)      //设置读取超时时间
                .writeTimeout(writeTimeOut,TimeUnit.SECONDS)    //设置写入超时时间
                .addInterceptor(loggingInterceptor)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the long-timeout variant, a network failure here is neither logged nor
                // shown to the user.
                if (httplistener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            httplistener.onError();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                if (httplistener != null) {

                    final int code = response.code();
                    Log.d("HttpResponse","code == "+code);
                    if (code == 200) {
                        final String s = response.body().string();
                        JsonReader reader = new JsonReader(new StringReader(s));
                        reader.setLenient(true);
                        Gson gson = new Gson();
                        final BaseBean bb = gson.fromJson(reader, BaseBean.class);

                        if (bb.getStatus() == 200){
                            // Only the typed parse is guarded. If it throws, the listener still
                            // gets onSuccess, but with a new empty BaseBean, so callers must cope
                            // with missing fields.
                            try{
                                JsonReader reader2 = new JsonReader(new StringReader(s));
                                reader2.setLenient(true);
                                final BaseBean bean = gson.fromJson(reader2,clazz);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        httplistener.onSuccess(bean);
                                    }
                                });
                            }catch (Exception e){
                                Log.d("HttpResponse",e.toString());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        httplistener.onSuccess(new BaseBean());
                                    }
                                });
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    httplistener.onFail(bb.getStatus(), bb.getMessage());
                                }
                            });
                        }
                    }else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                httplistener.onError();
                            }
                        });
                    }
                }
                response.close();
            }
        });
    }

    /**
     * Posts the same form and headers with a default client and hands the raw reply bytes to
     * httpForStreamlistener.
     */
    public void getAsynHttpForStream(final String url, final String jsonString) {

        String userToken = SharedPreferencesUtil.getInstance().getString("USERTOKEN");
        int userId = SharedPreferencesUtil.getInstance().getInt("ID");

        FormBody formBody = getFormBody(jsonString);

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .addHeader("userToken",userToken)
                .addHeader("userId",userId+"")
                .build();

        OkHttpClient client = new OkHttpClient();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("HttpError:",url+":"+e.getMessage());
                if (httpForStreamlistener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            httpForStreamlistener.onError();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (httpForStreamlistener != null) {
                    final int code = response.code();
                    if (code == 200) {
                        // The whole body is buffered into memory on the worker thread, so the
                        // listener reads an in-memory copy that does not depend on the network
                        // response.
                        byte[] bytes = response.body().bytes();
                        final InputStream is = new ByteArrayInputStream(bytes);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                httpForStreamlistener.onSuccess(is);
                                if (is != null){
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A non-200 reply gives onFail with the HTTP code and a fixed
                                // message.
                                httpForStreamlistener.onFail(code,"获取流数据失败");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Downloads url with a plain GET that has no token headers into the file at downLoadPath,
     * replacing its contents. It reports the declared size and the running byte count along the
     * way.
     */
    public void getAsynHttpForStreamToFile(final String url, final String downLoadPath){

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        OkHttpClient client = new OkHttpClient();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("HttpError:",url+":"+e.getMessage());
                if (httpForStreamToFileListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            httpForStreamToFileListener.onError();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (httpForStreamToFileListener != null) {
                    final int code = response.code();
                    if (code == 200) {

                        int byteSum = 0;
                        int byteRead = 0;
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;

                        try {
                            inputStream = response.body().byteStream();
                            // contentLength is -1 when the server declares no length, so
                            // setProgressMax can receive -1.
                            final long total = response.body().contentLength();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    httpForStreamToFileListener.setProgressMax(total);
                                }
                            });

                            // Data is read in chunks of up to 1024 bytes, and the running total is
                            // posted after each chunk. For example, a 2500-byte body read as 1024,
                            // 1024 and 452 bytes reports 1024, 2048 and 2500.
                            if (inputStream != null) {
                                File file = new File(downLoadPath);
                                fileOutputStream = new FileOutputStream(file);
                                byte[] buffer = new byte[1024];
                                while ((byteRead = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, byteRead);
                                    byteSum+=byteRead;
                                    // The anonymous Runnable can only capture an effectively final
                                    // value, and byteSum keeps changing, so each post gets its own
                                    // copy.
                                    final int finalByteSum = byteSum;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            httpForStreamToFileListener.setProgressLoading(finalByteSum);
                                        }
                                    });
                                }
                            }
                            fileOutputStream.flush();

                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }

                            // Handler runs posts in order, so every progress update reaches the
                            // listener before onSuccess.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    httpForStreamToFileListener.onSuccess();
                                }
                            });

                        } catch (Exception e) {
                            // Any exception while opening the file, reading or writing ends in
                            // onFail with HTTP code 200 and a fixed download-failed message.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    httpForStreamToFileListener.onFail(code,"下载失败");
                                }
                            });
                        } finally {
                            // The finally block closes both streams on every path; closing the
                            // already closed FileOutputStream again does no harm.
                            if (inputStream != null){
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                }
                            }
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                }
                            }
                        }

                    }else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                httpForStreamToFileListener.onFail(code,"获取流数据失败");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Calls the Alipay SDK's payV2 with orderInfo on a new thread, since the call blocks until the
     * payment screen finishes. It then posts success or failure to httpForAliPayListener.
     */
    public void startAliPay(final String orderInfo, final Activity activity) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The second argument asks the SDK to show its loading indicator while paying.
                Map<String,String> result = alipay.payV2(orderInfo,true);
                final AliPayResult aliPayResult = new AliPayResult(result);
                String resultInfo = aliPayResult.getResult();// 同步返回需要验证的信息
                String resultStatus = aliPayResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    Gson gson = new Gson();
                    // On success, the result text is parsed as JSON into AliPayBean; any other
                    // status goes to aliPayFail with the result's memo text.
                    final AliPayBean aliPayBean = gson.fromJson(resultInfo,AliPayBean.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            httpForAliPayListener.aliPaySuccess(aliPayBean);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            httpForAliPayListener.aliPayFail(aliPayResult.getMemo());
                        }
                    });
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Uploads one file as the multipart part named key, plus each map entry as a text field, with
     * no token headers. It reports through httplistener, and mediaType is the content type string
     * for the file part, such as image/jpeg.
     */
    public void upLoadFile(String mediaType, final String url, Map<String,Object> map, String key, String fileName){
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // 读取文件
        File file = new File(fileName);
        // 解析成二进制
        MediaType mediaType1 = MediaType.parse(mediaType);
        // OkHttp reads the file when the request body is written, not here, so a read error shows
        // up later through onFailure and then onError.
        RequestBody requestBody = RequestBody.create(mediaType1, file);

        // 把文件添加到上传的表单中
        builder.addFormDataPart(key, file.getName(), requestBody);

        // 添加表单数据
        if (map != null){
            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
            Iterator it = entrySet.iterator();
            while(it.hasNext()) {
                Map.Entry<String, Object> entry=(Map.Entry)it.next();
                // String.valueOf turns each key and value into text, so a null value is sent as
                // the word null and numbers in decimal form.
                builder.addFormDataPart(String.valueOf(entry.getKey()),
                        String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build()) // MultipartBody.build()
                .build();

        // newBuilder derives a client with a five-second read timeout; connect and write keep
        // OkHttp's defaults.
        okHttpClient.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS)
                .build().newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                if (httplistener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            httplistener.onError();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A successful code other than 200, such as 201 or 204, has its body read and
                // dropped with no listener call. All other codes go to the branch below, where
                // only 200 is parsed and the rest call onError.
                if(response.isSuccessful() && response.code() != 200){
                    response.body().string();

                } else {

                    if (httplistener != null) {
                        final int code = response.code();
                        if (code == 200) {
                            final String s = response.body().string();
                            JsonReader reader = new JsonReader(new StringReader(s));
                            reader.setLenient(true);
                            Gson gson = new Gson();
                            final BaseBean bb = gson.fromJson(reader, BaseBean.class);

                            if (bb.getStatus() == 200) {
                                JsonReader reader2 = new JsonReader(new StringReader(s));
                                reader2.setLenient(true);
                                final BaseBean bean = gson.fromJson(reader2, clazz);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        httplistener.onSuccess(bean);
                                    }
                                });

                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        httplistener.onFail(bb.getStatus(), bb.getMessage());
                                    }
                                });
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    httplistener.onError();
                                }
                            });
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Turns a JSON object string into form fields; for example {"page":"1","size":"10"} becomes
     * page=1 and size=10. A null or empty string parses to null and gives a body with no fields.
     */
    private FormBody getFormBody(String jsonString){

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        Type type = new TypeToken<Map<String,String>>(){}.getType();
        Gson gson = new Gson();
        Map<String,String> map = gson.fromJson(jsonString,type);
        if (map != null) {
            for (Map.Entry<String,String> entry : map.entrySet()){
                // Entries with a null key or a JSON null value are skipped rather than sent as
                // empty fields.
                if (entry.getKey() != null && entry.getValue() != null) {
                    formBodyBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return formBodyBuilder.build();
    }

    /**
     * 废弃
     * 获取网络图片
     * @param context
     * @param url
     * @param iv
     */
    @Deprecated
    public static void getHttpImageToImageView(Context context, String url, ImageView iv){
        // The image is loaded only when context is an Activity; any other Context leaves iv
        // unchanged.
        if (context instanceof Activity) {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .error(R.drawable.default_bg)// 设置错误图片
                    .placeholder(R.drawable.default_bg)// 设置占位图片
                    .into(iv);
        }
    }

    /**
     * 废弃
     * 获取网络图片，地址中包含阿里云url
     * @param context
     * @param url
     * @param iv
     */
    @Deprecated
    public static void getHttpImageToImageViewWithHead(Context context, String url, ImageView iv){
        if (context instanceof Activity) {
            // getUrl turns a relative path into a full image address before loading.
            GlideApp.with(context)
                    .load(getUrl(url))
                    .centerCrop()
                    .error(R.drawable.default_bg)// 设置错误图片
                    .placeholder(R.drawable.default_bg)// 设置占位图片
                    .into(iv);
        }

    }

    /**
     * 获取我的墙图片，占位为我的默认
     * @param context
     * @param url
     * @param iv
     */
    @Deprecated
    public static void getHttpImageToImageViewWithMyWallImg(Context context, String url, ImageView iv){
        if (context instanceof Activity) {
            GlideApp.with(context)
                    .load(getUrl(url))
                    .centerCrop()
                    .error(R.drawable.me_top_bg_default)// 设置错误图片
                    .placeholder(R.drawable.me_top_bg_default)// 设置占位图片
                    .into(iv);
        }

    }

    /**
     * 废弃
     * 获取网络图片，地址中包含阿里云url
     * @param context
     * @param url
     * @param iv
     */
    @Deprecated
    public static void getHttpImageToImageViewWithHead(Context context, String url, int errorId, int placeholderId, ImageView iv){
        // Works like the other overload, but the caller chooses the error and placeholder
        // drawables and no centerCrop is applied.
        if (context instanceof Activity) {
            GlideApp.with(context)
                    .load(getUrl(url))
                    .error(errorId)// 设置错误图片
                    .placeholder(placeholderId)// 设置占位图片
                    .into(iv);
        }

    }

    /**
     * 废弃
     * 在ImageView中显示本地图片
     * （加载有错误图片）
     * @param context
     * @param resId
     * @param iv
     */
    @Deprecated
    public static void getLocalImageToImageView(Context context, int resId, ImageView iv){
        // Unlike the network loaders, there is no Activity check here; any Context is passed to
        // Glide.
        GlideApp.with(context)
                .load(resId)
                .centerCrop()
                .error(R.drawable.default_image)// 设置错误图片
                .placeholder(R.drawable.default_image)// 设置占位图片
                .into(iv);
    }

    @Deprecated
    public static void getLocalImageToImageViewNoCenterCrop(Context context, int resId, ImageView iv){
        GlideApp.with(context)
                .load(resId)
                .error(R.drawable.default_image)// 设置错误图片
                .placeholder(R.drawable.default_image)// 设置占位图片
                .into(iv);
    }

    /**
     * Returns s unchanged when it is null or empty, or contains http anywhere. Otherwise it
     * prefixes the fixed image host, so /a/b.jpg becomes the host followed by /a/b.jpg.
     */
    public static String getUrl(String s){
        if (TextUtils.isEmpty(s)){
            return s;
        }

        if (s.contains("http")) {
            return s;
        } else {
            // Nothing is inserted between the host and s, so s must supply its own leading slash.
            return "https://img.example" + s;
        }
    }

}
