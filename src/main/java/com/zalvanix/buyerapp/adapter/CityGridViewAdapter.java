package com.zalvanix.buyerapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zalvanix.buyerapp.entity.HCCityEntity;

import java.util.List;

/**
 * skeleton
 */
public class CityGridViewAdapter extends HCTemplateAdapter<HCCityEntity> {

    public CityGridViewAdapter(List<HCCityEntity> cities) {
        super(cities);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // skeleton
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null; // skeleton
    }
}
