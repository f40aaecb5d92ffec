package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.view.View;

import com.zalvanix.buyerapp.entity.HCCityEntity;

import java.util.List;

/**
 * skeleton
 */
public class FilterCityGridViewAdapter extends HCCommonAdapter<HCCityEntity> {

    public FilterCityGridViewAdapter(Context context, List<HCCityEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // skeleton
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        // skeleton
    }
}
