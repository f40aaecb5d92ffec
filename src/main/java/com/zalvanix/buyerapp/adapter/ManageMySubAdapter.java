/*
 * Subscription rows showing a brand icon, the brand name and the formatted conditions. In swipe
 * mode the row's delete button calls onItemDelete. Otherwise a row click records the row as
 * mLastEntity and calls onItemClickcallBack, and a checkmark shows on the row equal to
 * mLastEntity. The callback has to be set before any row is clicked.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.buyerapp.util.InfoFormatUtil;

import java.util.List;

/**
 * 订阅条目：选择模式下勾出当前的订阅，点击条目回调；删除模式下点击“删除”回调
 */
public class ManageMySubAdapter extends HCCommonAdapter<SubConditionDataEntity> {

    public interface SubCallBack {
        void onItemClickcallBack(SubConditionDataEntity entity);

        void onItemDelete(SubConditionDataEntity condition);
    }

    private boolean isSwipe;
    private SubCallBack mCallBack;
    /**
     * Matched with equals, so which row is checked depends on SubConditionDataEntity.equals.
     */
    private SubConditionDataEntity mLastEntity;

    public ManageMySubAdapter(Context context, List<SubConditionDataEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void isSwipeLayout(boolean isSwipe) {
        this.isSwipe = isSwipe;
    }

    public void setItemCallBack(SubCallBack callBack) {
        mCallBack = callBack;
    }

    public void setLastSubscribeEntity(SubConditionDataEntity entity) {
        mLastEntity = entity;
        // Redraws the list so the checkmark moves to the new entity.
        notifyDataSetChanged();
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        final SubConditionDataEntity entity = getItem(position);
        // The brand id string is converted to an int and used for both the icon and the name
        // lookup.
        int brandId = HCUtils.str2Int(entity.getBrand_id());
        ((ImageView) holder.findTheView(R.id.iv_sub_brand)).setImageResource(HCUtils.getBrandIconResById(brandId));
        holder.setTextViewText(R.id.tv_sub_vehicle_brand, HCUtils.getBrandNameById(brandId));
        holder.setTextViewText(R.id.tv_sub_vehicle_detail, InfoFormatUtil.formatSubDetail(entity));
        if (isSwipe) {
            // A new listener on every fill, so a recycled row deletes the entity it now shows.
            holder.findTheView(R.id.tv_mysub_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onItemDelete(entity);
                }
            });
        } else {
            // Set both ways on every fill because rows are recycled.
            holder.findTheView(R.id.cb_mysub_item).setVisibility(entity.equals(mLastEntity) ? View.VISIBLE : View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkmarks follow this choice only at the list's next redraw, for
                    // example after setLastSubscribeEntity.
                    mLastEntity = entity;
                    mCallBack.onItemClickcallBack(entity);
                }
            });
        }
    }
}
