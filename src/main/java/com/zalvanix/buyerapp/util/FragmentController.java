/*
 * Slides the city chooser into a container and shows a dim overlay. The fragment is looked up by
 * tag so repeated calls reuse it, and only a new instance gets the container id as an argument.
 */
package com.zalvanix.buyerapp.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.fragment.CityChooseFragment;

/**
 * 在容器中弹出城市选择，并显示遮罩层；已添加过的只显示出来
 */
public class FragmentController {

    private static final String CITY_TAG = CityChooseFragment.class.getName();

    public static void addCityFragment(FragmentManager fm, int containerId, View dimView) {
        FragmentTransaction mTrans = fm.beginTransaction();
        // Animations must be set before add or show in the same transaction to apply to them.
        mTrans.setCustomAnimations(R.anim.trans_in_up_down, R.anim.trans_out_down_up);
        Fragment cityFragment = fm.findFragmentByTag(CITY_TAG);
        if (cityFragment == null) {
            cityFragment = CityChooseFragment.newInstance(fm, CITY_TAG);
            Bundle args = new Bundle();
            args.putInt("CityChooseArgsName", containerId);
            cityFragment.setArguments(args);
            mTrans.add(containerId, cityFragment, CITY_TAG);
        } else {
            mTrans.show(cityFragment);
        }
        // Allows the commit after state is saved; executePendingTransactions then runs it at once
        // so the fragment is in place before the overlay becomes visible.
        mTrans.commitAllowingStateLoss();
        fm.executePendingTransactions();
        dimView.setVisibility(View.VISIBLE);
    }
}
