package com.zalvanix.onekeyshare;

/**
 * skeleton
 */
public class CustomShareFieldsPage {

    public static String getString(String key, String defaultValue) {
        return defaultValue; // skeleton
    }
}
