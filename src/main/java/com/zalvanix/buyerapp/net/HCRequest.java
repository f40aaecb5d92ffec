/*
 * Pairs a parameter map with the callback that receives its response; AppNetServer.post reads
 * both, and the map is kept as passed, not copied.
 */
package com.zalvanix.buyerapp.net;

import java.util.Map;

/**
 * 一次网络请求：请求参数和回调
 */
public class HCRequest {
    private Map<String, Object> params;
    private HCSimpleCallBack callBack;

    public HCRequest(Map<String, Object> params, HCSimpleCallBack callBack) {
        this.params = params;
        this.callBack = callBack;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public HCSimpleCallBack getCallBack() {
        return callBack;
    }
}
