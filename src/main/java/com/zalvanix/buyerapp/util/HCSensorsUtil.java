/*
 * Reports a view of a category list page as the view_classify_page analytics event, labelled with
 * the category and the term's text form.
 */
package com.zalvanix.buyerapp.util;

import com.umeng.analytics.MobclickAgent;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.data.Filterterm;

/**
 * 分类检索列表页的统计，交给统计SDK
 */
public class HCSensorsUtil {

    public static void viewClassifyPage(String category, Filterterm term) {
        MobclickAgent.onEvent(GlobalData.mContext, "view_classify_page", category + " " + term);
    }
}
