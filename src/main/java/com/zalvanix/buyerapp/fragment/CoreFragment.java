/*
 * Hosts a two-page pager, all vehicles first and cheap vehicles second, under a shared sort
 * button. Each page switch hides the button and posts NowInCoreInner with the new page index.
 * While the view exists, the EventBus actions hideSortView and showSortView toggle the button, and
 * delaySeeIfNeedSortBtn shows it after a short delay, wired to a sort popup for a given filter
 * bar.
 */
package com.zalvanix.buyerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.dialog.SortPopupWindow;
import com.zalvanix.buyerapp.entity.HCCommunicateEntity;
import com.zalvanix.buyerapp.util.HCEvent;

import de.greenrobot.event.EventBus;

/**
 * 两页：第0页全部车源，第1页超值车源；切换页面时发NowInCoreInner和页码；
 * 超值车源列表滑动时发hideSortView/showSortView，隐藏或显示排序按钮
 */
public class CoreFragment extends Fragment {
    private ViewPager mPager;
    private View mSortBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_core, container, false);
        mSortBtn = view.findViewById(R.id.tv_core_sort);
        mPager = (ViewPager) view.findViewById(R.id.vp_core);
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for pages it has not already created in the
                // child manager.
                return position == 0 ? BuyVehicleFragment.newInstance() : new CheapVehicleListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The new page must ask for the button again, either by event or through
                // delaySeeIfNeedSortBtn.
                mSortBtn.setVisibility(View.GONE);
                HCEvent.postEvent("NowInCoreInner", position);
            }
        });
        // Registered with the view and unregistered in onDestroyView, so events arriving after
        // that never touch a stale mSortBtn.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method through its onEvent naming convention; other actions are ignored.
     */
    public void onEvent(HCCommunicateEntity entity) {
        if ("hideSortView".equals(entity.getAction())) {
            mSortBtn.setVisibility(View.GONE);
        } else if ("showSortView".equals(entity.getAction())) {
            mSortBtn.setVisibility(View.VISIBLE);
        }
    }

    public int getCurrentVisiblePage() {
        return mPager.getCurrentItem();
    }

    /**
     * 稍后显示排序按钮，按该筛选条的host排序
     */
    public void delaySeeIfNeedSortBtn(final CommonFilterFragment filterFragment) {
        // After 300 ms the button is shown and its click handler replaced, so the popup sorts for
        // the host of the latest filter bar passed in.
        mSortBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSortBtn.setVisibility(View.VISIBLE);
                mSortBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SortPopupWindow(getActivity(), mSortBtn, filterFragment.getEventHost()).showPopub();
                    }
                });
            }
        }, 300);
    }
}
