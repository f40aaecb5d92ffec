package com.zalvanix.buyerapp.adapter;

import android.content.Context;

import com.zalvanix.buyerapp.entity.HCVehicleEntity;

import java.util.List;

/**
 * skeleton
 */
public class CheapVehicleAdapter extends HCCommonAdapter<HCVehicleEntity> {

    public CheapVehicleAdapter(Context context, List<HCVehicleEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setIsUsereBase() {
        // skeleton
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        // skeleton
    }
}
