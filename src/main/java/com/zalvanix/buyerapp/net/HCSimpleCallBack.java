/*
 * Adapts the async HTTP handler to one hook: subclasses override onHttpFinish and get the body as
 * text on success or null on failure.
 */
package com.zalvanix.buyerapp.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 网络请求回调。onHttpFinish收到返回的字符串，请求失败时为null
 */
public class HCSimpleCallBack extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decoded with the platform default charset; the status code is not checked.
        onHttpFinish(responseBody == null ? null : new String(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onHttpFinish(null);
    }

    public void onHttpFinish(String responseJsonString) {
    }
}
