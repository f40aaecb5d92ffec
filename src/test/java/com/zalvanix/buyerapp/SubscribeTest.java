/*
 * Exercises subscriptions through Robolectric against the server the base class starts. The tests
 * cover the subscribe bar on the main list, login, the subscription list screen with its picker
 * panel and empty-state guide, and deleting subscriptions. The static helpers prepare state in a
 * fixed order. logIn stores the user. subscribe saves the brand filter, registers it on the server
 * and stores it locally. filterByBrand changes the main list's filter, then waits for both the
 * reload and the bar's delayed update. Each wait moves the looper clock on by CLOCK_STEP per
 * round, so delayed posts also run.
 */
package com.zalvanix.buyerapp;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.buyerapp.activity.LoginActivity;
import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.activity.ManageMySubActivity;
import com.zalvanix.buyerapp.activity.SubscribeActivity;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.fragment.BuyVehicleFragment;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.custom.HCPullToRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list's subscribe bar, login, the subscription list with its panel and guide, deleting subscriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest extends StandInServerTest {
    /**
     * Looper time added on each waitFor round; without it, delayed posts on the main looper would
     * not run while a test waits.
     */
    private static final Duration CLOCK_STEP = Duration.ofMillis(50);

    /** Seed user "1" as the logged-in user. */
    static void logIn() {
        // Writes both the phone number and the committed user id, the same two values the login
        // test expects a successful login to leave.
        HCSpUtils.setUserPhone("13800000001");
        GlobalData.userDataHelper.setUserId(1).commit();
    }

    /** Subscribes the brand/series filter on the server and stores it, as the subscribe bar does. */
    static SubConditionDataEntity subscribe(int brandId, int seriesId) throws InterruptedException {
        // The condition is built from the normal term, so the brand filter must be saved first.
        // The sub id the server returns is set on the condition before it is stored, so later data
        // requests and deletes can name it.
        FilterUtils.saveBrandFilterTerm(brandId, seriesId);
        SubConditionDataEntity condition = HCUtils.getSubscribeByFilterTerm(FilterUtils.getNormalFilterterm());
        condition.setId(HCJSONParser.paseSubcribeId(post(HCRequestParam.subscribeVehicleByCondition(condition)))
                .getData().getSub_id());
        HCSpUtils.saveSubscribe(condition);
        return condition;
    }

    /** MainActivity with its first page loaded. */
    static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HCPullToRefresh list = (HCPullToRefresh) activity.findViewById(R.id.pdv_buycar);
        waitFor(CLOCK_STEP, () -> !list.isRefreshing());
        return activity;
    }

    /** Saves the brand filter as the panels do and lets the list reload page 0 and the bar decide. */
    static void filterByBrand(MainActivity activity, int brandId) throws InterruptedException {
        // Saving the term alone does not reload; notifyFilterChanged starts the page-0 load.
        FilterUtils.saveBrandFilterTerm(brandId, 0);
        ((BuyVehicleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_main_content))
                .notifyFilterChanged();
        HCPullToRefresh list = (HCPullToRefresh) activity.findViewById(R.id.pdv_buycar);
        waitFor(CLOCK_STEP, () -> !list.isRefreshing());
        // Once the reload ends, 1.5 more seconds of looper time let delayed posts run, which the
        // bar checks after each call rely on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void subscribeBarSubscribesTheFilterAfterLogin() throws Exception {
        MainActivity activity = startMain();
        // Brand 12 has no subscription yet, so both the bar and its subscribe button must show.
        filterByBrand(activity, 12);
        View bar = activity.findViewById(R.id.linear_subscribe);
        TextView subscribe = (TextView) activity.findViewById(R.id.tv_buycar_subcribe);
        assertTrue(bar.isShown() && subscribe.isShown());

        // No user is stored yet, so the tap opens LoginActivity instead of subscribing.
        subscribe.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn();
        subscribe.performClick();
        waitFor(CLOCK_STEP, () -> HCSpUtils.getAllSubscribe().size() == 1);
        assertEquals(activity.getString(R.string.hc_subcribe_succ), subscribe.getText().toString());
        SubConditionDataEntity stored = HCSpUtils.getAllSubscribe().get(0);
        assertEquals("12", stored.getBrand_id());
        // Reads the new subscription's vehicles back from the server by its id: exactly the four
        // vehicles 1015 to 1018.
        List<Integer> onServer = ids(HCJSONParser.parseSubscribeVehicleData(
                post(HCRequestParam.getSpecifySubscribeData(stored.getId(), 0))));
        assertTrue(onServer.size() == 4 && onServer.containsAll(Arrays.asList(1015, 1016, 1017, 1018)));
        waitFor(CLOCK_STEP, () -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void subscribeBarRules() throws Exception {
        logIn();
        // Stores four subscriptions, for brands 12, 1, 13 and 14, in local storage only, before
        // launch.
        for (int brandId : new int[] { 12, 1, 13, 14 }) {
            FilterUtils.saveBrandFilterTerm(brandId, 0);
            HCSpUtils.saveSubscribe(HCUtils.getSubscribeByFilterTerm(FilterUtils.getNormalFilterterm()));
        }
        // Clears the brand again so the main screen starts without a brand filter.
        FilterUtils.saveBrandFilterTerm(0, 0);
        MainActivity activity = startMain();
        View bar = activity.findViewById(R.id.linear_subscribe);
        // No brand (0) and an already subscribed brand (12) must both keep the bar hidden.
        filterByBrand(activity, 0);
        assertFalse(bar.isShown());
        filterByBrand(activity, 12);
        assertFalse(bar.isShown());

        // Brand 3 is not subscribed, so the bar shows. The tap stores a fifth subscription and the
        // text changes to the limit string.
        filterByBrand(activity, 3);
        TextView subscribe = (TextView) activity.findViewById(R.id.tv_buycar_subcribe);
        subscribe.performClick();
        waitFor(CLOCK_STEP, () -> HCSpUtils.getAllSubscribe().size() == 5);
        assertEquals(activity.getString(R.string.hc_subcribe_limit), subscribe.getText().toString());
        waitFor(CLOCK_STEP, () -> bar.getVisibility() == View.GONE);

        // With five stored, a new brand 9 shows the bar without its subscribe button; tapping the
        // hint opens ManageMySubActivity.
        filterByBrand(activity, 9);
        assertTrue(bar.isShown() && !subscribe.isShown());
        activity.findViewById(R.id.rel_sub_hint).performClick();
        assertEquals(ManageMySubActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesAnEmptyNumberThenStoresTheServersUser() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = activity.findViewById(R.id.btn_login);
        // With no number entered, the tap shows the phone error toast and the screen stays open.
        button.performClick();
        assertEquals(activity.getString(R.string.hc_login_phone_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13900000002");
        button.performClick();
        // The server answers this new number with user 2, and the login screen then finishes.
        waitFor(CLOCK_STEP, activity::isFinishing);
        assertTrue(HCUtils.isUserLogined());
        assertEquals("13900000002", HCSpUtils.getUserPhone());
        assertEquals(2, GlobalData.userDataHelper.getUserId());
    }

    @Test
    public void subscribeActivityListsAllThenThePickedSubscription() throws Exception {
        logIn();
        // Brand 12 covers vehicles 1015 to 1018 and brand 1 series 101 covers 1001, so the list
        // starts with all five.
        subscribe(12, 0);
        subscribe(1, 101);
        Activity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        HCPullToRefresh list = (HCPullToRefresh) activity.findViewById(R.id.pdv_sub_vehicle);
        waitFor(CLOCK_STEP, () -> ids(vehicles(list)).size() == 5);
        assertTrue(ids(vehicles(list)).containsAll(Arrays.asList(1001, 1015, 1016, 1017, 1018)));

        // Opens the picker panel, which lists both subscriptions over the dim view. Picking the
        // second row narrows the list to vehicle 1001, hides the dim view and shows the title.
        activity.findViewById(R.id.tv_sub_vehicle_counts).performClick();
        ListView panel = (ListView) activity.findViewById(R.id.lv_mysub);
        waitFor(CLOCK_STEP, () -> panel.isShown() && panel.getChildCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_for_sub_dim).getVisibility());
        panel.getChildAt(1).performClick();
        waitFor(CLOCK_STEP, () -> ids(vehicles(list)).equals(Arrays.asList(1001)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_sub_vehicle_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_for_sub_dim).getVisibility());
    }

    @Test
    public void withoutSubscriptionsTheGuideShowsAllVehiclesOnTheMainListAndCloses() throws Exception {
        // No subscriptions, and a main list filtered down to nothing. The guide's subscribe-now
        // button must reset the main list to all vehicles of the default city and close this
        // screen.
        HCPullToRefresh main = startMainOnAFilteredList();
        assertTrue(vehicles(main).isEmpty());
        Activity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        HCPullToRefresh list = (HCPullToRefresh) activity.findViewById(R.id.pdv_sub_vehicle);
        waitFor(CLOCK_STEP, () -> !list.isRefreshing());
        activity.findViewById(R.id.btn_subscribe_now).performClick();
        waitForAllVehiclesOfTheDefaultCity(main);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manageDeletesOnTheServerAndClosesAfterTheLast() throws Exception {
        logIn();
        SubConditionDataEntity first = subscribe(12, 0);
        subscribe(1, 101);
        Activity activity = Robolectric.buildActivity(ManageMySubActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_mysub);
        waitFor(CLOCK_STEP, () -> list.getChildCount() == 2);

        // Deleting the first subscription must remove it from both local storage and the server,
        // while the screen stays open.
        list.getChildAt(0).findViewById(R.id.tv_mysub_delete).performClick();
        waitFor(CLOCK_STEP, () -> list.getChildCount() == 1);
        assertEquals(1, HCSpUtils.getAllSubscribe().size());
        assertFalse(HCSpUtils.getAllSubscribe().contains(first));
        // Pulls errmsg out of the raw reply with a regex; the server must no longer know the
        // deleted id.
        assertEquals("订阅不存在", post(HCRequestParam.getSpecifySubscribeData(first.getId(), 0))
                .replaceAll(".*\"errmsg\":\"([^\"]*)\".*", "$1"));
        assertFalse(activity.isFinishing());

        // Deleting the last subscription empties local storage and finishes the screen.
        list.getChildAt(0).findViewById(R.id.tv_mysub_delete).performClick();
        waitFor(CLOCK_STEP, activity::isFinishing);
        assertTrue(HCSpUtils.getAllSubscribe().isEmpty());
    }

    @Test
    public void aDeleteStillInFlightWhenTheScreenCloses() throws Exception {
        logIn();
        subscribe(12, 0);
        ActivityController<ManageMySubActivity> controller = Robolectric.buildActivity(ManageMySubActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.lv_mysub);
        waitFor(CLOCK_STEP, () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_mysub_delete).performClick();
        // The screen is destroyed right after the tap, before the reply arrives; the local delete
        // must still complete.
        controller.pause().stop().destroy();
        waitFor(CLOCK_STEP, () -> HCSpUtils.getAllSubscribe().isEmpty());
    }
}
