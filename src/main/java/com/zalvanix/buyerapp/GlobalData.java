/*
 * Holds process-wide static handles that init sets: the context, its resources and the user data
 * store. init also opens the database and fills the brand logo table, so it has to run before
 * these fields or any DAO are used.
 */
package com.zalvanix.buyerapp;

import android.content.Context;
import android.content.res.Resources;

import com.zalvanix.buyerapp.dao.BaseDAO;
import com.zalvanix.buyerapp.helper.BrandLogoHelper;
import com.zalvanix.buyerapp.persistent.HCUserData;

/**
 * 全局数据：应用的Context、Resources和用户数据
 */
public class GlobalData {
    public static Context mContext;
    public static Resources mResource;
    public static HCUserData userDataHelper;

    public static void init(Context context) {
        mContext = context;
        mResource = context.getResources();
        userDataHelper = new HCUserData(context);
        BaseDAO.initDatabase(context);
        // 填充品牌LOGO表
        new BrandLogoHelper(context);
    }
}
