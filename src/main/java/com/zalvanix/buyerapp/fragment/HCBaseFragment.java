/*
 * Base for fragments that builds each view in a fixed order: inflate the subclass layout, bind
 * views with ButterKnife, optionally register with EventBus, then run the subclass setup.
 * onDestroyView undoes the registration and the binding, so a recreated view registers again
 * without a duplicate.
 */
package com.zalvanix.buyerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalvanix.buyerapp.entity.HCCommunicateEntity;

import de.greenrobot.event.EventBus;

/**
 * Fragment基类：加载布局、注入控件、按需注册EventBus，然后doInitViewOrData
 */
public abstract class HCBaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();

    /**
     * Read both at create and at destroy, so it must give the same answer both times.
     */
    abstract boolean isNeedBindEventBus();

    abstract int getFragmentContentViewResouceId();

    abstract void doInitViewOrData();

    /**
     * Public and named onEvent because this EventBus version finds handlers by that method name
     * when registering.
     */
    public abstract void onEvent(HCCommunicateEntity entity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentContentViewResouceId(), container, false);
        ButterKnife.inject(this, view);
        if (isNeedBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        doInitViewOrData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isNeedBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);
    }

    /**
     * 在onEvent中调用，事件不再传给其他订阅者
     */
    void abordEvent(HCCommunicateEntity entity) {
        EventBus.getDefault().cancelEventDelivery(entity);
    }
}
