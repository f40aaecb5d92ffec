/*
 * Reports a sort-detail click to the analytics SDK as the event sort_detail_click, with the chosen
 * sort label as the event's value.
 */
package com.zalvanix.buyerapp.util;

import com.umeng.analytics.MobclickAgent;
import com.zalvanix.buyerapp.GlobalData;

/**
 * 点击统计，交给统计SDK
 */
public class HCStatistic {

    public static void sortDetailClick(String sortLabel) {
        MobclickAgent.onEvent(GlobalData.mContext, "sort_detail_click", sortLabel);
    }
}
