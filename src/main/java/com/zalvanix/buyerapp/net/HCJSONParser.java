/*
 * Turns response strings into entities with Gson. Most methods go through parseData, which reads
 * the errno/data envelope and converts only data; parseAddUser, paseSubcribeId and
 * parseDeleteSubcribe map the whole body onto an entity instead. A failed request reaches here as
 * a null string, which Gson reads as null, so it takes the same fallback path as an unreadable
 * body.
 */
package com.zalvanix.buyerapp.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zalvanix.buyerapp.entity.AddUserEntity;
import com.zalvanix.buyerapp.entity.BHCVehicleItemEntity;
import com.zalvanix.buyerapp.entity.HCBSubcribeEntity;
import com.zalvanix.buyerapp.entity.HCBSubscribeIdEntity;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCCouponDetailEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.HCVehicleListDataEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务器的返回：{"errno":0,"errmsg":"","data":...}。返回体不可读或errno不为0时，
 * 各方法返回调用者能继续处理的值（空列表、空对象或null）
 */
public class HCJSONParser {
    private static Gson mGson = new Gson();
    private static final Type VEHICLE_LIST = new TypeToken<List<HCVehicleEntity>>() {
    }.getType();

    /**
     * Gson fills only errno and data; errmsg and any other fields are ignored, and a missing errno
     * stays 0.
     */
    private static class Reply {
        int errno;
        JsonElement data;
    }

    /**
     * 整个返回体，不可读时为null
     */
    private static <T> T parse(String json, Class<T> cls) {
        // Gson returns null for a null or empty string and throws JsonParseException subclasses
        // for malformed text, so both cases end as null here.
        try {
            return mGson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 返回体中的data，不可读或errno不为0时为null
     */
    private static <T> T parseData(String json, Type type) {
        Reply reply = parse(json, Reply.class);
        if (reply == null || reply.errno != 0) {
            return null;
        }
        try {
            // A missing data field is null, which Gson converts to null, so callers see the same
            // result as for an error reply.
            return mGson.fromJson(reply.data, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static List<HCVehicleEntity> parseVehicles(String json) {
        List<HCVehicleEntity> vehicles = parseData(json, VEHICLE_LIST);
        return vehicles == null ? new ArrayList<HCVehicleEntity>() : vehicles;
    }

    public static HCVehicleEntity parseVehicleDetail(String json) {
        return parseData(json, HCVehicleEntity.class);
    }

    public static List<HCVehicleEntity> parseSubscribeVehicleData(String json) {
        return parseVehicles(json);
    }

    public static BHCVehicleItemEntity parseGetVehicleSourceList(String json) {
        return parseData(json, BHCVehicleItemEntity.class);
    }

    /**
     * 失败时为null
     */
    public static AddUserEntity parseAddUser(String json) {
        // Checks errno on the entity itself because no envelope is unwrapped here.
        AddUserEntity entity = parse(json, AddUserEntity.class);
        return entity == null || entity.getErrno() != 0 ? null : entity;
    }

    public static HCCouponDetailEntity parseCouponDetail(String json) {
        HCCouponDetailEntity entity = parseData(json, HCCouponDetailEntity.class);
        return entity == null ? new HCCouponDetailEntity() : entity;
    }

    public static HCVehicleListDataEntity parseCollectList(String json) {
        HCVehicleListDataEntity entity = parseData(json, HCVehicleListDataEntity.class);
        return entity == null ? new HCVehicleListDataEntity() : entity;
    }

    /**
     * True only for a readable body with errno 0; the data part is not looked at.
     */
    public static boolean parseCollectResult(String json) {
        Reply reply = parse(json, Reply.class);
        return reply != null && reply.errno == 0;
    }

    public static HCBSubscribeIdEntity paseSubcribeId(String json) {
        // No errno check: any readable body, even an error reply, yields an entity filled from its
        // fields.
        HCBSubscribeIdEntity entity = parse(json, HCBSubscribeIdEntity.class);
        return entity == null ? new HCBSubscribeIdEntity() : entity;
    }

    /**
     * 返回体不可读时errno为-1，调用者不会删除本地的订阅
     */
    public static HCBSubcribeEntity parseDeleteSubcribe(String json) {
        HCBSubcribeEntity entity = parse(json, HCBSubcribeEntity.class);
        if (entity == null) {
            entity = new HCBSubcribeEntity();
            entity.setErrno(-1);
        }
        return entity;
    }

    public static HCCityEntity parseNearestCity(String json) {
        return parseData(json, HCCityEntity.class);
    }
}
