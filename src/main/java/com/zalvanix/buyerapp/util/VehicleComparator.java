/*
 * Orders vehicles by id compared as text, so numeric ids sort lexicographically, with 10 before 9,
 * and equal ids compare as 0.
 */
package com.zalvanix.buyerapp.util;

import com.zalvanix.buyerapp.entity.BaseVehicleEntity;

import java.util.Comparator;

public class VehicleComparator implements Comparator<BaseVehicleEntity> {
    @Override
    public int compare(BaseVehicleEntity baseVehicleEntity1, BaseVehicleEntity baseVehicleEntity2) {
        String VehicleId_1 = String.valueOf(baseVehicleEntity1.getId());
        String VehicleId_2 = String.valueOf(baseVehicleEntity2.getId());
        return VehicleId_1.compareTo(VehicleId_2);
    }
}
