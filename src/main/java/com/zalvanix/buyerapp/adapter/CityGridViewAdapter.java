/*
 * Grid adapter for the cities of one region. Each cell is a TextView that carries its HCCityEntity
 * under the tag view_tag_city, together with the shared click listener, so the listener reads the
 * city from the clicked view.
 */
package com.zalvanix.buyerapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCCityEntity;

import java.util.List;

/**
 * 一个大区的城市，每个条目(city_gv_item)的tag R.id.view_tag_city为其城市
 */
public class CityGridViewAdapter extends HCTemplateAdapter<HCCityEntity> {

    private View.OnClickListener mListener;

    public CityGridViewAdapter(List<HCCityEntity> cities) {
        super(cities);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 带parent加载，保留条目的高度
        TextView cityTv = (TextView) (convertView == null ? LayoutInflater.from(mContext)
                .inflate(R.layout.gridview_item_city_list, parent, false) : convertView);
        HCCityEntity city = getRealItem(position);
        // The city is set as text and tag on every call, so a recycled cell never keeps an earlier
        // city.
        cityTv.setText(city.getCity_name());
        cityTv.setTag(R.id.view_tag_city, city);
        // The listener is applied at each getView, so a listener set later reaches cells as they
        // are rebound.
        cityTv.setOnClickListener(mListener);
        return cityTv;
    }
}
