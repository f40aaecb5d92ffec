package com.zalvanix.buyerapp.net;

import com.zalvanix.buyerapp.entity.AddUserEntity;
import com.zalvanix.buyerapp.entity.BHCVehicleItemEntity;
import com.zalvanix.buyerapp.entity.HCBSubcribeEntity;
import com.zalvanix.buyerapp.entity.HCBSubscribeIdEntity;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCCouponDetailEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.HCVehicleListDataEntity;

import java.util.List;

/**
 * skeleton
 */
public class HCJSONParser {

    public static List<HCVehicleEntity> parseVehicles(String json) {
        return null; // skeleton
    }

    public static HCVehicleEntity parseVehicleDetail(String json) {
        return null; // skeleton
    }

    public static List<HCVehicleEntity> parseSubscribeVehicleData(String json) {
        return null; // skeleton
    }

    public static BHCVehicleItemEntity parseGetVehicleSourceList(String json) {
        return null; // skeleton
    }

    public static AddUserEntity parseAddUser(String json) {
        return null; // skeleton
    }

    public static HCCouponDetailEntity parseCouponDetail(String json) {
        return null; // skeleton
    }

    public static HCVehicleListDataEntity parseCollectList(String json) {
        return null; // skeleton
    }

    public static boolean parseCollectResult(String json) {
        return false; // skeleton
    }

    public static HCBSubscribeIdEntity paseSubcribeId(String json) {
        return null; // skeleton
    }

    public static HCBSubcribeEntity parseDeleteSubcribe(String json) {
        return null; // skeleton
    }

    public static HCCityEntity parseNearestCity(String json) {
        return null; // skeleton
    }
}
