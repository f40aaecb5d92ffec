package com.zalvanix.buyerapp.net;

import com.zalvanix.buyerapp.entity.SubConditionDataEntity;

import java.util.Map;

/**
 * skeleton
 */
public class HCRequestParam {

    public static Map<String, Object> filterVehicle(int page) {
        return null; // skeleton
    }

    public static Map<String, Object> getCheapVehicle(int page) {
        return null; // skeleton
    }

    public static Map<String, Object> getCheapVehicleSouceList(int page) {
        return null; // skeleton
    }

    public static Map<String, Object> getUserBaseRecommend(int page) {
        return null; // skeleton
    }

    public static Map<String, Object> addUser(String clientId) {
        return null; // skeleton
    }

    public static Map<String, Object> login(String phone) {
        return null; // skeleton
    }

    public static Map<String, Object> getVehicleDetail(String vehicleId) {
        return null; // skeleton
    }

    public static Map<String, Object> getCouponDetail(String couponId) {
        return null; // skeleton
    }

    public static Map<String, Object> getCollectionList(int page) {
        return null; // skeleton
    }

    public static Map<String, Object> cancelCollectVehicle(int vehicleId) {
        return null; // skeleton
    }

    public static Map<String, Object> subscribeVehicleByCondition(SubConditionDataEntity condition) {
        return null; // skeleton
    }

    public static Map<String, Object> unSubscribeVehicle(String subId) {
        return null; // skeleton
    }

    public static Map<String, Object> getSpecifySubscribeData(String subId, int page) {
        return null; // skeleton
    }

    public static Map<String, Object> getNearestCity(double latitude, double longitude) {
        return null; // skeleton
    }
}
