package com.zalvanix.buyerapp.adapter;

import android.content.Context;

import com.zalvanix.buyerapp.entity.SubConditionDataEntity;

import java.util.List;

/**
 * skeleton
 */
public class ManageMySubAdapter extends HCCommonAdapter<SubConditionDataEntity> {

    public interface SubCallBack {
        void onItemClickcallBack(SubConditionDataEntity entity);

        void onItemDelete(SubConditionDataEntity condition);
    }

    public ManageMySubAdapter(Context context, List<SubConditionDataEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void isSwipeLayout(boolean isSwipe) {
        // skeleton
    }

    public void setItemCallBack(SubCallBack callBack) {
        // skeleton
    }

    public void setLastSubscribeEntity(SubConditionDataEntity entity) {
        // skeleton
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        // skeleton
    }
}
