/*
 * A list-item view of a vehicle that keeps every value except suitable as a String, where
 * HCVehicleEntity types the same values as int or float. It only stores values, with no parsing or
 * checks, and each String field is null until set. It does not override equals or hashCode, so two
 * instances compare by identity even when their contents are the same.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 车源ListItem对象
 */
public class HCSinglePicVehicleEntity {
    /**
     * A String here, while HCVehicleEntity holds the id as an int, so moving between the two needs
     * parsing.
     */
    private String id;
    private String vehicle_name;
    /**
     * Year and month are kept as two separate strings, so display code has to join them itself.
     */
    private String register_year;
    private String register_month;
    private String gearbox;
    /**
     * Prices stay raw strings; any arithmetic has to parse them and handle null or empty values
     * first.
     */
    private String seller_price;
    private String miles;
    private String online_time;
    private String cut_price;
    /**
     * City arrives as a String here, not as the int that HCVehicleEntity uses.
     */
    private String city;
    private String status;
    private String class_name;// 车的级别
    private String brand_name;

    private String refresh_time;// 上次刷新时间
    private String cover_image_url;// 封面图片
    /**
     * Held as a String here, like the other prices, while HCVehicleEntity holds it as a float.
     */
    private String dealer_price;
    private String quoted_price;

    /**
     * The only numeric field; it reads 0 until set.
     */
    private int suitable;

    /**
     * The setters just assign the argument; none of them trims or validates it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public void setRegister_year(String register_year) {
        this.register_year = register_year;
    }

    public void setRegister_month(String register_month) {
        this.register_month = register_month;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public void setSeller_price(String seller_price) {
        this.seller_price = seller_price;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public void setCut_price(String cut_price) {
        this.cut_price = cut_price;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setRefresh_time(String refresh_time) {
        this.refresh_time = refresh_time;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public void setDealer_price(String dealer_price) {
        this.dealer_price = dealer_price;
    }

    public void setQuoted_price(String quoted_price) {
        this.quoted_price = quoted_price;
    }

    public void setSuitable(int suitable) {
        this.suitable = suitable;
    }

    public String getId() {
        return id;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public String getRegister_year() {
        return register_year;
    }

    public String getRegister_month() {
        return register_month;
    }

    public String getGearbox() {
        return gearbox;
    }

    public String getSeller_price() {
        return seller_price;
    }

    public String getMiles() {
        return miles;
    }

    public String getOnline_time() {
        return online_time;
    }

    public String getCut_price() {
        return cut_price;
    }

    public String getCity() {
        return city;
    }

    public String getStatus() {
        return status;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getRefresh_time() {
        return refresh_time;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getDealer_price() {
        return dealer_price;
    }

    public String getQuoted_price() {
        return quoted_price;
    }

    public int getSuitable() {
        return suitable;
    }
}
