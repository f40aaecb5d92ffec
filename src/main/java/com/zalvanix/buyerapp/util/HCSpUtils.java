/*
 * Static accessors over one SharedPreferences file. Every write commits synchronously, so a
 * following read in the same process sees the new value. The detail map and the subscription list
 * are stored as JSON strings and updated by reading the whole value, changing it and writing it
 * back.
 */
package com.zalvanix.buyerapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.dao.CityDAO;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences中保存的设置：筛选条上次的选择、订阅、引导状态等
 */
public class HCSpUtils {
    /**
     * Renaming SP_NAME or any key below leaves values saved earlier unread under the old name.
     */
    private static final String SP_NAME = "hc_settings";
    private static final String KEY_USER_PHONE = "userPhone";
    private static final String KEY_SORT_TYPE = "lastChoosedSortType";
    private static final String KEY_PRICE = "lastChoosedPrice";
    private static final String KEY_SUB_VEHICLE_SORT = "subVehicleSort";
    private static final String KEY_CAR_SERIES = "carSeries";
    private static final String KEY_DETAIL_MAP = "detailMap";
    private static final String KEY_ALL_SUBSCRIBE = "allSubscribe";
    private static final String KEY_LAST_ENTER_SUBSCRIBE_LIST = "lastEnterSubscribeListTime";
    private static final String KEY_FIRST_ENTER_APP = "isFirstEnterApp";
    private static final String KEY_SHOWED_CHEAP_INTRO = "showedCheapIntro";

    private static Gson mGson = new Gson();

    /**
     * Looked up on every call from GlobalData.mContext, which must be set before any accessor
     * runs.
     */
    private static SharedPreferences getSp() {
        return GlobalData.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getUserPhone() {
        return getSp().getString(KEY_USER_PHONE, "");
    }

    public static void setUserPhone(String phone) {
        getSp().edit().putString(KEY_USER_PHONE, phone).commit();
    }

    /**
     * 筛选条上次选择的排序文字，未选为""
     */
    public static String getLastChoosedSortType() {
        return getSp().getString(KEY_SORT_TYPE, "");
    }

    public static void setLastChoosedSortType(String sortType) {
        getSp().edit().putString(KEY_SORT_TYPE, sortType).commit();
    }

    /**
     * 筛选条上次选择的价格文字，不限为""
     */
    public static String getLastChoosedPrice() {
        return getSp().getString(KEY_PRICE, "");
    }

    public static void setLastChoosedPrice(String price) {
        getSp().edit().putString(KEY_PRICE, price).commit();
    }

    public static String getSubVehicleSort() {
        return getSp().getString(KEY_SUB_VEHICLE_SORT, "");
    }

    public static void setSubVehicleSort(String sort) {
        // Kept apart from the filter bar's sort choice under KEY_SORT_TYPE; the two are stored
        // independently.
        getSp().edit().putString(KEY_SUB_VEHICLE_SORT, sort).commit();
    }

    /**
     * -1为未选车系
     */
    public static void saveCarseries(int seriesId) {
        getSp().edit().putInt(KEY_CAR_SERIES, seriesId).commit();
    }

    /**
     * 详情各项的选择：key为项目（如"车龄"），value为所选的值（如"1-3年"）
     */
    public static Map<String, String> getDetailMap() {
        // A missing entry gives a new empty map; the stored JSON is read into a LinkedHashMap so
        // items keep the order they were first saved.
        String json = getSp().getString(KEY_DETAIL_MAP, null);
        if (json == null) {
            return new LinkedHashMap<String, String>();
        }
        return mGson.fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {}.getType());
    }

    /**
     * Replaces the value of an existing key and appends a new one, so saving the same key twice
     * keeps one entry with the later value.
     */
    public static void saveDetailBean(KeyValueEntity entity) {
        Map<String, String> map = getDetailMap();
        map.put(entity.getKey(), entity.getValue());
        getSp().edit().putString(KEY_DETAIL_MAP, mGson.toJson(map)).commit();
    }

    public static void clearDetailMap() {
        // Removing the key makes getDetailMap return an empty map, which
        // FilterUtils.saveFilterTerm then reads as unlimited for every detail.
        getSp().edit().remove(KEY_DETAIL_MAP).commit();
    }

    public static List<SubConditionDataEntity> getAllSubscribe() {
        String json = getSp().getString(KEY_ALL_SUBSCRIBE, null);
        if (json == null) {
            return new ArrayList<SubConditionDataEntity>();
        }
        // A missing entry gives an empty mutable list, so saveSubscribe can add to it directly.
        return mGson.fromJson(json, new TypeToken<ArrayList<SubConditionDataEntity>>() {}.getType());
    }

    private static void saveAllSubscribe(List<SubConditionDataEntity> list) {
        getSp().edit().putString(KEY_ALL_SUBSCRIBE, mGson.toJson(list)).commit();
    }

    public static void saveSubscribe(SubConditionDataEntity entity) {
        List<SubConditionDataEntity> list = getAllSubscribe();
        // Duplicates are found with equals of SubConditionDataEntity; if an equal entry is already
        // stored, the list stays unchanged and nothing is written.
        if (!list.contains(entity)) {
            list.add(entity);
            saveAllSubscribe(list);
        }
    }

    public static void removeSubscribe(SubConditionDataEntity entity) {
        List<SubConditionDataEntity> list = getAllSubscribe();
        // Removes the first equal entry and writes the list back even when nothing matched.
        list.remove(entity);
        saveAllSubscribe(list);
    }

    public static void setLastEnterSubscribeListTimeToNow() {
        getSp().edit().putLong(KEY_LAST_ENTER_SUBSCRIBE_LIST, System.currentTimeMillis()).commit();
    }

    public static boolean isFirstEnterApp() {
        // Defaults to true, so a fresh install counts as the first entry until
        // setIsNotFirstEnterApp runs.
        return getSp().getBoolean(KEY_FIRST_ENTER_APP, true);
    }

    public static void setIsNotFirstEnterApp() {
        getSp().edit().putBoolean(KEY_FIRST_ENTER_APP, false).commit();
    }

    /**
     * 支持的城市即本地数据库中的城市
     */
    public static List<HCCityEntity> getSupportCities() {
        return CityDAO.getInstance().getAllCities();
    }

    public static boolean hasShowedCheapIntro() {
        return getSp().getBoolean(KEY_SHOWED_CHEAP_INTRO, false);
    }

    public static void saveShowedCheapIntro() {
        getSp().edit().putBoolean(KEY_SHOWED_CHEAP_INTRO, true).commit();
    }
}
