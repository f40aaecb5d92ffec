/*
 * A car series row stored by SeriesDAO, with the owning brand's id and name copied in.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 车系
 */
public class SeriesEntity extends BaseEntity {
    private int id;
    private String name;
    private int brand_id;
    private String brand_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use the id only. Two id-0 entries therefore compare equal even when
        // their brand fields differ, as with the any-series placeholders CarSeriesFragment builds
        // for different brands.
        return o instanceof SeriesEntity && ((SeriesEntity) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
