package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics agent (not available here): keeps every page and event it is
 * told about in memory, in call order, e.g. "pageStart:BuyVehicleFragment" or "event:filter_sort".
 */
public class MobclickAgent {
    public static final List<String> RECORDS = new ArrayList<String>();

    public static void onPageStart(String pageName) {
        RECORDS.add("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        RECORDS.add("pageEnd:" + pageName);
    }

    public static void onResume(Context context) {
        RECORDS.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        RECORDS.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        RECORDS.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        RECORDS.add("event:" + eventId + ":" + label);
    }
}
