/*
 * Forwards page start and end events, keyed by page name, directly to the analytics SDK's page
 * tracking.
 */
package com.zalvanix.buyerapp.util;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计，交给统计SDK
 */
public class ThirdPartInjector {

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
