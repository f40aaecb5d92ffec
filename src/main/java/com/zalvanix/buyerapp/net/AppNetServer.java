/*
 * Singleton that sends every request as a form POST to the one server URL; the action parameter
 * inside the form tells the server what to do.
 */
package com.zalvanix.buyerapp.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 向服务器发送请求。服务器地址取系统属性buyerapp.server，默认为本机
 */
public class AppNetServer {
    private static final String SERVER_URL = "http://localhost:8091/";
    private static AppNetServer instance = new AppNetServer();
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public static AppNetServer getInstance() {
        return instance;
    }

    public static String getServerUrl() {
        return System.getProperty("buyerapp.server", SERVER_URL);
    }

    public void post(HCRequest request) {
        RequestParams params = new RequestParams();
        // Each value is sent as text via String.valueOf, so 12 becomes "12" and a null value
        // becomes "null".
        for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        mClient.post(getServerUrl(), params, request.getCallBack());
    }
}
