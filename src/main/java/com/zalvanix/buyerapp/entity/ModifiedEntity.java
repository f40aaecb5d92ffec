/*
 * Vehicle record that mirrors a JSON vehicle object, with camel-case fields and float prices and
 * mileage. The JSON constructor reads sixteen keys and maps each one onto a field, for example
 * "seller_price" into vehiclePrice and "city" into cityCode. It never reads vehicleSourceId, which
 * stays 0 on that path. The field defaults matter only for the empty constructor, because the JSON
 * path overwrites every field that has a default.
 */
package com.zalvanix.buyerapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle record built from a JSON object, or field by field.
 */
public class ModifiedEntity extends BaseEntity {
    /**
     * Starts at 0, as cityCode does. Both keys are required by the JSON constructor, so these
     * defaults apply only to objects built empty.
     */
    private int id = 0;

    /**
     * Not read by the JSON constructor; only setVehicleSourceId moves it off 0.
     */
    private int vehicleSourceId;

    private String vehicleName;

    /**
     * Prices and mileage are float, so JSON doubles are narrowed. For example, 123456789.0 becomes
     * 123456792.0, and values beyond the float range become infinity.
     */
    private float cutPrice;

    private float vehiclePrice;

    private float miles;

    private int gearboxType;

    private int registYear;

    private int registMonth;

    private int cityCode = 0;

    private String brandName;

    private int brandId;

    private String awardInfo;

    /**
     * status starts at 3 and offline at 0 only on the empty path. The JSON constructor requires
     * both keys and overwrites them.
     */
    private int status = 3;

    private int offline = 0;

    private String className;

    private int refreshTime;

    public ModifiedEntity() {

    }

    /*
     * 用于json转换成实体
     */
    public ModifiedEntity(JSONObject json) {
        // A missing or mistyped key fails the construction, so no caller gets a partly filled
        // object.
        try {
            // Keys are read in this fixed order. The first missing or unconvertible key throws, so
            // no key after it is read.
            this.setId(json.getInt("id"));
            this.setCityCode(json.getInt("city"));
            this.setBrandName(json.getString("brand_name"));
            this.setBrandId(json.getInt("brand_id"));
            this.setClassName(json.getString("class_name"));
            this.setRegistMonth(json.getInt("register_month"));
            this.setRegistYear(json.getInt("register_year"));
            this.setVehicleName(json.getString("vehicle_name"));
            // The key "seller_price" feeds vehiclePrice, and the float cast keeps only about seven
            // significant digits.
            this.setVehiclePrice((float) json.getDouble("seller_price"));
            this.setGearboxType(json.getInt("gearbox"));
            this.setMiles((float) json.getDouble("miles"));
            this.setCutPrice((float) json.getDouble("cut_price"));
            this.setAwardInfo(json.getString("award_info"));
            this.setStatus(json.getInt("status"));
            this.setOffline(json.getInt("offline"));
            this.setRefreshTime(json.getInt("refresh_time"));
        } catch (JSONException e) {
            // Rethrows as an unchecked exception whose message starts with "vehicle json: "
            // followed by the library's message. The JSONException is kept as the cause.
            throw new IllegalArgumentException("vehicle json: " + e.getMessage(), e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVehicleSourceId() {
        return vehicleSourceId;
    }

    public void setVehicleSourceId(int vehicleSourceId) {
        this.vehicleSourceId = vehicleSourceId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public float getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(float cutPrice) {
        this.cutPrice = cutPrice;
    }

    public float getVehiclePrice() {
        return vehiclePrice;
    }

    public void setVehiclePrice(float vehiclePrice) {
        this.vehiclePrice = vehiclePrice;
    }

    public float getMiles() {
        return miles;
    }

    public void setMiles(float miles) {
        this.miles = miles;
    }

    public int getGearboxType() {
        return gearboxType;
    }

    public void setGearboxType(int gearboxType) {
        this.gearboxType = gearboxType;
    }

    public int getRegistYear() {
        return registYear;
    }

    public void setRegistYear(int registYear) {
        this.registYear = registYear;
    }

    public int getRegistMonth() {
        return registMonth;
    }

    public void setRegistMonth(int registMonth) {
        this.registMonth = registMonth;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(String awardInfo) {
        this.awardInfo = awardInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }
}
