package com.zalvanix.buyerapp.util;

import com.zalvanix.buyerapp.data.Filterterm;

/**
 * skeleton
 */
public class HCSensorsUtil {

    public static void viewClassifyPage(String category, Filterterm term) {
        // skeleton
    }
}
