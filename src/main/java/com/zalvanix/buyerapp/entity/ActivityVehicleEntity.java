/*
 * Builds an activity vehicle: the base constructor parses the shared fields with type
 * ACTIVITY_VEHICLE, then cheap_price is read on top.
 */
package com.zalvanix.buyerapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动车辆实体类
 */
public class ActivityVehicleEntity extends BaseVehicleEntity {

    public ActivityVehicleEntity(JSONObject obj) {
        super(obj, ACTIVITY_VEHICLE);
        try {
            // If cheap_price is missing, the stack trace is printed and cheapPrice keeps its
            // default of 0.
            setCheapPrice((float) obj.getDouble("cheap_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ActivityVehicleEntity() {
    }

}
