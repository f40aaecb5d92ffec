package com.zalvanix.buyerapp.util;

/**
 * skeleton
 */
public class HCStatistic {

    public static void sortDetailClick(String sortLabel) {
        // skeleton
    }
}
