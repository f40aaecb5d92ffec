/*
 * Builds the form parameter maps for each server action. Every map starts with action;
 * user-specific ones add userid from the stored user data, and list queries add page and the
 * current city id from HCUtils. The maps go into an HCRequest and are turned into text form fields
 * by AppNetServer.
 */
package com.zalvanix.buyerapp.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求的参数：action加上该请求的字段，筛选条件、城市和用户取当前保存的
 */
public class HCRequestParam {
    private static Gson mGson = new Gson();

    /**
     * Returns a fresh HashMap on each call, so callers may add fields freely.
     */
    private static Map<String, Object> action(String action) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action", action);
        return params;
    }

    /**
     * 需要用户的请求带上userid
     */
    private static Map<String, Object> userAction(String action) {
        Map<String, Object> params = action(action);
        params.put("userid", GlobalData.userDataHelper.getUserId());
        return params;
    }

    /**
     * 按筛选条件分页的请求；没有品牌、车系时为0
     */
    private static Map<String, Object> filterAction(String action, Filterterm term, int page) {
        // Only the first brand and first series of the term are sent; city_id comes from HCUtils
        // rather than from the term, so a term saved for another city still queries the current
        // one.
        Map<String, Object> params = action(action);
        params.put("page", page);
        params.put("order_type", term.getOrderType());
        params.put("city_id", HCUtils.getCityId());
        // Example: a brand list whose first entry has id 5 sends brand_id 5; an empty list sends
        // 0.
        params.put("brand_id", term.getBrandList().isEmpty() ? 0 : term.getBrandList().get(0).getBrandId());
        params.put("series_id", term.getSeriesLists().isEmpty() ? 0 : term.getSeriesLists().get(0).getId());
        // Prices and detail ranges are sent as stored in the term; FilterUtils.parseRange fills 0
        // for an open end, so "30万以上" arrives as low_price 30 and high_price 0.
        params.put("low_price", term.getLowPrice());
        params.put("high_price", term.getHighPrice());
        params.put("gearbox_type", term.getGearboxType());
        params.put("from_year", term.getFrom_year());
        params.put("to_year", term.getTo_year());
        params.put("from_miles", term.getFrom_miles());
        params.put("to_miles", term.getTo_miles());
        params.put("from_emission", term.getFrom_emission());
        params.put("to_emission", term.getTo_emission());
        params.put("vehicle_structure", term.getVehicle_structure());
        params.put("femission_standard", term.getFemission_standard());
        return params;
    }

    public static Map<String, Object> filterVehicle(int page) {
        // Always uses the normal term, whatever isCheapVehilce says.
        return filterAction("filterVehicle", FilterUtils.getNormalFilterterm(), page);
    }

    public static Map<String, Object> getCheapVehicle(int page) {
        return filterAction("getCheapVehicle", FilterUtils.getCheapFilterTerm(), page);
    }

    public static Map<String, Object> getCheapVehicleSouceList(int page) {
        // Uses the in-memory cheap term, the same one getCheapVehicle sends.
        return filterAction("getCheapVehicleSouceList", FilterUtils.getCheapFilterTerm(), page);
    }

    /**
     * Recommendation list for the current user; sends page and city but no filter term.
     */
    public static Map<String, Object> getUserBaseRecommend(int page) {
        Map<String, Object> params = userAction("getUserBaseRecommend");
        params.put("page", page);
        params.put("city_id", HCUtils.getCityId());
        return params;
    }

    /**
     * Carries only the client id, with no userid, since it starts from action rather than
     * userAction.
     */
    public static Map<String, Object> addUser(String clientId) {
        Map<String, Object> params = action("addUser");
        params.put("client_id", clientId);
        return params;
    }

    public static Map<String, Object> login(String phone) {
        Map<String, Object> params = action("login");
        params.put("phone", phone);
        return params;
    }

    public static Map<String, Object> getVehicleDetail(String vehicleId) {
        Map<String, Object> params = action("getVehicleDetail");
        params.put("vehicle_id", vehicleId);
        return params;
    }

    public static Map<String, Object> getCouponDetail(String couponId) {
        Map<String, Object> params = action("getCouponDetail");
        params.put("coupon_id", couponId);
        return params;
    }

    public static Map<String, Object> getCollectionList(int page) {
        Map<String, Object> params = userAction("getCollectionList");
        params.put("page", page);
        return params;
    }

    public static Map<String, Object> cancelCollectVehicle(int vehicleId) {
        Map<String, Object> params = userAction("cancelCollectVehicle");
        params.put("vehicle_id", vehicleId);
        return params;
    }

    /**
     * 订阅条件转成服务器的字段名：lowPrice、highPrice、gearboxType为low_price、high_price、gearbox_type
     */
    public static Map<String, Object> subscribeVehicleByCondition(SubConditionDataEntity condition) {
        // The condition is turned into a JSON tree so fields can be renamed before sending; when a
        // source field is absent, remove returns null and add stores a JSON null under the new
        // name.
        JsonObject json = mGson.toJsonTree(condition).getAsJsonObject();
        json.add("low_price", json.remove("lowPrice"));
        json.add("high_price", json.remove("highPrice"));
        json.add("gearbox_type", json.remove("gearboxType"));
        Map<String, Object> params = userAction("subscribeVehicleByCondition");
        params.put("city_id", HCUtils.getCityId());
        // The whole condition travels as one JSON string field, not as separate form fields.
        params.put("condition", json.toString());
        return params;
    }

    public static Map<String, Object> unSubscribeVehicle(String subId) {
        Map<String, Object> params = userAction("unSubscribeVehicle");
        params.put("sub_id", subId);
        return params;
    }

    /**
     * Pages through the vehicles of one subscription identified by sub_id.
     */
    public static Map<String, Object> getSpecifySubscribeData(String subId, int page) {
        Map<String, Object> params = userAction("getSpecifySubscribeData");
        params.put("sub_id", subId);
        params.put("page", page);
        return params;
    }

    public static Map<String, Object> getNearestCity(double latitude, double longitude) {
        Map<String, Object> params = action("getNearestCity");
        // The doubles are later sent through String.valueOf, e.g. 39.9 becomes "39.9".
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return params;
    }
}
