/*
 * Keeps API responses and user lists in ACache so screens can show earlier data. Raw response
 * strings for home recommendations, hot keywords, banner, cheap vehicles, good vehicles and sale
 * service go through cacheData, which hands the put to HCThreadUtils, and are read back as
 * strings, with parseVehicles turning vehicle responses into entity lists. Search suggestions,
 * search history and scan history are stored as JSON lists: each save reads the current list,
 * merges the new item in, and writes the whole list back.
 */
package com.zalvanix.buyerapp.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.ScanHistoryEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据缓存整理，接口数据缓存和使用分类
 */
public class HCCacheUtils {
    /**
     * One Gson instance reused for every JSON read and write in this class.
     */
    private static Gson mGson = new Gson();
    /**
     * 搜索历史key
     */
    private static final String SEARCH_HISTORY = "searchHistory";
    /**
     * Used both as the entry key and as the second argument of ACache.get, so suggestions go
     * through a different ACache.get call from the one getCache makes.
     */
    private static final String SEARCH_SUGGESTION_DATA_KEY = "haoche_search_suggestion";
    /**
     * 首页推荐车
     */
    private static final String HOME_RECOMMAND_VEHICLE = "homeRecommandCheapVehicles";
    /**
     * 热门搜索
     */
    private static final String HOT_KEY_SEARCH = "hotKeySearch";
    /**
     * 轮播图
     */
    private static final String HOME_BANNER_DATA = "homeBannerData";
    /**
     * 特价车
     */
    private static final String CHEAPVEHICLES = "cheapVehicles";

    /**
     * 买新车
     */
    private static final String ALL_GOOD_VEHICLES = "allGoodVehicles";

    /**
     * 服务信息
     */
    private static final String HC_SALE_SERVICE = "hc_sale_service";

    /**
     * 浏览记录
     */
    private static final String SCAN_HISTORY = "scanHistory";

    /**
     * Looks the store up from the context held in GlobalData on every call instead of keeping a
     * reference.
     */
    private static ACache getCache() {
        return ACache.get(GlobalData.mContext);
    }

    private static void cacheData(final String key, final String value) {
        // A null or empty key or value is dropped, so an empty response never replaces an earlier
        // cached one.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key))
            return;
        
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                getCache().put(key, value);
            }
        };
        // The put runs through HCThreadUtils.execute instead of inline; the void caller gets no
        // signal when it finishes.
        HCThreadUtils.execute(command);
    }

    public static void cacheSuggestionData(List<String> listData) {
        // Null or empty input leaves the stored suggestions untouched.
        if (null != listData && !listData.isEmpty()) {
            List<String> savedDatas = HCCacheUtils.getCacheSuggestion();
            for (String s : listData) {
                // Keeps the stored order and appends only unseen strings: saved [a, b] plus [b, c]
                // gives [a, b, c].
                if (!savedDatas.contains(s)) {
                    savedDatas.add(s);
                }
            }
            Type type = new TypeToken<List<String>>() {}.getType();
            // The extra put argument is 86400, the seconds in one day (24*60*60).
            ACache.get(GlobalData.mContext, SEARCH_SUGGESTION_DATA_KEY).put(SEARCH_SUGGESTION_DATA_KEY, NBSGsonInstrumentation.toJson(mGson, savedDatas, type), 24 * 60 * 60);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<String> getCacheSuggestion() {
        // Starts as an empty modifiable list, so a missing entry still gives cacheSuggestionData
        // something to append to.
        List<String> list = new ArrayList<>();
        String json = ACache.get(GlobalData.mContext, SEARCH_SUGGESTION_DATA_KEY).getAsString(SEARCH_SUGGESTION_DATA_KEY);
        if (!TextUtils.isEmpty(json))
            list = (List<String>) NBSGsonInstrumentation.fromJson(mGson, json, new TypeToken<List<String>>() {}.getType());
        return list;
    }

    public static void cacheHomeRecommandVehicle(String response) {
        cacheData(HOME_RECOMMAND_VEHICLE, response);
    }

    public static String getHomeRecommandVehicleFromCache() {
        return getCache().getAsString(HOME_RECOMMAND_VEHICLE);
    }

    public static String getHotKeyFromCache() {
        return getCache().getAsString(HOT_KEY_SEARCH);
    }

    public static void cacheHotKeySearch(String response) {
        cacheData(HOT_KEY_SEARCH, response);
    }

    public static void cacheHomeBannerData(String response) {
        cacheData(HOME_BANNER_DATA, response);
    }

    public static String getBannerDataFromCache() {
        return getCache().getAsString(HOME_BANNER_DATA);
    }

    public static void cacheRecommendVehicles(String response) {
        // Same key as cacheHomeRecommandVehicle, so both methods overwrite one entry, which
        // getCachedRecommendVehicles parses.
        cacheData(HOME_RECOMMAND_VEHICLE, response);
    }

    public static List<HCVehicleEntity> getCachedRecommendVehicles() {
        return parseVehicles(getCache().getAsString(HOME_RECOMMAND_VEHICLE));
    }

    public static List<HCVehicleEntity> getCacheCheapVehicle() {
        return parseVehicles(getCache().getAsString(CHEAPVEHICLES));
    }

    public static void cacheBuyVehicles(String response) {
        // Shares ALL_GOOD_VEHICLES with cacheAllGoodVehicles, so the two writers replace each
        // other's data.
        cacheData(ALL_GOOD_VEHICLES, response);
    }

    public static String getCacheBuyVehicles() {
        return getCache().getAsString(ALL_GOOD_VEHICLES);
    }

    /**
     * 缓存的是车辆列表接口的返回 {"errno":0,"errmsg":"","data":[车辆,...]}，取其data；没有缓存时为空列表
     */
    private static List<HCVehicleEntity> parseVehicles(String response) {
        List<HCVehicleEntity> list = new ArrayList<HCVehicleEntity>();
        if (!TextUtils.isEmpty(response)) {
            // For {"errno":0,"errmsg":"","data":[v1,v2]} this picks the data array, which is then
            // mapped to two HCVehicleEntity items.
            JsonElement data = JsonParser.parseString(response).getAsJsonObject().get("data");
            list.addAll(mGson.<List<HCVehicleEntity>>fromJson(data, new TypeToken<List<HCVehicleEntity>>() {}.getType()));
        }
        return list;
    }

    public static void cacheAllGoodVehicles(String response) {
        cacheData(ALL_GOOD_VEHICLES, response);
    }

    public static String getAllGoodVehiclesFromCache() {
        return getCache().getAsString(ALL_GOOD_VEHICLES);
    }

    public static void cacheCheapVehicles(String response) {
        cacheData(CHEAPVEHICLES, response);
    }

    public static String getCheapvehiclesFromCache() {
        return getCache().getAsString(CHEAPVEHICLES);
    }

    private static void setSearchHistory(List<String> mSearchData) {
        if (null != mSearchData) {
            String str = NBSGsonInstrumentation.toJson(mGson, mSearchData, new TypeToken<List<String>>() {}.getType());
            cacheData(SEARCH_HISTORY, str);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<String> getSearchHistory() {
        List<String> searchHistory;
        String historyStr = getCache().getAsString(SEARCH_HISTORY);
        // No stored history gives an empty list rather than null, so saveHistory can insert
        // straight away.
        if (TextUtils.isEmpty(historyStr)) {
            searchHistory = new ArrayList<String>();
        } else {
            searchHistory = (ArrayList<String>) NBSGsonInstrumentation.fromJson(mGson, historyStr, new TypeToken<List<String>>() {
            }.getType());
        }
        return searchHistory;
    }

    public static void saveHistory(String key) {
        if(TextUtils.isEmpty(key))
            return;
        List<String> searchHistory = getSearchHistory();
        // Moves a repeated key to the front: history [a, b] with key b becomes [b, a].
        if (searchHistory.contains(key)) {
            searchHistory.remove(key);
        }
        searchHistory.add(0, key);
        // Keeps only the 20 newest: a 21st insert drops the oldest entry at the end.
        if (searchHistory.size() > 20)
            searchHistory = searchHistory.subList(0, 20);

        setSearchHistory(searchHistory);
    }

    public static String getSaleService() {
        return getCache().getAsString(HC_SALE_SERVICE);
    }

    public static void cacheSaleService(String response) {
        cacheData(HC_SALE_SERVICE, response);
    }

    /**
     * 记下看过的车：放到最前，去掉同一辆车的旧记录
     */
    public static void saveScanHistory(ScanHistoryEntity entity) {
        List<ScanHistoryEntity> history = getScanHistory();
        // Walks backwards so removing index i does not shift entries still to be checked; every
        // old record with the same id is removed.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getId() == entity.getId())
                history.remove(i);
        }
        history.add(0, entity);
        // Written directly instead of through cacheData, so the save runs on the calling thread;
        // this list has no size cap.
        getCache().put(SCAN_HISTORY, mGson.toJson(history));
    }

    /**
     * 看过的车，最新的在前；没有时为空列表
     */
    public static List<ScanHistoryEntity> getScanHistory() {
        String json = getCache().getAsString(SCAN_HISTORY);
        if (TextUtils.isEmpty(json))
            return new ArrayList<ScanHistoryEntity>();
        return mGson.fromJson(json, new TypeToken<List<ScanHistoryEntity>>() {}.getType());
    }
}
