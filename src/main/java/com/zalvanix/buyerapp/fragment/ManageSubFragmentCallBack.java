/*
 * Callback contract with two hooks: one receives a clicked SubConditionDataEntity, the other takes
 * no arguments.
 */
package com.zalvanix.buyerapp.fragment;

import com.zalvanix.buyerapp.entity.SubConditionDataEntity;

public interface ManageSubFragmentCallBack {
    void onMySubscribeItemClick(SubConditionDataEntity entity);
    void onGotoMyManagerClick();
}
