package com.zalvanix.buyerapp.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.StandInServerTest;
import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.adapter.HCVehicleAdapter;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCCommunicateEntity;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The later version's screens, hosted as their host would: CoreFragment in MainActivity's
 * container, turned to the cheap page.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterScreensTest extends StandInServerTest {
    private static final Duration CLOCK_STEP = Duration.ofMillis(50);
    private ActivityController<MainActivity> controller;
    private CheapVehicleListFragment cheapFragment;
    private final List<String> events = new ArrayList<>();

    public void onEvent(HCCommunicateEntity entity) {
        events.add(entity.getAction());
    }

    @Before
    public void showCheapPage() throws Exception {
        FilterUtils.resetCheapToDefaultExceptCity();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        CoreFragment core = new CoreFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_main_content, core).commitNow();
        shadowOf(getMainLooper()).idle();
        ((ViewPager) core.getView().findViewById(R.id.vp_core)).setCurrentItem(1);
        for (Fragment page : core.getChildFragmentManager().getFragments()) {
            if (page instanceof CheapVehicleListFragment) {
                cheapFragment = (CheapVehicleListFragment) page;
            }
        }
        waitFor(CLOCK_STEP, () -> cheapFragment.mPullToRefresh.getListView().getAdapter() != null
                && rows().getCount() > 0);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    private HCVehicleAdapter rows() {
        return (HCVehicleAdapter) adapterOf(cheapFragment.mPullToRefresh);
    }

    private View filterBar(int id) {
        Fragment bar = cheapFragment.getChildFragmentManager().findFragmentByTag("CheapVehicleListFragment");
        return bar.getView().findViewById(id);
    }

    @Test
    public void pageOneListsTheCheapVehiclesOfTheCity() {
        // 北京 has 12 cheap vehicles: the first page holds 10
        assertEquals(10, rows().getCount());
        for (int i = 0; i < rows().getCount(); i++) {
            assertEquals("1", rows().getItem(i).getSuitable());
        }
    }

    @Test
    public void aCityPickedInTheCityFilterIsStoredAndPostedAndTheListReloads() throws Exception {
        filterBar(R.id.rel_filterbar_sort).performClick();
        waitFor(CLOCK_STEP, () -> filterBar(R.id.gv_filter_city_list) != null
                && ((GridView) filterBar(R.id.gv_filter_city_list)).getChildCount() > 0);
        GridView grid = (GridView) filterBar(R.id.gv_filter_city_list);
        for (int i = 0; i < grid.getCount(); i++) {
            if ("杭州".equals(((HCCityEntity) grid.getItemAtPosition(i)).getCity_name())) {
                grid.getChildAt(i).performClick();
            }
        }

        assertEquals(22, HCUtils.getCityId());
        assertTrue(events.contains("citychanged"));
        assertTrue(events.contains("CheapVehicleListFragmenthcOnCityChoosed"));
        // 杭州 has no cheap vehicles: the reloaded list drops the rows of 北京
        ListView list = cheapFragment.mPullToRefresh.getListView();
        waitFor(CLOCK_STEP, () -> list.getCount() == list.getFooterViewsCount());
    }

    @Test
    public void aSortPickedForTheCheapListIsSavedAndTheListReloadsInThatOrder() throws Exception {
        View sortBtn = cheapFragment.getParentFragment().getView().findViewById(R.id.tv_core_sort);
        waitFor(CLOCK_STEP, () -> sortBtn.getVisibility() == View.VISIBLE);
        sortBtn.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sorts = (ListView) popup.getContentView().findViewById(R.id.lv_for_sort);
        sorts.performItemClick(null, 2, 2); // 价格由低到高

        assertEquals(2, FilterUtils.getCheapFilterTerm().getOrderType());
        waitFor(CLOCK_STEP, () -> {
            for (int i = 1; i < rows().getCount(); i++) {
                if (HCUtils.str2Float(rows().getItem(i - 1).getSeller_price())
                        > HCUtils.str2Float(rows().getItem(i).getSeller_price())) {
                    return false;
                }
            }
            return rows().getCount() == 10;
        });
    }
}
