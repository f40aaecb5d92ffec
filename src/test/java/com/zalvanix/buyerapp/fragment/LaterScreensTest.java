/*
 * Hosts CoreFragment in MainActivity's frame_main_content as the app would, turns its ViewPager to
 * page 1, and tests the cheap-vehicle page next to page 0, the buy page. The tests cover the first
 * page of rows, city picks carried between the two pages and posted on EventBus, a price pick that
 * must stay local to page 1, the sort button hidden and shown by dragging, and a saved sort order.
 * The @Before method waits for both pages to finish their first load, then registers this test
 * with EventBus. onEvent then records the action of each HCCommunicateEntity posted later, and
 * @After unregisters and destroys the activity.
 */
package com.zalvanix.buyerapp.fragment;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvanix.buyerapp.BuyerAppConstants;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.StandInServerTest;
import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.adapter.HCVehicleAdapter;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCCommunicateEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.custom.HCPullToRefresh;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The later version's screens, hosted as their host would: CoreFragment in MainActivity's
 * container, turned to the cheap page.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterScreensTest extends StandInServerTest {
    /**
     * A 50 ms step passed to waitFor in the waits on page 1's views.
     */
    private static final Duration CLOCK_STEP = Duration.ofMillis(50);
    private ActivityController<MainActivity> controller;
    private CheapVehicleListFragment cheapFragment;
    private BuyVehicleFragment buy;
    /**
     * Actions of the EventBus events received during a test, in arrival order; JUnit makes a new
     * test instance per test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus of this package finds subscriber methods by the name onEvent and the parameter
     * type, so this method must stay public and keep its name.
     */
    public void onEvent(HCCommunicateEntity entity) {
        events.add(entity.getAction());
    }

    @Before
    public void showCheapPage() throws Exception {
        // Resets the cheap filter term except the city, so a sort or price saved by an earlier
        // test cannot change what page 1 loads.
        FilterUtils.resetCheapToDefaultExceptCity();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        CoreFragment core = new CoreFragment();
        // commitNow attaches CoreFragment synchronously, so its view exists below; idling the
        // looper then lets the pager create its pages.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_main_content, core).commitNow();
        shadowOf(getMainLooper()).idle();
        ((ViewPager) core.getView().findViewById(R.id.vp_core)).setCurrentItem(1);
        // The pager's child fragments are told apart by type, and every page that is not the cheap
        // list is taken as the buy page.
        for (Fragment page : core.getChildFragmentManager().getFragments()) {
            if (page instanceof CheapVehicleListFragment) {
                cheapFragment = (CheapVehicleListFragment) page;
            } else {
                buy = (BuyVehicleFragment) page;
            }
        }
        // Both lists must finish loading before any test runs, so the rows and events a test sees
        // come from its own actions.
        waitFor(CLOCK_STEP, () -> cheapFragment.mPullToRefresh.getListView().getAdapter() != null
                && rows().getCount() > 0);
        waitFor(() -> !buyList().isRefreshing());
        // Registered last, after the initial loads, so that events only collects what the test
        // itself triggers.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // Destroying the controller tears down MainActivity and the fragments it hosts.
        controller.destroy();
    }

    private HCVehicleAdapter rows() {
        return (HCVehicleAdapter) adapterOf(cheapFragment.mPullToRefresh);
    }

    private HCPullToRefresh buyList() {
        return (HCPullToRefresh) buy.getView().findViewById(R.id.pdv_buycar);
    }

    /**
     * The filter bar is a child fragment of the cheap page, added under the tag
     * CheapVehicleListFragment.
     */
    private Fragment filterBarFragment() {
        return cheapFragment.getChildFragmentManager().findFragmentByTag("CheapVehicleListFragment");
    }

    private View filterBar(int id) {
        return filterBarFragment().getView().findViewById(id);
    }

    /**
     * The sort button lives in CoreFragment's view, not in the cheap page's layout, so it is
     * reached through the parent fragment.
     */
    private View sortButton() {
        return cheapFragment.getParentFragment().getView().findViewById(R.id.tv_core_sort);
    }

    @Test
    public void pageOneListsTheCheapVehiclesOfTheCity() {
        // 北京 has 12 cheap vehicles: the first page holds 10
        assertEquals(10, rows().getCount());
        for (int i = 0; i < rows().getCount(); i++) {
            // Every row of the first page carries a suitable value of "1".
            assertEquals("1", rows().getItem(i).getSuitable());
        }
    }

    @Test
    public void aCityPickedInTheCityFilterIsStoredAndPostedAndTheListReloads() throws Exception {
        pickCityOnPageOne("杭州");

        // Picking 杭州 stores city id 22; both a general citychanged event and one named for this
        // fragment are posted.
        assertEquals(22, HCUtils.getCityId());
        assertTrue(events.contains("citychanged"));
        assertTrue(events.contains("CheapVehicleListFragmenthcOnCityChoosed"));
        // 杭州 has no cheap vehicles: the reloaded list drops the rows of 北京
        ListView list = cheapFragment.mPullToRefresh.getListView();
        // Footer views still count as list children, so when the count equals the number of
        // footers no row is left.
        waitFor(CLOCK_STEP, () -> list.getCount() == list.getFooterViewsCount());
    }

    private void pickCityOnPageOne(String name) throws InterruptedException {
        // On this page, the bar's rel_filterbar_sort element opens the city grid.
        filterBar(R.id.rel_filterbar_sort).performClick();
        // The grid is built after the click, so the wait holds until it exists and has laid out
        // children.
        waitFor(CLOCK_STEP, () -> filterBar(R.id.gv_filter_city_list) != null
                && ((GridView) filterBar(R.id.gv_filter_city_list)).getChildCount() > 0);
        GridView grid = (GridView) filterBar(R.id.gv_filter_city_list);
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((HCCityEntity) grid.getItemAtPosition(i)).getCity_name())) {
                // getChildAt(i) relies on the child index matching the adapter position, which
                // holds while the grid shows from its first item; the loop does not stop, so every
                // row with the name is clicked.
                grid.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aCityPickedOnEitherPageReloadsTheOtherForIt() throws Exception {
        // page 0 picks 杭州, which has no cheap vehicles: page 1's bar shows it and its rows go
        buy.getView().findViewById(R.id.location).performClick();
        // Page 0's location view opens a CityChooseFragment tagged with its class name, and
        // pickCity chooses the city inside that fragment's view.
        pickCity(buy.getChildFragmentManager().findFragmentByTag(CityChooseFragment.class.getName()).getView(), "杭州");
        ListView list = cheapFragment.mPullToRefresh.getListView();
        waitFor(CLOCK_STEP, () -> list.getCount() == list.getFooterViewsCount());
        // Page 1's filter bar takes over the name picked on page 0.
        assertEquals("杭州", ((TextView) filterBar(R.id.tv_filterbar_sort)).getText().toString());
        // Page 0 also reloads for its own pick; that refresh must finish before page 1 picks, or
        // the next wait could see page 0's old rows.
        waitFor(() -> !buyList().isRefreshing());

        // page 1 picks 上海: page 0 shows it and lists its 7 vehicles
        pickCityOnPageOne("上海");
        // Requiring both 7 rows and a first row in city 21 ensures the rows seen come from 上海's
        // reload and not from a stale list of the same size.
        waitFor(CLOCK_STEP, () -> vehicles(buyList()).size() == 7 && vehicles(buyList()).get(0).getCity() == 21);
        assertEquals("上海", ((TextView) buy.getView().findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void aPricePickedOnPageOneLeavesPageZerosTermAndList() throws Exception {
        // Page 0's price filter is opened first; its term and rows are then captured to compare
        // with after page 1's pick.
        buy.getView().findViewById(R.id.rel_filterbar_price).performClick();
        Filterterm normal = GlobalData.userDataHelper.getNormalFilterterm();
        List<HCVehicleEntity> pageZero = new ArrayList<>(vehicles(buyList()));

        filterBar(R.id.rel_filterbar_price).performClick();
        shadowOf(getMainLooper()).idle();
        // The price choices are the first child fragment of the filter bar, found by the
        // lv_default_sort id.
        ListView prices = (ListView) filterBarFragment().getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.lv_default_sort);
        for (int i = 0; i < prices.getCount(); i++) {
            // Rows are KeyValueEntity items, matched here by key.
            if ("5-8万".equals(((KeyValueEntity) prices.getItemAtPosition(i)).getKey())) {
                prices.performItemClick(null, i, i);
            }
        }
        // Idling through 300 ms of clock lets delayed posts from the pick run before the checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(5, FilterUtils.getCheapFilterTerm().getLowPrice(), 0);
        // Page 0's normal term is unchanged, page 0 is not refreshing and its rows are equal to
        // the captured copy: the price pick reaches only the cheap term.
        assertEquals(normal, GlobalData.userDataHelper.getNormalFilterterm());
        assertFalse(buyList().isRefreshing());
        assertEquals(pageZero, vehicles(buyList()));
    }

    /** A finger on page 1's list moves from y to toY. */
    private void drag(float y, float toY) {
        // Down, move and up share one timestamp and x of 100; only the y positions differ.
        long now = SystemClock.uptimeMillis();
        cheapFragment.mPullToRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        cheapFragment.mPullToRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, toY, 0));
        cheapFragment.mPullToRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void scrollingPageOneDownHidesTheSortButtonAndBackShowsIt() throws Exception {
        View sortBtn = sortButton();
        waitFor(CLOCK_STEP, () -> sortBtn.getVisibility() == View.VISIBLE);
        // Moving the finger from 400 up to 200 hides the sort button at once, and the reverse drag
        // shows it again.
        drag(400, 200);
        assertEquals(View.GONE, sortBtn.getVisibility());
        drag(200, 400);
        assertEquals(View.VISIBLE, sortBtn.getVisibility());
    }

    @Test
    public void aSortPickedForTheCheapListIsSavedAndTheListReloadsInThatOrder() throws Exception {
        View sortBtn = sortButton();
        waitFor(CLOCK_STEP, () -> sortBtn.getVisibility() == View.VISIBLE);
        sortBtn.performClick();
        // The sort choices open in a PopupWindow, taken as the latest one the application's shadow
        // recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sorts = (ListView) popup.getContentView().findViewById(R.id.lv_for_sort);
        sorts.performItemClick(null, 2, 2); // 价格由低到高

        // The saved order type is checked right after the tap, before the reload has come back.
        assertEquals(BuyerAppConstants.PRICE_ORDER_ASC_TYPE, FilterUtils.getCheapFilterTerm().getOrderType());
        // Polls until the rows are in ascending seller price; a neighbouring pair such as 9.8 then
        // 7.5 returns false and the wait goes on.
        waitFor(CLOCK_STEP, () -> {
            for (int i = 1; i < rows().getCount(); i++) {
                if (HCUtils.str2Float(rows().getItem(i - 1).getSeller_price())
                        > HCUtils.str2Float(rows().getItem(i).getSeller_price())) {
                    return false;
                }
            }
            // An empty or partial list is ordered trivially, so the count of 10 confirms that the
            // reload has finished.
            return rows().getCount() == 10;
        });
    }
}
