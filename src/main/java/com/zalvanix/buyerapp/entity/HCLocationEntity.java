/*
 * Immutable result of a location lookup, holding the city name and coordinates. All three values
 * are set once in the constructor and only read afterwards; the longitude getter is spelled
 * getlongitude.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 定位结果：所在城市和经纬度
 */
public class HCLocationEntity {
    private String city_name;
    private double latitude;
    private double longitude;

    public HCLocationEntity(String city_name, double latitude, double longitude) {
        this.city_name = city_name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity_name() {
        return city_name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getlongitude() {
        return longitude;
    }
}
