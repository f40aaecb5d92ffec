package com.zalvanix.buyerapp.util;

/**
 * skeleton
 */
public class ThirdPartInjector {

    public static void onPageStart(String pageName) {
        // skeleton
    }

    public static void onPageEnd(String pageName) {
        // skeleton
    }
}
