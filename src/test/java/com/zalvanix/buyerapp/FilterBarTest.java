/*
 * Drives the vehicle list's filter bar in MainActivity against the base test's server data, and
 * checks what the bar shows, what is saved and which vehicles come back. Each test clicks a bar
 * view, finds the opened panel fragment by its tag, taps a row by its label, then calls reload.
 * reload advances the main looper past the delayed notify and waits until the list has finished
 * refreshing with rows. startList waits for the first list before registering a receiver that
 * counts citychanged broadcasts.
 */
package com.zalvanix.buyerapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.fragment.BrandFragment;
import com.zalvanix.buyerapp.fragment.BuyVehicleFragment;
import com.zalvanix.buyerapp.fragment.CarSeriesFragment;
import com.zalvanix.buyerapp.fragment.CityChooseFragment;
import com.zalvanix.buyerapp.fragment.DetailFragment;
import com.zalvanix.buyerapp.fragment.FilterFragment;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.custom.HCPullToRefresh;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The filter bar of the vehicle list in MainActivity: its panels, their choices and the reload.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterBarTest extends StandInServerTest {
    private BuyVehicleFragment buy;
    private int cityBroadcasts;

    @Before
    public void startList() throws Exception {
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // the loop looks for the list.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BuyVehicleFragment) {
                buy = (BuyVehicleFragment) f;
            }
        }
        waitForList();
        // The receiver is registered only after the first list has loaded, so cityBroadcasts
        // counts only broadcasts caused by the test's own actions.
        HCUtils.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cityBroadcasts++;
            }
        }, new IntentFilter("citychanged"));
    }

    @Test
    public void aPickedPriceReachesTheServerAndTheBar() throws Exception {
        click(R.id.rel_filterbar_price);
        // The "259" prefix selects the price panel, the type that getDefaultSortData fills with
        // price ranges.
        pick(panelList(FilterFragment.class, "259"), "5-8万");
        reload();
        assertEquals("5-8万", ((TextView) view(R.id.tv_filterbar_price)).getText().toString());
        // Four vehicles in the server data fall in this range, with the lower bound inclusive and
        // the upper bound exclusive.
        assertEquals(4, vehicles().size());
        for (HCVehicleEntity v : vehicles()) {
            assertTrue(v.getSeller_price() >= 5 && v.getSeller_price() < 8);
        }

        // "不限" is saved as no price: the bar and the list are back to all prices
        click(R.id.rel_filterbar_price);
        pick(panelList(FilterFragment.class, "259"), "不限");
        reload();
        // The unlimited choice is saved as an empty string, so the bar shows its default label
        // again.
        assertEquals("", HCSpUtils.getLastChoosedPrice());
        assertEquals(getString(R.string.hc_price), ((TextView) view(R.id.tv_filterbar_price)).getText().toString());
        // Ten vehicles make one full page, the same count as with no filter.
        assertEquals(10, vehicles().size());
    }

    @Test
    public void aPickedDetailFiltersTheListAndClearEmptiesTheDetails() throws Exception {
        click(R.id.rel_filterbar_detail);
        ListView details = panelList(FilterFragment.class, "260");
        // Tapping a detail row opens DetailFragment with the choices for that item.
        pick(details, "车身结构");
        pick(panelList(DetailFragment.class, ""), "MPV");
        // a second tap on the same row, as the panel slides away, picks it again
        pick(panelList(DetailFragment.class, ""), "MPV");
        assertTrue(panel(DetailFragment.class, "").isHidden());
        // Item 5 is the sixth detail row, which getDefaultSortData fills from key2typeMap's sixth
        // key, STR_CAR_TYPE; the repeated tap left it at MPV.
        assertEquals("MPV", ((KeyValueEntity) details.getAdapter().getItem(5)).getValue());
        // The panel is closed with cancel, yet the reload returns one vehicle, so the MPV choice
        // took effect as soon as it was picked.
        panel(FilterFragment.class, "260").getView().findViewById(R.id.btn_filter_cancel).performClick();
        reload();
        assertEquals(1, vehicles().size());

        click(R.id.rel_filterbar_detail);
        View detailPanel = panel(FilterFragment.class, "260").getView();
        // Clearing empties the saved details at once, and the car-type row goes back to the
        // unlimited value before the panel closes.
        detailPanel.findViewById(R.id.btn_filter_clear).performClick();
        assertTrue(HCSpUtils.getDetailMap().isEmpty());
        assertEquals("不限", ((KeyValueEntity) details.getAdapter().getItem(5)).getValue());
        detailPanel.findViewById(R.id.btn_filter_cancel).performClick();
        reload();
        assertEquals(10, vehicles().size());
    }

    @Test
    public void aBrandAndSeriesNarrowTheListToThatSeries() throws Exception {
        click(R.id.rel_filterbar_brand);
        pick(panelList(BrandFragment.class, ""), "大众");
        // Picking a brand opens the series panel, and the series pick completes the choice.
        pick(panelList(CarSeriesFragment.class, ""), "迈腾");
        reload();
        assertEquals("大众", ((TextView) view(R.id.tv_filterbar_brand)).getText().toString());
        assertEquals(1, vehicles().size());
        // Vehicle names start with the brand followed by the series.
        assertTrue(vehicles().get(0).getVehicle_name().startsWith("大众迈腾"));
    }

    @Test
    public void aBrandWithOneSeriesIsNotReopenedWithItsSeries() throws Exception {
        click(R.id.rel_filterbar_brand);
        pick(panelList(BrandFragment.class, ""), "比亚迪");
        ListView series = panelList(CarSeriesFragment.class, "");
        // The series list for this brand has two rows.
        assertEquals(2, series.getAdapter().getCount());
        pick(series, "秦");
        reload();
        assertEquals(1, vehicles().size());

        click(R.id.rel_filterbar_brand);
        // After a series has been chosen, reopening the brand bar shows the brand list, not the
        // series list.
        assertFalse(panel(BrandFragment.class, "").isHidden());
        assertTrue(panel(CarSeriesFragment.class, "").isHidden());
    }

    @Test
    public void aPickedCityIsBroadcastOnceAndReloadsTheList() throws Exception {
        click(R.id.location);
        // A dim overlay covers the list while the city panel is open and is removed after a pick.
        assertEquals(View.VISIBLE, view(R.id.view_for_vehicle_dim).getVisibility());
        pickCity(panel(CityChooseFragment.class, "").getView(), "上海");
        assertEquals(View.GONE, view(R.id.view_for_vehicle_dim).getVisibility());
        reload();
        assertEquals(1, cityBroadcasts);
        assertEquals("上海", ((TextView) view(R.id.location)).getText().toString());
        assertEquals(7, vehicles().size());
        for (HCVehicleEntity v : vehicles()) {
            // 21 is the city id that DatabaseTest expects for Shanghai.
            assertEquals(21, v.getCity());
        }

        // the same city again sends no second broadcast
        click(R.id.location);
        pickCity(panel(CityChooseFragment.class, "").getView(), "上海");
        // Advancing 300 ms gives any delayed broadcast time to be sent before the count is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, cityBroadcasts);
    }

    private View view(int id) {
        return buy.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private String getString(int res) {
        return buy.getString(res);
    }

    /** the panel added under the tag prefix + class name */
    private Fragment panel(Class<?> panel, String prefix) {
        // The tag is the prefix followed by the fully qualified class name from Class.getName.
        return buy.getChildFragmentManager().findFragmentByTag(prefix + panel.getName());
    }

    private ListView panelList(Class<?> panel, String prefix) {
        View root = panel(panel, prefix).getView();
        // Each panel layout uses one of these list ids, and the first one found is returned.
        int[] ids = { R.id.lv_default_sort, R.id.lv_brand, R.id.lv_series };
        for (int id : ids) {
            if (root.findViewById(id) != null) {
                return (ListView) root.findViewById(id);
            }
        }
        throw new AssertionError("no list in " + panel);
    }

    /** taps the row whose text is label */
    private static void pick(ListView lv, String label) {
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row is built for each position with no convertView, so rows off screen can
            // match too; the first row whose text contains label wins.
            View row = adapter.getView(i, null, lv);
            if (rowText(row).contains(label)) {
                // The item id passed is the position, matching what the panels' adapters are asked
                // for.
                lv.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String rowText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        // Rows that are not TextViews must hold tv_filter_item_default_sort, or a
        // NullPointerException ends the search.
        return ((TextView) row.findViewById(R.id.tv_filter_item_default_sort)).getText().toString();
    }

    private List<HCVehicleEntity> vehicles() {
        return vehicles((HCPullToRefresh) view(R.id.pdv_buycar));
    }

    /** lets the delayed notify start the reload, then waits for the reply */
    private void reload() throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForList();
    }

    private void waitForList() throws InterruptedException {
        HCPullToRefresh refresh = (HCPullToRefresh) view(R.id.pdv_buycar);
        // The wait ends only when refreshing has stopped and the list has rows, so each reload in
        // these tests must return at least one vehicle.
        waitFor(() -> !refresh.isRefreshing() && !vehicles().isEmpty());
    }
}
