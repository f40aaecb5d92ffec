/*
 * Holds one vehicle record as plain fields named like JSON keys. Several are the keys
 * BaseVehicleEntity reads, such as seller_price, register_year, gearbox and award_info;
 * quoted_price and dealer_buy_price have no counterpart there. It does no parsing or checking: the
 * long constructor or the setters fill it, and the getters hand the values back unchanged. It does
 * not extend BaseVehicleEntity, so it carries no seller details, no type code and no image URL
 * conversion.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 收购车源实体类
 */
public class BuyVehicleEntity  {
    private int id;
    private String vehicle_name;
    private int register_year;
    private int register_month;
    private int gearbox;
    private float seller_price;
    private float miles;
    private int online_time;
    private String brand_name;
    private int brand_id;
    private int refresh_time;
    private int city;
    private int status;
    private int offline;
    private float cheap_price;
    private float cut_price;
    private float quoted_price;
    private float dealer_buy_price;
    private String class_name;
    private String award_info;
    private String cover_image_url;
    /**
     * An int flag, stored the same way BaseVehicleEntity stores followed in liked.
     */
    private int followed;

    /**
     * The parameters do not follow the field order. After brand_id come class_name, cut_price,
     * status, offline, city, cheap_price, refresh_time, quoted_price, dealer_buy_price,
     * cover_image_url, followed and award_info. Neighbouring values of one type, such as
     * seller_price and miles or quoted_price and dealer_buy_price, still compile when swapped.
     * Callers must therefore match this list position by position.
     */
    public BuyVehicleEntity(int id, String vehicle_name, int register_year, int register_month, int gearbox, float seller_price, float miles, int online_time, String brand_name, int brand_id, String class_name, float cut_price, int status, int offline, int city, float cheap_price, int refresh_time, float quoted_price, float dealer_buy_price, String cover_image_url, int followed, String award_info) {
        this.id = id;
        this.vehicle_name = vehicle_name;
        this.register_year = register_year;
        this.register_month = register_month;
        this.gearbox = gearbox;
        this.seller_price = seller_price;
        this.miles = miles;
        this.online_time = online_time;
        this.brand_name = brand_name;
        this.brand_id = brand_id;
        this.class_name = class_name;
        this.cut_price = cut_price;
        this.status = status;
        this.offline = offline;
        this.city = city;
        this.cheap_price = cheap_price;
        this.refresh_time = refresh_time;
        this.quoted_price = quoted_price;
        this.dealer_buy_price = dealer_buy_price;
        this.cover_image_url = cover_image_url;
        this.followed = followed;
        this.award_info = award_info;
    }
    
    /**
     * Leaves every number at 0 and every String null until the setters run.
     */
    public BuyVehicleEntity(){
    	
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

    /**
     * A float keeps about seven significant digits, so larger prices are rounded when stored.
     */
    public float getSeller_price() {
        return seller_price;
    }

    public void setSeller_price(float seller_price) {
        this.seller_price = seller_price;
    }

    public float getMiles() {
        return miles;
    }

    public void setMiles(float miles) {
        this.miles = miles;
    }

    public int getOnline_time() {
        return online_time;
    }

    public void setOnline_time(int online_time) {
        this.online_time = online_time;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * cut_price and cheap_price are separate fields; the constructor takes cut_price eleventh and
     * cheap_price sixteenth.
     */
    public float getCut_price() {
        return cut_price;
    }

    public void setCut_price(float cut_price) {
        this.cut_price = cut_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stored exactly as given, with no restriction to particular values.
     */
    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public float getCheap_price() {
        return cheap_price;
    }

    public void setCheap_price(float cheap_price) {
        this.cheap_price = cheap_price;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    /**
     * quoted_price and dealer_buy_price exist only in this class, not in BaseVehicleEntity.
     */
    public float getQuoted_price() {
        return quoted_price;
    }

    public void setQuoted_price(float quoted_price) {
        this.quoted_price = quoted_price;
    }

    public float getDealer_buy_price() {
        return dealer_buy_price;
    }

    public void setDealer_buy_price(float dealer_buy_price) {
        this.dealer_buy_price = dealer_buy_price;
    }

    /**
     * Stored raw, with no HCUtils.castImageUrl conversion and no single-space fallback for an
     * empty value.
     */
    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    /**
     * Null when the record was built with the no-argument constructor and never set.
     */
    public String getAward_info() {
        return award_info;
    }

    public void setAward_info(String award_info) {
        this.award_info = award_info;
    }
}
