/*
 * Drives a filter bar for the screen named by the keyForHost argument, offering city, price and
 * detailed filters; the brand cell is hidden. Tapping a cell opens its panel as a child fragment,
 * and tapping the open cell again closes it. Panels talk back through EventBus actions prefixed
 * with host, so several bars can run at once without reacting to each other. When the filter panel
 * closes, the filter terms are saved and host + "hcFilterChanged" is posted.
 */
package com.zalvanix.buyerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCCommunicateEntity;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.H_Const;

/**
 * 参数keyForHost所指页面的筛选条：城市、价格、详细筛选，面板的事件都带host前缀；
 * 筛选改变后保存并发host + "hcFilterChanged"
 */
public class CommonFilterFragment extends HCBaseFragment implements View.OnClickListener {
    private String host;
    private TextView mCityTv;
    // 打开面板的筛选条格子，0为没有
    private int mOpenedBarId;
    private FilterFragment mFilterFragment;
    private DetailFragment mDetailFragment;

    public String getEventHost() {
        return host;
    }

    @Override
    boolean isNeedBindEventBus() {
        return true;
    }

    @Override
    int getFragmentContentViewResouceId() {
        return R.layout.fragment_common_filter;
    }

    @Override
    void doInitViewOrData() {
        // Every event name below is built from this value, so it must be set before any panel is
        // opened.
        host = getArguments().getString("keyForHost");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCityTv = (TextView) view.findViewById(R.id.tv_filterbar_sort);
        // Shows the city currently held by the user data helper; onEvent refreshes it after a city
        // change.
        mCityTv.setText(GlobalData.userDataHelper.getCity().getCity_name());
        view.findViewById(R.id.rel_filterbar_brand).setVisibility(View.GONE);
        view.findViewById(R.id.rel_filterbar_sort).setOnClickListener(this);
        view.findViewById(R.id.rel_filterbar_price).setOnClickListener(this);
        view.findViewById(R.id.rel_filterbar_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checked before hidePanels resets mOpenedBarId to 0. For example, tapping price while
        // price is open gives true, so the panel just closes; tapping detail instead closes price
        // and opens detail.
        boolean isOpened = id == mOpenedBarId;
        hidePanels();
        if (isOpened) {
            return;
        }
        if (id == R.id.rel_filterbar_sort) {
            CityFilterFragment cityFragment = CityFilterFragment.newInstance();
            cityFragment.setHost(host);
            showPanel(cityFragment);
        } else {
            // The price and detail cells share one FilterFragment type, told apart by the sort
            // type.
            mFilterFragment = FilterFragment.newInstance(id == R.id.rel_filterbar_price ? H_Const.SORTTYPE_PRICE : H_Const.SORTTYPE_DETAIL);
            mFilterFragment.setHost(host);
            showPanel(mFilterFragment);
        }
        // Recorded after showing the panel, so the next tap on this cell is treated as a close.
        mOpenedBarId = id;
    }

    private void showPanel(Fragment panel) {
        getChildFragmentManager().beginTransaction().add(R.id.frame_common_filter_panel, panel)
                .commitAllowingStateLoss();
    }

    private void hidePanels() {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        // Removes every child fragment, including a detail page stacked on the filter panel.
        for (Fragment panel : getChildFragmentManager().getFragments()) {
            trans.remove(panel);
        }
        trans.commitAllowingStateLoss();
        mOpenedBarId = 0;
    }

    @Override
    public void onEvent(HCCommunicateEntity entity) {
        String action = entity.getAction();
        if (action.equals(host + "hcOnFilterItemClick")) {
            mDetailFragment = DetailFragment.newInstance(entity.getIntValue());
            mDetailFragment.setHost(host);
            // The filter panel is hidden rather than removed so it keeps its state while the
            // detail page is on top. mFilterFragment must already have been set by an earlier
            // onClick.
            getChildFragmentManager().beginTransaction().hide(mFilterFragment)
                    .add(R.id.frame_common_filter_panel, mDetailFragment).commitAllowingStateLoss();
        } else if (action.equals(host + "onDetailSelected")) {
            // Undoes the step above: drops the detail page and reveals the same filter panel.
            getChildFragmentManager().beginTransaction().remove(mDetailFragment).show(mFilterFragment)
                    .commitAllowingStateLoss();
            mFilterFragment.setSortType(H_Const.SORTTYPE_DETAIL);
        } else if (action.equals(host + "hcOnFilterHide")) {
            hidePanels();
            // 按host保存到超值车源或普通车源的条件
            boolean isCheap = FilterUtils.isCheapVehilce;
            // The global flag is switched only around the save and then restored, so other code
            // keeps seeing its previous value.
            FilterUtils.isCheapVehilce = CheapVehicleListFragment.class.getSimpleName().equals(host);
            FilterUtils.saveFilterTerm();
            FilterUtils.isCheapVehilce = isCheap;
            // Posted after saving, so listeners reload with the stored terms.
            HCEvent.postEvent(host + "hcFilterChanged");
        } else if (action.equals(host + "hideCityFilter") || action.equals(host + "hcOnCityChoosed")
                || action.equals("citychanged")) {
            hidePanels();
            mCityTv.setText(GlobalData.userDataHelper.getCity().getCity_name());
        }
    }
}
