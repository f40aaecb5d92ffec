/*
 * Lists vehicles for a subscription and lets the user switch subscriptions through a second
 * fragment that slides in over a dimmed background. Both fragments come from the layout: the list
 * is shown and the subscription fragment hidden at start. The fragments report back through the
 * two callback interfaces. Each resume refreshes the list counts. It then overlays a guide, and
 * hides the manage button, whenever no subscriptions are stored. mLastSubEntity carries the last
 * chosen subscription into the subscription fragment each time it opens.
 */
package com.zalvanix.buyerapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.fragment.ManageMySubscribeFragment;
import com.zalvanix.buyerapp.fragment.ManageSubFragmentCallBack;
import com.zalvanix.buyerapp.fragment.VehicleSubListCallBack;
import com.zalvanix.buyerapp.fragment.VehicleSubscribeListFragment;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SubscribeActivity extends HCCommonTitleActivity implements
        ManageSubFragmentCallBack, VehicleSubListCallBack {

    private VehicleSubscribeListFragment mVehicleFragment;
    private ManageMySubscribeFragment mySubFragment;

    /**
     * Full-screen overlay under the subscription fragment; tapping it closes the fragment.
     */
    private View mViewForDim;
    private TextView mTopRightTv;
    private View mGuideView;

    private SubConditionDataEntity mLastSubEntity;// 用来保存上一次订阅的信息

    /**
     * One listener serves the dim view, the title's manage button and both guide buttons. The
     * guide buttons broadcast "seeAllVehicles" and close this screen.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.view_for_sub_dim:
                hideMySubFragment();
                break;
            case R.id.tv_common_right:
                SubscribeActivity.this.startActivity(new Intent(
                        GlobalData.mContext, ManageMySubActivity.class));
                hideMySubFragment();
                break;
            case R.id.btn_subscribe_now:
            case R.id.btn_bottom:
                HCUtils.sendBroadcast(new Intent("seeAllVehicles"));
                finish();
                break;
            }
        }
    };

    @Override
    void initViews() {
        // The vehicle list is shown and the subscription fragment hidden in separate transactions,
        // so the screen opens with only the list visible.
        mVehicleFragment = (VehicleSubscribeListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_vehiclelist);
        getSupportFragmentManager().beginTransaction().show(mVehicleFragment)
                .commit();
        mySubFragment = (ManageMySubscribeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_mysub);
        getSupportFragmentManager().beginTransaction().hide(mySubFragment)
                .commit();
        mViewForDim = findViewById(R.id.view_for_sub_dim);
        mViewForDim.setOnClickListener(mClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so counts changed on other screens show up here.
        mVehicleFragment.setCountsTv();
        seeIfNeedShowGuide();
    }

    private void seeIfNeedShowGuide() {
        // With no subscriptions, the guide covers the screen and the manage button is hidden.
        // The guide of an earlier resume goes first.
        getmRootView().removeView(mGuideView);
        if (HCSpUtils.getAllSubscribe().isEmpty()) {
            View guideView = LayoutInflater.from(this).inflate(
                    R.layout.guide_subscribe, null);
            getmRootView().addView(guideView);
            mGuideView = guideView;
            guideView.findViewById(R.id.btn_subscribe_now).setOnClickListener(
                    mClickListener);
            guideView.findViewById(R.id.btn_bottom).setOnClickListener(
                    mClickListener);
            // Uses the right title view saved in initTitleBar, so that method must have run before
            // the first onResume.
            mTopRightTv.setVisibility(View.GONE);
        } else {
            mTopRightTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        titleTv.setText(R.string.hc_home_enter_subscribe);
        rightTv.setText(R.string.hc_subscribe_manage);
        rightTv.setCompoundDrawables(null, null, null, null);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(mClickListener);
        mTopRightTv = rightTv;
    }

    private void showMySubFragment() {
        // The last chosen subscription is passed before the fragment becomes visible.
        mySubFragment.setLastChooseSub(mLastSubEntity);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_sub_tran_in,
                R.anim.anim_sub_tran_out);
        transaction.show(mySubFragment);
        transaction.commit();
        dimViewAnim();
    }

    private void dimViewAnim() {
        mViewForDim.setVisibility(View.VISIBLE);
        int colorFrom = Color.TRANSPARENT;// 透明
        // ARGB translucent black (alpha 0x50, about 31%), faded in from transparent over 200 ms.
        int colorTo = 0x50000000;
        ObjectAnimator colorAnim = ObjectAnimator.ofObject(mViewForDim,
                "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
        colorAnim.setDuration(200L).start();
    }

    private void hideMySubFragment() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_sub_tran_in,
                R.anim.anim_sub_tran_out);
        transaction.hide(mySubFragment);
        transaction.commit();
        // The dim view disappears at once, without a reverse fade, while the fragment's exit
        // animation runs.
        mViewForDim.setVisibility(View.GONE);
    }

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_subscribe;
    }

    @Override
    public void onMySubscribeItemClick(SubConditionDataEntity entity) {
        hideMySubFragment();
        // Remembered so the next showMySubFragment passes this choice back to the fragment.
        mLastSubEntity = entity;
        mVehicleFragment.changeViewBySub(entity);
    }

    @Override
    public void onGotoMyManagerClick() {
        hideMySubFragment();
        // Starting the manage screen 150 ms later lets the hide transaction begin first instead of
        // being covered by the new activity at once.
        mViewForDim.postDelayed(new Runnable() {
            @Override
            public void run() {
                SubscribeActivity.this.startActivity(new Intent(
                        GlobalData.mContext, ManageMySubActivity.class));
            }
        }, 150L);
    }

    @Override
    public void onVehicleTopClick() {
        showMySubFragment();
    }

}
