package com.zalvanix.buyerapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.adapter.VehicleItemAdapter;
import com.zalvanix.buyerapp.dao.CityDAO;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.custom.HCPullToRefresh;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base of the tests that run against the server stand-in: starts it before each test and
 * points the app at it, stops it after; waits for the replies on the main looper.
 */
public abstract class StandInServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("buyerapp.server", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("buyerapp.server");
    }

    /** Idles the main looper (which delivers the replies) until the condition holds; fails after 20 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(Duration.ZERO, condition);
    }

    /** The same, moving the looper's clock on by clockStep each round (for delayed posts). */
    protected static void waitFor(Duration clockStep, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(clockStep);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Posts through AppNetServer; the body given to onHttpFinish, once onFinish has run. */
    protected static String post(Map<String, Object> params) throws InterruptedException {
        final String[] body = new String[1];
        final boolean[] finished = new boolean[1];
        AppNetServer.getInstance().post(new HCRequest(params, new HCSimpleCallBack() {
            @Override
            public void onHttpFinish(String responseJsonString) {
                body[0] = responseJsonString;
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        }));
        waitFor(() -> finished[0]);
        return body[0];
    }

    /** The list's own adapter, without the footer's wrapper. */
    protected static ListAdapter adapterOf(HCPullToRefresh list) {
        return ((HeaderViewListAdapter) list.getListView().getAdapter()).getWrappedAdapter();
    }

    /** The vehicles a list of VehicleItemAdapter holds. */
    protected static List<HCVehicleEntity> vehicles(HCPullToRefresh list) {
        return ((VehicleItemAdapter) adapterOf(list)).getBaseData();
    }

    protected static List<Integer> ids(List<HCVehicleEntity> vehicles) {
        List<Integer> ids = new ArrayList<Integer>();
        for (HCVehicleEntity vehicle : vehicles) {
            ids.add(vehicle.getId());
        }
        return ids;
    }

    /** MainActivity started in 上海 on a price no vehicle has; its list, once the first load ends. */
    protected static HCPullToRefresh startMainOnAFilteredList() throws InterruptedException {
        HCCityEntity shanghai = CityDAO.getInstance().queryByCityName("上海市");
        GlobalData.userDataHelper.setCity(shanghai);
        Filterterm nothing = new Filterterm();
        nothing.setCityID(shanghai.getCity_id());
        nothing.setLowPrice(1000);
        GlobalData.userDataHelper.setNewFilterterm(nothing);
        HCPullToRefresh list = (HCPullToRefresh) Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.pdv_buycar);
        waitFor(() -> !list.isRefreshing());
        return list;
    }

    /** Waits until the main list shows all vehicles of the default city on the default filter. */
    protected static void waitForAllVehiclesOfTheDefaultCity(HCPullToRefresh list) throws InterruptedException {
        waitFor(() -> FilterUtils.isDefaultCondition() && vehicles(list).size() == 10);
        for (HCVehicleEntity vehicle : vehicles(list)) {
            assertEquals(FilterUtils.defaultCityEntity.getCity_id(), vehicle.getCity());
        }
    }

    /** Taps the city called name in the grids of a city panel (CityChooseFragment). */
    protected static void pickCity(View panel, String name) {
        List<GridView> grids = new ArrayList<GridView>();
        collectGrids(panel, grids);
        for (GridView grid : grids) {
            ListAdapter adapter = grid.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View cell = adapter.getView(i, null, grid);
                if (name.equals(((TextView) cell).getText().toString())) {
                    cell.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no city " + name);
    }

    private static void collectGrids(View v, List<GridView> grids) {
        if (v instanceof GridView) {
            grids.add((GridView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectGrids(g.getChildAt(i), grids);
            }
        }
    }
}
