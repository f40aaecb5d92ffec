/*
 * Holds the buyer's current vehicle search filter: sort order, price range, gearbox, brands,
 * series, year, mileage and emission ranges, body structure, emission standard and a city id.
 * Every numeric field starts at 0, and 0 means the option is not set. isDefault covers the main
 * options (sort, brands, prices, gearbox), and clear resets exactly those. isMoreDefault covers
 * gearbox and the extra range options. equals and hashCode compare all fields by value, so any
 * setter changes the hash, and an instance must not be changed while it is a key in a hash-based
 * collection.
 */
package com.zalvanix.buyerapp.data;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.SeriesEntity;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件
 */
public class Filterterm {
    /**
     * Set only through setCityID and has no getter, yet takes part in equals, hashCode and
     * toString.
     */
    private int cityID = 12;
    /**
     * 0 is the default sort and also serves as the index that getDescriptionSort looks up.
     */
    private int orderType = 0;// 排序类型
    /**
     * With lowPrice also 0, this means no price bound, and isDefault treats the pair as
     * unfiltered.
     */
    private float highPrice = 0;// 最高价格
    private float lowPrice = 0;// 最低价格
    private int gearboxType = 0;// 变速箱类型
    /**
     * Starts as an empty mutable list; clear empties it in place, so a list passed in through
     * setBrandList or setBrandIdList is itself emptied by clear.
     */
    private List<Brand> brandList = new ArrayList<Brand>();// 品牌集合
    /**
     * Not reset by clear and not checked by isDefault or isMoreDefault, yet it takes part in
     * equals and hashCode.
     */
    private List<SeriesEntity> seriesLists = new ArrayList<SeriesEntity>();

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    /**
     * 排序的文字，即hc_popub_sort中第orderType项
     */
    public String getDescriptionSort() {
        // orderType must lie between 0 and the array length minus 1, or an
        // ArrayIndexOutOfBoundsException is thrown; for example, orderType 2 returns the third
        // string.
        return HCUtils.getResArray(R.array.hc_popub_sort)[orderType];
    }

    public List<SeriesEntity> getSeriesLists() {
        return seriesLists;
    }

    public void setSeriesLists(List<SeriesEntity> seriesLists) {
        this.seriesLists = seriesLists;
    }

    /** 年限 */
    private int from_year;
    /**
     * Like the other range fields below, this stays 0 unless set, and isMoreDefault treats 0 as
     * unset.
     */
    private int to_year;
    /** 表显里程 */
    private int from_miles;
    private int to_miles;
    /** 排量 */
    private float from_emission;
    private float to_emission;
    /** 车身结构（SUV，MPV，跑车） */
    private int vehicle_structure;
    /** 排放标准（国V，国IV） */
    private int femission_standard;

    public int getFrom_year() {
        return from_year;
    }

    public void setFrom_year(int from_year) {
        this.from_year = from_year;
    }

    public int getTo_year() {
        return to_year;
    }

    public void setTo_year(int to_year) {
        this.to_year = to_year;
    }

    public int getFrom_miles() {
        return from_miles;
    }

    public void setFrom_miles(int from_miles) {
        this.from_miles = from_miles;
    }

    public int getTo_miles() {
        return to_miles;
    }

    public void setTo_miles(int to_miles) {
        this.to_miles = to_miles;
    }

    public float getFrom_emission() {
        return from_emission;
    }

    public void setFrom_emission(float from_emission) {
        this.from_emission = from_emission;
    }

    public float getTo_emission() {
        return to_emission;
    }

    public void setTo_emission(float to_emission) {
        this.to_emission = to_emission;
    }

    public int getVehicle_structure() {
        return vehicle_structure;
    }

    public void setVehicle_structure(int vehicle_structure) {
        this.vehicle_structure = vehicle_structure;
    }

    public int getFemission_standard() {
        return femission_standard;
    }

    public void setFemission_standard(int femission_standard) {
        this.femission_standard = femission_standard;
    }

    /**
     * Assigns the same field as setBrandIdList; a null list makes clear and isDefault throw
     * NullPointerException, while equals and hashCode accept null.
     */
    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }

    public float getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    public float getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    public int getGearboxType() {
        return gearboxType;
    }

    public void setGearboxType(int gearboxType) {
        this.gearboxType = gearboxType;
    }

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandIdList(List<Brand> brandList) {
        this.brandList = brandList;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * After this call isDefault returns true as long as brandList is not null; series, year,
     * mileage, emission, structure, emission standard and cityID are kept.
     */
    public void clear() {
        this.orderType = 0;
        this.brandList.clear();
        this.highPrice = 0;
        this.lowPrice = 0;
        this.gearboxType = 0;
    }

    public boolean isDefault() {
        // Plain float comparison, so -0.0f also counts as 0 here even though equals tells -0.0f
        // and 0.0f apart.
        if (orderType == 0 && brandList.size() == 0 && highPrice == 0 && lowPrice == 0 && gearboxType == 0) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each field is folded in with multiplier 31; a null list adds 0, and floats go through
        // floatToIntBits so that the hash agrees with equals.
        result = prime * result + ((brandList == null) ? 0 : brandList.hashCode());
        result = prime * result + cityID;
        result = prime * result + femission_standard;
        result = prime * result + Float.floatToIntBits(from_emission);
        result = prime * result + from_miles;
        result = prime * result + from_year;
        result = prime * result + gearboxType;
        result = prime * result + Float.floatToIntBits(highPrice);
        result = prime * result + Float.floatToIntBits(lowPrice);
        result = prime * result + orderType;
        result = prime * result + (seriesLists != null ? seriesLists.hashCode() : 0);
        result = prime * result + Float.floatToIntBits(to_emission);
        result = prime * result + to_miles;
        result = prime * result + to_year;
        result = prime * result + vehicle_structure;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // The lists are compared with List.equals, so element order and each element's own equals
        // decide the result.
        Filterterm other = (Filterterm) obj;
        if (brandList == null) {
            if (other.brandList != null)
                return false;
        } else if (!brandList.equals(other.brandList))
            return false;
        if (cityID != other.cityID)
            return false;
        if (femission_standard != other.femission_standard)
            return false;
        // floatToIntBits makes NaN equal to NaN and makes 0.0f differ from -0.0f, unlike ==.
        if (Float.floatToIntBits(from_emission) != Float.floatToIntBits(other.from_emission))
            return false;
        if (from_miles != other.from_miles)
            return false;
        if (from_year != other.from_year)
            return false;
        if (gearboxType != other.gearboxType)
            return false;
        if (Float.floatToIntBits(highPrice) != Float.floatToIntBits(other.highPrice))
            return false;
        if (Float.floatToIntBits(lowPrice) != Float.floatToIntBits(other.lowPrice))
            return false;
        if (orderType != other.orderType)
            return false;
        if (seriesLists == null) {
            if (other.seriesLists != null)
                return false;
        } else if (!seriesLists.equals(other.seriesLists))
            return false;
        if (Float.floatToIntBits(to_emission) != Float.floatToIntBits(other.to_emission))
            return false;
        if (to_miles != other.to_miles)
            return false;
        if (to_year != other.to_year)
            return false;
        if (vehicle_structure != other.vehicle_structure)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Filterterm [cityID=" + cityID + ", orderType=" + orderType + ", highPrice="
                + highPrice + ", lowPrice=" + lowPrice + ", gearboxType=" + gearboxType
                + ", brandList=" + brandList + ", seriesLists=" + seriesLists + ", from_year=" + from_year
                + ", to_year=" + to_year + ", from_miles=" + from_miles + ", to_miles=" + to_miles
                + ", from_emission=" + from_emission + ", to_emission=" + to_emission
                + ", vehicle_structure=" + vehicle_structure + ", femission_standard="
                + femission_standard + "]";
    }

    /**
     * Leaves out orderType, prices and brands; gearbox is the one field checked by both this and
     * isDefault.
     */
    public boolean isMoreDefault() {
        if (getGearboxType() != 0)
            return false;
        if (getFrom_year() != 0 || getTo_year() != 0)
            return false;
        if (getFrom_miles() != 0 || getTo_miles() != 0)
            return false;
        if (getFrom_emission() != 0 || getTo_emission() != 0)
            return false;
        if (getVehicle_structure() != 0)
            return false;
        if (getFemission_standard() != 0)
            return false;
        return true;

    }

}
