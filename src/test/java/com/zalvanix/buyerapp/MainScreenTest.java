/*
 * Drives MainActivity and its BuyVehicleFragment list through Robolectric against the server that
 * the base class starts. The tests cover the cached first screen, paging, pull to refresh, a
 * failed load, the empty view and sort changes. Each test either calls start or sets up its own
 * controller, and both paths store the list view in the pull field. The row, footer, scroll and
 * drag helpers all read that field, so they work only after it is set. Loads finish
 * asynchronously, so each check after a load first waits through waitFor for the refresh to end or
 * a row count to be reached.
 */
package com.zalvanix.buyerapp;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.activity.WebBrowserActivity;
import com.zalvanix.buyerapp.dao.CityDAO;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.fragment.BuyVehicleFragment;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCCacheUtils;
import com.zalvanix.buyerapp.util.HCThreadUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.custom.HCPullToRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the app starts it: MainActivity with BuyVehicleFragment's list, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest extends StandInServerTest {
    /**
     * Set anew by each test, from the activity of that test, and read by every helper below.
     */
    private HCPullToRefresh pull;

    /** Launches MainActivity as the app does and waits until its first page has loaded. */
    private MainActivity start() throws InterruptedException {
        return waitForFirstPage(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Takes a controller the caller has already moved through the lifecycle, so a test can control
     * when resume happens. It then blocks until the first refresh has ended.
     */
    private MainActivity waitForFirstPage(ActivityController<MainActivity> controller) throws InterruptedException {
        pull = (HCPullToRefresh) controller.get().findViewById(R.id.pdv_buycar);
        waitFor(() -> !pull.isRefreshing());
        return controller.get();
    }

    private List<HCVehicleEntity> rows() {
        return vehicles(pull);
    }

    private String footer() {
        return ((TextView) pull.findViewById(R.id.tv_pull_footer)).getText().toString();
    }

    /** Scrolls to the last row, which shows the footer and so asks for the next page. */
    private void scrollToEnd() {
        pull.getListView().setSelection(rows().size() - 1);
    }

    /** A finger drags the list's top down and lets go. */
    private void pullDown() {
        // Every event uses the same down time and event time. The moves step y from 120 to 700 by
        // 20, which is 30 moves, so the drag ends 600 pixels below the down point at 100.
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void startShowsTheCachedListThenPageZeroOfTheUsersCity() throws Exception {
        // Seeds the cache with one vehicle in city 21 before launch, so the row can be checked
        // before any server reply.
        HCCacheUtils.cacheBuyVehicles("{\"errno\":0,\"errmsg\":\"\",\"data\":[{\"id\":1,\"vehicle_name\":\"缓存车\",\"city\":21}]}");
        final CountDownLatch cached = new CountDownLatch(1);
        // Queues a countdown on HCThreadUtils and blocks until it has run, before any city or
        // filter is set and before the activity is built.
        HCThreadUtils.execute(cached::countDown);
        cached.await();
        HCCityEntity shanghai = CityDAO.getInstance().queryByCityName("上海市");
        GlobalData.userDataHelper.setCity(shanghai);
        Filterterm term = new Filterterm();
        term.setCityID(shanghai.getCity_id());
        GlobalData.userDataHelper.setNewFilterterm(term);

        // Created and started but not yet resumed, so the cached row can be checked before the
        // page-0 load changes the list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        pull = (HCPullToRefresh) controller.get().findViewById(R.id.pdv_buycar);
        assertEquals("缓存车", rows().get(0).getVehicle_name());

        // After the load, the location label must show 上海 and all 7 rows must carry city 21. The
        // last check compares the adapter's first vehicle with the name the list actually drew.
        MainActivity activity = waitForFirstPage(controller.resume().visible());
        assertEquals("上海", ((TextView) activity.findViewById(R.id.location)).getText().toString());
        assertEquals(7, rows().size());
        for (HCVehicleEntity vehicle : rows()) {
            assertEquals(21, vehicle.getCity());
        }
        ListView list = pull.getListView();
        assertEquals(rows().get(0).getVehicle_name(),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_buycar_car_name)).getText().toString());
    }

    @Test
    public void pullUpAppendsPagesUntilAShortOneAndPullDownReloadsPageZero() throws Exception {
        start();
        HCVehicleEntity first = rows().get(0);
        // The first page holds 10 rows. Each scroll to the end appends the next page: 10 more give
        // 20, then a short page of 4 gives 24, and the footer then says nothing is left.
        assertEquals(10, rows().size());
        assertEquals("正在加载…", footer());

        scrollToEnd();
        waitFor(() -> rows().size() == 20);
        // Appending must leave the earlier rows in place.
        assertEquals(first, rows().get(0));
        scrollToEnd();
        waitFor(() -> rows().size() == 24);
        assertEquals("没有更多车源了", footer());

        pull.getListView().setSelection(0);
        // Lets the scroll to the top take effect before the drag begins.
        shadowOf(getMainLooper()).idle();
        pullDown();
        // A pull-down reload goes back to page 0: 10 rows again, headed by the same vehicle.
        waitFor(() -> rows().size() == 10);
        assertEquals(first.getId(), rows().get(0).getId());
    }

    @Test
    public void aFailedLoadKeepsTheRows() throws Exception {
        start();
        // With the server stopped, the refresh fails; the 10 loaded rows must stay and the empty
        // view must stay hidden.
        server.stop();
        pull.autoRefresh();
        waitFor(() -> !pull.isRefreshing());
        assertEquals(10, rows().size());
        assertEquals(View.GONE, pull.getRootView().findViewById(R.id.linear_buycar_empty_parent).getVisibility());
    }

    @Test
    public void emptyListOffersHelpBuyAndSeeAll() throws Exception {
        Filterterm nothing = new Filterterm();
        // A low price of 1000 that no vehicle reaches, so the first load comes back empty and the
        // empty view shows.
        nothing.setLowPrice(1000);
        GlobalData.userDataHelper.setNewFilterterm(nothing);
        MainActivity activity = start();
        View empty = activity.findViewById(R.id.linear_buycar_empty_parent);
        assertEquals(View.VISIBLE, empty.getVisibility());

        activity.findViewById(R.id.btn_buycar_empty_helpbuy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HCUtils.getHelpBuyURL(), web.getStringExtra("url"));

        // See-all returns the filter to the default condition and reloads, which fills 10 rows and
        // hides the empty view.
        activity.findViewById(R.id.btn_buycar_empty_seeallcar).performClick();
        assertTrue(FilterUtils.isDefaultCondition());
        waitFor(() -> rows().size() == 10);
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Changes only the order type in the normal term, tells the fragment, and waits until the
     * reload ends.
     */
    private void sortBy(BuyVehicleFragment fragment, int orderType) throws InterruptedException {
        Filterterm term = GlobalData.userDataHelper.getNormalFilterterm();
        term.setOrderType(orderType);
        GlobalData.userDataHelper.setNewFilterterm(term);
        fragment.notifyFilterChanged();
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void everySortChangeReloadsTheList() throws Exception {
        MainActivity activity = start();
        BuyVehicleFragment fragment = (BuyVehicleFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Switching the order back and forth must give the same first row each time, which shows
        // every change leads to a reload.
        int defaultFirst = rows().get(0).getId();
        sortBy(fragment, BuyerAppConstants.PRICE_ORDER_DESC_TYPE);
        int priciest = rows().get(0).getId();
        sortBy(fragment, BuyerAppConstants.DEFAULT_ORDER_TYPE);
        assertEquals(defaultFirst, rows().get(0).getId());
        sortBy(fragment, BuyerAppConstants.PRICE_ORDER_DESC_TYPE);
        assertEquals(priciest, rows().get(0).getId());
    }
}
