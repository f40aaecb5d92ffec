/*
 * Binds each HomePriceEntity's title into a grid cell's TextView and gives every cell one shared
 * click listener. The entity is stored as the view's tag under the cell's id, so the listener can
 * read it back with getTag(R.id.tv_home_price_item).
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HomePriceEntity;

import java.util.List;

public class HomePriceGridViewAdapter extends HCCommonAdapter<HomePriceEntity> {
    private View.OnClickListener mListener;

    public HomePriceGridViewAdapter(Context context, List<HomePriceEntity> data, int layoutid) {
        super(context, data, layoutid);
    }

    /**
     * Cells bound before this call keep the earlier listener until they are rebound.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        HomePriceEntity entity = getItem(position);

        TextView tv = (TextView) holder.findTheView(R.id.tv_home_price_item);
        tv.setText(entity.getTitle());
        tv.setTag(R.id.tv_home_price_item, entity);
        tv.setOnClickListener(mListener);
    }
}
