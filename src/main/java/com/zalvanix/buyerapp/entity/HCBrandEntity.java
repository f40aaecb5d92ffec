/*
 * Holds a brand as stored by BrandDAO. The series string is a comma-separated id list in the form
 * SeriesDAO.findSeriesById splits, so it can be passed there directly to load the brand's series.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 品牌，series为该品牌车系id，以逗号分隔，如"101,102,103"
 */
public class HCBrandEntity extends BaseEntity {
    private int brand_id;
    private String brand_name;
    private String series;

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

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }
}
