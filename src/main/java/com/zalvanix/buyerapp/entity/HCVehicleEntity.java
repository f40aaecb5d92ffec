/*
 * Holds the full detail of one vehicle, with numbers typed as int or float and the pictures as a
 * list of URLs plus a separate cover URL. equals and hashCode both cover all 20 fields, so two
 * objects with the same id but any other field different, such as a changed price, are not equal.
 * Floats are compared and hashed through floatToIntBits, and null strings or lists count as equal
 * only to null. toString prints all 20 fields in declaration order.
 */
package com.zalvanix.buyerapp.entity;

import java.util.List;

/**
 * 车辆详情实体类
 */
public class HCVehicleEntity {

    /**
     * An int here, while HCSinglePicVehicleEntity holds it as a String.
     */
    private int id;// 车辆ID
    private String vehicle_name;// 车辆名称
    private int register_year;// 上牌年份
    private int register_month;// 上牌月份
    private int gearbox;// 变速箱类型
    /**
     * Like every float field here, equality is checked bit by bit through floatToIntBits rather
     * than with ==.
     */
    private float seller_price;// 卖家报价
    private float miles;// 表显公里数
    /**
     * Kept as a plain int and compared exactly in equals.
     */
    private int online_time;// 上线时间
    private float cut_price;// 降价金额
    private int city;// 所在城市
    private int status;// 车辆状态
    private int refresh_time;// 上次刷新时间
    private float quoted_price;// 报价
    private float dealer_buy_price;
    /**
     * Compared with List.equals, so the order of the URLs matters; a null list equals only another
     * null list.
     */
    private List<String> cover_image_urls;// 所有图片集合
    /**
     * Held separately from cover_image_urls, and both are compared in equals.
     */
    private String cover_image_url;// 封面图片
    private String award_info;// 奖励信息
    private String brand_name;// 品牌名称
    private String class_name;//级别名称
    private float dealer_price;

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

    public float getCut_price() {
        return cut_price;
    }

    public void setCut_price(float cut_price) {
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

    public List<String> getCover_image_urls() {
        return cover_image_urls;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list change equals and hashCode
     * for this object.
     */
    public void setCover_image_urls(List<String> cover_image_urls) {
        this.cover_image_urls = cover_image_urls;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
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

    public float getDealer_price() {
        return dealer_price;
    }

    public void setDealer_price(float dealer_price) {
        this.dealer_price = dealer_price;
    }

    /**
     * Fields are folded in alphabetical order with multiplier 31; each null reference adds 0, and
     * each float goes through floatToIntBits to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((award_info == null) ? 0 : award_info.hashCode());
        result = prime * result + ((brand_name == null) ? 0 : brand_name.hashCode());
        result = prime * result + city;
        result = prime * result + ((class_name == null) ? 0 : class_name.hashCode());
        result = prime * result + ((cover_image_url == null) ? 0 : cover_image_url.hashCode());
        result = prime * result + ((cover_image_urls == null) ? 0 : cover_image_urls.hashCode());
        result = prime * result + Float.floatToIntBits(cut_price);
        result = prime * result + Float.floatToIntBits(dealer_buy_price);
        result = prime * result + Float.floatToIntBits(dealer_price);
        result = prime * result + gearbox;
        result = prime * result + id;
        result = prime * result + Float.floatToIntBits(miles);
        result = prime * result + online_time;
        result = prime * result + Float.floatToIntBits(quoted_price);
        result = prime * result + refresh_time;
        result = prime * result + register_month;
        result = prime * result + register_year;
        result = prime * result + Float.floatToIntBits(seller_price);
        result = prime * result + status;
        result = prime * result + ((vehicle_name == null) ? 0 : vehicle_name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns early when both refer to the same object; the getClass check below means an
        // instance of a subclass is never equal to one of this class.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        HCVehicleEntity other = (HCVehicleEntity) obj;
        if (award_info == null) {
            if (other.award_info != null)
                return false;
        } else if (!award_info.equals(other.award_info))
            return false;
        if (brand_name == null) {
            if (other.brand_name != null)
                return false;
        } else if (!brand_name.equals(other.brand_name))
            return false;
        if (city != other.city)
            return false;
        if (class_name == null) {
            if (other.class_name != null)
                return false;
        } else if (!class_name.equals(other.class_name))
            return false;
        if (cover_image_url == null) {
            if (other.cover_image_url != null)
                return false;
        } else if (!cover_image_url.equals(other.cover_image_url))
            return false;
        if (cover_image_urls == null) {
            if (other.cover_image_urls != null)
                return false;
        } else if (!cover_image_urls.equals(other.cover_image_urls))
            return false;
        // With floatToIntBits, two NaN prices are equal while 0.0f and -0.0f differ, which ==
        // would treat the other way round.
        if (Float.floatToIntBits(cut_price) != Float.floatToIntBits(other.cut_price))
            return false;
        if (Float.floatToIntBits(dealer_buy_price) != Float.floatToIntBits(other.dealer_buy_price))
            return false;
        if (Float.floatToIntBits(dealer_price) != Float.floatToIntBits(other.dealer_price))
            return false;
        if (gearbox != other.gearbox)
            return false;
        if (id != other.id)
            return false;
        if (Float.floatToIntBits(miles) != Float.floatToIntBits(other.miles))
            return false;
        if (online_time != other.online_time)
            return false;
        if (Float.floatToIntBits(quoted_price) != Float.floatToIntBits(other.quoted_price))
            return false;
        if (refresh_time != other.refresh_time)
            return false;
        if (register_month != other.register_month)
            return false;
        if (register_year != other.register_year)
            return false;
        if (Float.floatToIntBits(seller_price) != Float.floatToIntBits(other.seller_price))
            return false;
        if (status != other.status)
            return false;
        // The last check; strings compare by content, and only after every other field has
        // matched.
        if (vehicle_name == null) {
            if (other.vehicle_name != null)
                return false;
        } else if (!vehicle_name.equals(other.vehicle_name))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, and null fields appear as the text null.
        return "HCVehicleEntity [id=" + id + ", vehicle_name=" + vehicle_name + ", register_year="
                + register_year + ", register_month=" + register_month + ", gearbox=" + gearbox
                + ", seller_price=" + seller_price + ", miles=" + miles + ", online_time="
                + online_time + ", cut_price=" + cut_price + ", city=" + city + ", status="
                + status + ", refresh_time=" + refresh_time + ", quoted_price=" + quoted_price
                + ", dealer_buy_price=" + dealer_buy_price + ", cover_image_urls="
                + cover_image_urls + ", cover_image_url=" + cover_image_url + ", award_info="
                + award_info + ", brand_name=" + brand_name + ", class_name=" + class_name
                + ", dealer_price=" + dealer_price + "]";
    }
}
