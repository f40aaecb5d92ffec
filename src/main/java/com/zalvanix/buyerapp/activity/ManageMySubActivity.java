/*
 * Title-bar screen whose body is a ManageMySubscribeFragment in swipe mode, placed in
 * frame_manage_sub.
 */
package com.zalvanix.buyerapp.activity;

import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.fragment.ManageMySubscribeFragment;

/**
 * 管理我的订阅：可删除条目的订阅列表
 */
public class ManageMySubActivity extends HCCommonTitleActivity {

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_manage_my_sub;
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        titleTv.setText(R.string.hc_manage_my_sub);
    }

    @Override
    void initViews() {
        ManageMySubscribeFragment fragment = new ManageMySubscribeFragment();
        // Swipe mode is set before the transaction commits, so it is in place when the fragment
        // builds its views.
        fragment.setSwipeLayout(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_manage_sub, fragment).commit();
    }
}
