/*
 * Formats a millisecond span as HH:mm:ss and counts what remains of a 24-hour window starting at a
 * unix-seconds timestamp.
 */
package com.zalvanix.buyerapp.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * unix 时间工具类
 *
 */
public class UnixTimeUtil {

    private static long ACTIVITY_TIME_LIMIT = 24 * 60 * 60 * 1000;

    public static String relativeStyle(long time) {
    	SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    	// Subtracting the raw zone offset cancels the formatter's default zone, so 3723000 prints
    	// "01:02:03".
    	return formatter.format(time - TimeZone.getDefault().getRawOffset());
    }

    /**
     * 计算剩余有效时间
     *
     * @return 毫秒
     */
    public static long leftTimeMillis(int unixTime) {
        // The 1000L keeps the product in long; the result turns negative once 24 hours have
        // passed.
        long requestTime = System.currentTimeMillis() - unixTime * 1000L;
        return ACTIVITY_TIME_LIMIT - requestTime;
    }
}
