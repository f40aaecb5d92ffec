/*
 * A vehicle in the browsing history, Serializable so it can be written out and read back whole.
 * Unlike the list entity, year, month and gearbox are ints, price and mileage are floats, and
 * there is a single cover image URL.
 */
package com.zalvanix.buyerapp.entity;

import java.io.Serializable;

/**
 * 浏览记录中的车辆，字段与HCVehicleEntity同名
 */
public class ScanHistoryEntity implements Serializable {
    /**
     * Kept fixed at 1 so objects serialized earlier still deserialize after compatible field
     * changes; changing this value makes them unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String vehicle_name;
    private int register_year;
    private int register_month;
    private int gearbox;
    private float seller_price;
    private float miles;
    private String cover_image_url;

    public int getId() {
        return id;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public int getRegister_year() {
        return register_year;
    }

    public int getRegister_month() {
        return register_month;
    }

    public int getGearbox() {
        return gearbox;
    }

    public float getSeller_price() {
        return seller_price;
    }

    public float getMiles() {
        return miles;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }
}
