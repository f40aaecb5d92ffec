/*
 * One vehicle row from a search page, with price, year, month and mileage kept as strings and a
 * list of cover image URLs. Identity is the vehicle id alone, so the same vehicle arriving on two
 * pages counts as one in sets.
 */
package com.zalvanix.buyerapp.entity;

import java.util.List;

/**
 * 车源列表中的一辆车，数值以字符串保存
 */
public class HCVehicleItemEntity {
    private String id;
    private String vehicle_name;
    private String seller_price;
    private String register_year;
    private String register_month;
    private String miles;
    private String geerbox_type;
    private List<String> cover_image_urls;
    private String suitable;
    private int bang_count;

    public String getSeller_price() {
        return seller_price;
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

    public String getMiles() {
        return miles;
    }

    public String getGeerbox_type() {
        return geerbox_type;
    }

    public List<String> getCover_image_urls() {
        return cover_image_urls;
    }

    public String getSuitable() {
        return suitable;
    }

    public int getBang_count() {
        return bang_count;
    }

    /**
     * 同一辆车id相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Using getClass rather than instanceof means a subclass instance is never equal to a
        // plain one.
        if (o == null || getClass() != o.getClass())
            return false;
        HCVehicleItemEntity other = (HCVehicleItemEntity) o;
        // A null id is equal only to the same object, even when compared with another null id.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, which stays consistent with equals because such objects never match
        // other objects.
        return id == null ? 0 : id.hashCode();
    }
}
