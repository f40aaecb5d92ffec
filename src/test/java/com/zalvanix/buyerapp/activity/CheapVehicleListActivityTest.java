/*
 * Drives CheapVehicleListActivity through Robolectric against the test server of
 * StandInServerTest. It checks three things: the list shown first from the cache and then page by
 * page, the filter bar, and the recommendation mode that an intent extra selects. Every controller
 * built here is added to started, so destroyStarted can tear it down after each test and no
 * activity stays alive into the next one. Waits go through waitFor because rows arrive from server
 * answers after the lifecycle calls have returned.
 */
package com.zalvanix.buyerapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.StandInServerTest;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCCacheUtils;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.custom.HCPullToRefresh;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * CheapVehicleListActivity against the server stand-in (北京: 12 cheap vehicles; user "1" has 4
 * recommendations, user "2" none).
 */
@RunWith(RobolectricTestRunner.class)
public class CheapVehicleListActivityTest extends StandInServerTest {
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    /**
     * Runs after every test, so an activity left resumed cannot react to shared state such as the
     * user id or stored filter terms changed by a later test.
     */
    @After
    public void destroyStarted() {
        for (ActivityController<?> controller : started) {
            // Follows the lifecycle order pause, stop, destroy rather than jumping straight to
            // destroy.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Registers the controller before setup so teardown sees it, then setup runs create, start,
     * resume and visible and the activity is returned.
     */
    private CheapVehicleListActivity start(Intent intent) {
        ActivityController<CheapVehicleListActivity> controller = Robolectric.buildActivity(CheapVehicleListActivity.class, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Sets cheapVehicleListNoFilterbar to true, which the second test shows switches the screen to
     * the user's recommendations with the filter bar gone.
     */
    private static Intent recommendations() {
        return new Intent(GlobalData.mContext, CheapVehicleListActivity.class).putExtra("cheapVehicleListNoFilterbar", true);
    }

    private static ListAdapter rows(CheapVehicleListActivity act) {
        return adapterOf((HCPullToRefresh) act.findViewById(R.id.pdv_cheapVehicle));
    }

    @Test
    public void listsTheCheapVehiclesFromTheCacheThenPageByPage() throws Exception {
        // Seeds the cache with one vehicle so that the first frame, before any network answer, can
        // only show this single row.
        HCCacheUtils.cacheCheapVehicles("{\"errno\":0,\"errmsg\":\"\",\"data\":[{\"id\":1001,\"vehicle_name\":\"奥迪A4L\"}]}");
        // The cache is read back until it holds the entry, so the create call below finds it.
        waitFor(() -> HCCacheUtils.getCacheCheapVehicle().size() == 1);
        ActivityController<CheapVehicleListActivity> controller = Robolectric.buildActivity(CheapVehicleListActivity.class);
        started.add(controller);
        // Only create runs here, so the count of 1 checked next must come from the cache and not
        // from the server.
        CheapVehicleListActivity act = controller.create().get();
        ListAdapter rows = rows(act);
        assertEquals(1, rows.getCount());
        // Starting and resuming sends the network request; the first page of 10 then replaces the
        // cached row.
        controller.start().resume().visible();
        waitFor(() -> rows.getCount() == 10);
        assertEquals(View.VISIBLE, act.findViewById(R.id.linear_cheap_filterbar).getVisibility());
        View row = rows.getView(0, null, null);
        assertTrue(((TextView) row.findViewById(R.id.tv_cheapvehicle_cheaper)).getText().toString().startsWith("比二手车商低"));

        ((HCPullToRefresh) act.findViewById(R.id.pdv_cheapVehicle)).getListView().setSelection(9);
        // Selecting row 9, the last of page one, loads page two; with 12 vehicles it adds 2 rows
        // and the footer then reports that nothing more can be loaded.
        waitFor(() -> rows.getCount() == 12);
        assertEquals(act.getString(R.string.hc_footer_no_more), ((TextView) act.findViewById(R.id.tv_pull_footer)).getText().toString());

        // a price picked on the bar stays when the user comes back from another screen
        HCSpUtils.setLastChoosedPrice("5-8万");
        FilterUtils.saveFilterTerm();
        // The restart cycle checks that the activity reads the saved term back instead of
        // resetting it on return.
        controller.pause().stop().restart().resume();
        // getLowPrice is compared with a delta of 0, so the low bound parsed from 5-8万 must be
        // exactly 5.
        assertEquals(5, FilterUtils.getCheapFilterTerm().getLowPrice(), 0);
    }

    @Test
    public void withTheExtraItListsTheUsersRecommendationsWithoutTheBarAndSeeAllReachesTheMainList() throws Exception {
        // The user is set before start so that the first request is already made for user 1.
        GlobalData.userDataHelper.setUserId(1).commit();
        CheapVehicleListActivity act = start(recommendations());
        ListAdapter rows = rows(act);
        waitFor(() -> rows.getCount() == 4);
        assertEquals(View.GONE, act.findViewById(R.id.linear_cheap_filterbar).getVisibility());
        // In recommendation mode each row hides the price-difference label that the plain list
        // fills with text.
        assertEquals(View.GONE, rows.getView(0, null, null).findViewById(R.id.tv_cheapvehicle_cheaper).getVisibility());

        // A main screen is opened before the empty case, so the see-all button has a main list to
        // reload; waitForAllVehiclesOfTheDefaultCity then checks that list.
        HCPullToRefresh main = startMainOnAFilteredList();
        GlobalData.userDataHelper.setUserId(2).commit();
        CheapVehicleListActivity empty = start(recommendations());
        View emptyView = empty.findViewById(R.id.linear_cheapVehicle_empty_parent);
        // The empty view only appears after the empty answer has arrived, hence the wait before
        // clicking.
        waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.btn_cheapVehicle_empty_seeallcar).performClick();
        waitForAllVehiclesOfTheDefaultCity(main);
        // Besides reloading the main list, the see-all button finishes the recommendations screen.
        assertTrue(empty.isFinishing());
    }
}
