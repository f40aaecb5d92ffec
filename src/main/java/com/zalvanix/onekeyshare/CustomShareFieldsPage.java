/*
 * Reads share settings by key from a private SharedPreferences file; the default comes back for a
 * key that was never stored.
 */
package com.zalvanix.onekeyshare;

import android.content.Context;

import com.zalvanix.buyerapp.GlobalData;

/**
 * 分享的自定义设置（如样式"theme"），保存在SharedPreferences中
 */
public class CustomShareFieldsPage {
    private static final String SP_NAME = "custom_share_fields";

    public static String getString(String key, String defaultValue) {
        return GlobalData.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
