/*
 * City cells for the filter, built on HCCommonAdapter with the same tag and listener scheme as
 * CityGridViewAdapter. The current city is coloured reminder_red and every other city
 * promote_black.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.List;

/**
 * 城市筛选的城市格子，当前城市标红；格子带view_tag_city
 */
public class FilterCityGridViewAdapter extends HCCommonAdapter<HCCityEntity> {
    private View.OnClickListener mListener;

    public FilterCityGridViewAdapter(Context context, List<HCCityEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        HCCityEntity city = getItem(position);
        TextView cityTv = (TextView) holder.findTheView(R.id.city_gv_item);
        cityTv.setText(city.getCity_name());
        // Compared against HCUtils.getCityId on every fill, so calling notifyDataSetChanged after
        // a city change recolours the cells.
        boolean isCurrent = city.getCity_id() == HCUtils.getCityId();
        // Both colours are set explicitly, so a recycled cell that was red turns black again.
        cityTv.setTextColor(HCUtils.getResColor(isCurrent ? R.color.reminder_red : R.color.promote_black));
        cityTv.setTag(R.id.view_tag_city, city);
        cityTv.setOnClickListener(mListener);
    }
}
