/*
 * Holds one saved subscription: its id and the filter values it was created with. Equality and
 * hashing both go through condition(), so a set or list lookup treats subscriptions with matching
 * filters as duplicates even when their ids differ.
 */
package com.zalvanix.buyerapp.entity;

import java.util.Arrays;

/**
 * 订阅条件。条件字段与Filterterm同名；两个订阅的id不同而条件相同时视为同一订阅
 */
public class SubConditionDataEntity {
    private String id;// 订阅ID
    private String city_id;
    private String brand_id;
    private String series_id;
    /**
     * series_name is display text only. It is left out of condition(), so two subscriptions that
     * differ only in it are equal.
     */
    private String series_name;
    private float lowPrice;
    private float highPrice;
    private int gearboxType;
    private int from_year;
    private int to_year;
    private int from_miles;
    private int to_miles;
    private float from_emission;
    private float to_emission;
    private int vehicle_structure;
    private int femission_standard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public float getLowPrice() {
        return lowPrice;
    }

    public float getHighPrice() {
        return highPrice;
    }

    public int getGearboxType() {
        return gearboxType;
    }

    public int getFrom_year() {
        return from_year;
    }

    public int getTo_year() {
        return to_year;
    }

    public int getFrom_miles() {
        return from_miles;
    }

    public int getTo_miles() {
        return to_miles;
    }

    public float getFrom_emission() {
        return from_emission;
    }

    public float getTo_emission() {
        return to_emission;
    }

    public int getVehicle_structure() {
        return vehicle_structure;
    }

    public int getFemission_standard() {
        return femission_standard;
    }

    /**
     * Builds the comparison key in a fixed order. Primitives are boxed, so floats compare with
     * Float.equals, which treats 0.0 and -0.0 as different. Any field added to the filter must
     * also be added here to take part in equality.
     */
    private Object[] condition() {
        return new Object[] { city_id, brand_id, series_id, lowPrice, highPrice, gearboxType, from_year, to_year,
                from_miles, to_miles, from_emission, to_emission, vehicle_structure, femission_standard };
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares element by element with equals, and a null entry such as an unset
        // brand_id matches only null. For example, two subscriptions with ids "a" and "b" but the
        // same city, brand and ranges are equal.
        return o instanceof SubConditionDataEntity
                && Arrays.equals(condition(), ((SubConditionDataEntity) o).condition());
    }

    @Override
    public int hashCode() {
        // Built from the same array as equals, so equal subscriptions always share a hash.
        return Arrays.hashCode(condition());
    }
}
