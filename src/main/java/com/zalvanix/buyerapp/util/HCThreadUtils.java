/*
 * Runs background work on one shared worker thread, so submitted commands run one at a time, in
 * the order they were submitted.
 */
package com.zalvanix.buyerapp.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class HCThreadUtils {
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable command) {
        mExecutor.execute(command);
    }
}
