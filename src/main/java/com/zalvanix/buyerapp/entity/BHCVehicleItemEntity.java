/*
 * Holds one page of a vehicle search result: the total match count, kept as a string, and that
 * page's vehicles.
 */
package com.zalvanix.buyerapp.entity;

import java.util.List;

/**
 * 车源列表：符合条件的总数和当前页的车辆
 */
public class BHCVehicleItemEntity {
    private String count;
    private List<HCVehicleItemEntity> vehicles;

    public String getCount() {
        return count;
    }

    public List<HCVehicleItemEntity> getVehicles() {
        return vehicles;
    }
}
