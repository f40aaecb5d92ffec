/*
 * Plain data holder for one vehicle listing, with values kept as primitive numbers, strings and
 * one list of strings. It can be filled in one step through the full constructor or field by field
 * through the setters. It has no validation and no derived values, so whatever a caller passes is
 * stored and returned unchanged. Getter and setter names keep the underscore form of the fields,
 * such as getSeller_price and setSeller_price.
 */
package com.zalvanix.buyerapp.entity;

import java.util.List;

public class CheapVehicleEntity {
    private int id;

    private String vehicle_name;

    private int register_year;

    private int register_month;

    /**
     * Held as an int code; this class defines no named values for it and accepts any int.
     */
    private int gearbox;

    /**
     * The four prices (seller, cut, quoted and dealer buy) are independent doubles, and nothing
     * here keeps any order between them, such as a cut price below the seller price.
     */
    private double seller_price;

    private double miles;

    /**
     * online_time and refresh_time are plain ints, and no unit is fixed in this class.
     */
    private int online_time;

    private double cut_price;

    private int city;

    private int status;

    private int refresh_time;

    private double quoted_price;

    private double dealer_buy_price;

    /**
     * Stored by reference. The constructor, getter and setter neither copy the list nor replace
     * null, so edits through a returned list show in this object and a null stays null.
     */
    private List<String> cover_image_url;

    private String award_info;

    private String brand_name;

    private String class_name;

    /**
     * Leaves every number at 0 and every reference at null, so the object can be built empty and
     * filled through the setters.
     */
    public CheapVehicleEntity() {

    }

    /**
     * Arguments are assigned in declaration order. Many neighbouring arguments share a type:
     * register_year, register_month and gearbox are all int, and seller_price and miles are both
     * double. Swapping two of them at a call site still compiles and stores the wrong values.
     */
    public CheapVehicleEntity(int id, String vehicle_name, int register_year, int register_month, int gearbox, double seller_price, double miles, int online_time, double cut_price, int city, int status, int refresh_time, double quoted_price, double dealer_buy_price, List<String> cover_image_url, String award_info, String brand_name, String class_name) {
        this.id = id;
        this.vehicle_name = vehicle_name;
        this.register_year = register_year;
        this.register_month = register_month;
        this.gearbox = gearbox;
        this.seller_price = seller_price;
        this.miles = miles;
        this.online_time = online_time;
        this.cut_price = cut_price;
        this.city = city;
        this.status = status;
        this.refresh_time = refresh_time;
        this.quoted_price = quoted_price;
        this.dealer_buy_price = dealer_buy_price;
        this.cover_image_url = cover_image_url;
        this.award_info = award_info;
        this.brand_name = brand_name;
        this.class_name = class_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public int getRegister_year() {
        return register_year;
    }

    public void setRegister_year(int register_year) {
        this.register_year = register_year;
    }

    public int getRegister_month() {
        return register_month;
    }

    public void setRegister_month(int register_month) {
        this.register_month = register_month;
    }

    public int getGearbox() {
        return gearbox;
    }

    public void setGearbox(int gearbox) {
        this.gearbox = gearbox;
    }

    public double getSeller_price() {
        return seller_price;
    }

    public void setSeller_price(double seller_price) {
        this.seller_price = seller_price;
    }

    public double getMiles() {
        return miles;
    }

    public void setMiles(double miles) {
        this.miles = miles;
    }

    public int getOnline_time() {
        return online_time;
    }

    public void setOnline_time(int online_time) {
        this.online_time = online_time;
    }

    public double getCut_price() {
        return cut_price;
    }

    public void setCut_price(double cut_price) {
        this.cut_price = cut_price;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    public double getQuoted_price() {
        return quoted_price;
    }

    public void setQuoted_price(double quoted_price) {
        this.quoted_price = quoted_price;
    }

    public double getDealer_buy_price() {
        return dealer_buy_price;
    }

    public void setDealer_buy_price(double dealer_buy_price) {
        this.dealer_buy_price = dealer_buy_price;
    }

    /**
     * Returns the stored list itself, so callers share it with this object.
     */
    public List<String> getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(List<String> cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getAward_info() {
        return award_info;
    }

    public void setAward_info(String award_info) {
        this.award_info = award_info;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
