/*
 * Holds one page of the favourites list. vehicle_count is the total number saved, while
 * vehicle_list holds only the current page's entries.
 */
package com.zalvanix.buyerapp.entity;

import java.util.List;

/**
 * 收藏列表：收藏总数和当前页的车辆
 */
public class HCVehicleListDataEntity {
    private int vehicle_count;
    private List<HCSinglePicVehicleEntity> vehicle_list;

    public int getVehicle_count() {
        return vehicle_count;
    }

    public List<HCSinglePicVehicleEntity> getVehicle_list() {
        return vehicle_list;
    }
}
