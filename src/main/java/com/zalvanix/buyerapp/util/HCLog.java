/*
 * Debug logging helper; String.valueOf lets a null message log as "null".
 */
package com.zalvanix.buyerapp.util;

import android.util.Log;

/**
 * 日志输出
 */
public class HCLog {
    private static final String TAG = "buyerapp";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        d(TAG, msg);
    }
}
