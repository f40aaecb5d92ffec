/*
 * Holds a city with its id, name and region name. It extends BaseEntity, the type the DAO hooks
 * accept, and the filter bar shows its city name.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 城市，domain为所在区域（华北、华东等）
 */
public class HCCityEntity extends BaseEntity {
    private int city_id;
    private String city_name;
    private String domain;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
