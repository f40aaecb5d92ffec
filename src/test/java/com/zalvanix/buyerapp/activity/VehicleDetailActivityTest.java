/*
 * Follows a vehicle from MainActivity's list into VehicleDetailActivity, then through the title
 * bar into ScanHistoryActivity and back into a detail. Separately it opens details by id through
 * VehicleDetailActivity.idToThis. Robolectric records started activities instead of launching
 * them, so open takes each intent the previous screen recorded, checks that it targets the
 * expected class, and builds that activity from it. The scan history read through
 * HCCacheUtils.getScanHistory is what connects the screens.
 */
package com.zalvanix.buyerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.StandInServerTest;
import com.zalvanix.buyerapp.entity.ScanHistoryEntity;
import com.zalvanix.buyerapp.util.HCCacheUtils;
import com.zalvanix.custom.HCPullToRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list row opens the vehicle's detail, which is recorded in the scan history the title bar opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailActivityTest extends StandInServerTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The class-name check catches an intent aimed at the wrong screen before an activity is built
     * from it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aRowOpensItsDetailAndThenItsHistoryEntry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = ((HCPullToRefresh) main.findViewById(R.id.pdv_buycar)).getListView();
        // Waits until the adapter exists and holds more than one entry, that is, until the list
        // has loaded from the server.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Clicks position 0 with a null view and id 0; the detail opened from it must show a
        // non-empty name and an info line containing 上牌.
        list.performItemClick(null, 0, 0);
        ShadowActivity mainShadow = shadowOf(main);
        final VehicleDetailActivity detail = open(VehicleDetailActivity.class, mainShadow.getNextStartedActivity());
        String name = text(detail, R.id.tv_vehicle_detail_name);
        assertTrue(name.length() > 0);
        assertTrue(text(detail, R.id.tv_vehicle_detail_info).contains("上牌"));

        // The title bar's right button starts the history screen for a result.
        main.findViewById(R.id.tv_common_right).performClick();
        ShadowActivity.IntentForResult forResult = mainShadow.getNextStartedActivityForResult();
        assertEquals(4112, forResult.requestCode & 0xffff); // the fragment index sits above the low 16 bits
        ScanHistoryActivity history = open(ScanHistoryActivity.class, forResult.intent);
        ListView historyList = (ListView) history.findViewById(R.id.lv_scan_history);
        // Exactly one history entry, for the detail opened just before, and its row shows the same
        // name as that detail.
        assertEquals(1, historyList.getAdapter().getCount());
        TextView rowName = (TextView) historyList.getAdapter().getView(0, null, historyList)
                .findViewById(R.id.tv_buycar_car_name);
        assertEquals(name, rowName.getText().toString());

        // Tapping the history row opens a detail for the same vehicle again.
        historyList.performItemClick(null, 0, 0);
        VehicleDetailActivity again = open(VehicleDetailActivity.class, shadowOf(history).getNextStartedActivity());
        assertEquals(name, text(again, R.id.tv_vehicle_detail_name));
    }

    @Test
    public void anIdShowsTheServersVehicleAndMovesItToTheFrontOfTheHistory() throws Exception {
        // The ScanHistoryActivity only serves as the context from which idToThis starts each
        // detail.
        ScanHistoryActivity host = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        // Opening 1016, then 1001, then 1016 again must leave one entry per id, with the reopened
        // vehicle moved to the front: 1016 first, then 1001.
        for (String id : new String[]{"1016", "1001", "1016"}) {
            VehicleDetailActivity.idToThis(host, id);
            final VehicleDetailActivity detail = open(VehicleDetailActivity.class, shadowOf(host).getNextStartedActivity());
            // The name fills only after the server answer, so each detail has loaded before the
            // next id is opened.
            waitFor(() -> text(detail, R.id.tv_vehicle_detail_name).length() > 0);
        }
        List<ScanHistoryEntity> history = HCCacheUtils.getScanHistory();
        assertEquals(2, history.size());
        assertEquals(1016, history.get(0).getId());
        assertEquals("大众迈腾 2021款 380TSI DSG 豪华型", history.get(0).getVehicle_name());
        assertEquals(1001, history.get(1).getId());
    }
}
