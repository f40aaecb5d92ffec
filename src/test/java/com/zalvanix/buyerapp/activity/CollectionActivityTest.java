/*
 * Tests paging, deletion, reload and the network-error paths of CollectionActivity. Before each
 * test a second JDK HttpServer starts on a free port; it answers 500 and counts every hit.
 * useFailingServer points the app at it through the buyerapp.server system property, and a test
 * switches back by setting that property to the working server's base URL. start builds the
 * activity and stores its pull-to-refresh list, adapter and error view in fields that the tests
 * then poll.
 */
package com.zalvanix.buyerapp.activity;

import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.StandInServerTest;
import com.zalvanix.buyerapp.adapter.CollectionVehicleAdapter;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.custom.HCPullToRefresh;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * CollectionActivity against the server stand-in (user "1", 11 collections), and against a server
 * that answers every request with HTTP 500 and counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest extends StandInServerTest {
    private HttpServer failing;
    /**
     * Requests the failing server has received; the retry test reads it to count how many clicks
     * actually reached the network.
     */
    private final AtomicInteger failed = new AtomicInteger();
    private HCPullToRefresh pull;
    private CollectionVehicleAdapter adapter;
    private View netErr;

    @Before
    public void startFailingServer() throws Exception {
        GlobalData.userDataHelper.setUserId(1).commit();
        // Port 0 lets the system pick a free port, which useFailingServer reads back; backlog 0
        // uses the system default.
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path ends in this handler: it counts the request, replies 500 with length -1,
        // meaning no body, and closes the exchange.
        failing.createContext("/", ex -> {
            failed.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
    }

    @After
    public void stopFailingServer() {
        // A delay of 0 stops at once without waiting for open exchanges to finish.
        failing.stop(0);
    }

    private void useFailingServer() {
        // Only requests made after this call use the new address, so it has to come before start
        // or before the action under test.
        System.setProperty("buyerapp.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
    }

    /**
     * setup runs the whole lifecycle, so loading begins here and the stored fields are polled
     * afterwards.
     */
    private void start() {
        CollectionActivity act = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        pull = (HCPullToRefresh) act.findViewById(R.id.hcptr_collect_list);
        adapter = (CollectionVehicleAdapter) adapterOf(pull);
        netErr = act.findViewById(R.id.linear_net_refresh);
    }

    @Test
    public void listsCollectionsPageByPageAndDeletesOnTheServer() throws Exception {
        start();
        // The first page holds 10 of user 1's collections; selecting row 9 loads the eleventh.
        waitFor(() -> adapter.getCount() == 10);
        ListView list = pull.getListView();
        list.setSelection(9);
        waitFor(() -> adapter.getCount() == 11);

        // The id is kept before deleting so that the later reload can prove the row is gone from
        // the server and not just from the adapter.
        String deleted = adapter.getItem(0).getId();
        // Builds a fresh row view for position 0 and clicks its delete control; the removal goes
        // through the server, so the new count is awaited.
        adapter.getView(0, null, list).findViewById(R.id.tv_collection_delete).performClick();
        waitFor(() -> adapter.getCount() == 10);

        // A full reload from the server must come back with 10 rows, none of them carrying the
        // deleted id.
        pull.autoRefresh();
        waitFor(() -> !pull.isRefreshing());
        assertEquals(10, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertFalse(deleted.equals(adapter.getItem(i).getId()));
        }
    }

    @Test
    public void aReloadAfterTheLastCollectionIsGoneEndsTheRefreshAndEmptiesTheList() throws Exception {
        // The test waits for exactly one row, so user 2 has a single collection.
        GlobalData.userDataHelper.setUserId(2).commit();
        start();
        waitFor(() -> adapter.getCount() == 1);
        // The collection is cancelled directly through post, bypassing the UI, so the screen still
        // shows the row when the refresh starts; the reload then gets nothing back and must stop
        // refreshing with an empty list.
        post(HCRequestParam.cancelCollectVehicle(Integer.parseInt(adapter.getItem(0).getId())));
        pull.autoRefresh();
        waitFor(() -> !pull.isRefreshing());
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void withoutNetworkTheErrorViewsRetryIsThrottledAndLoadsAgain() throws Exception {
        useFailingServer();
        start();
        waitFor(() -> netErr.getVisibility() == View.VISIBLE);
        // The initial load is one failed request; of these two quick clicks only one reaches the
        // server, which brings the count to 2.
        netErr.performClick();
        netErr.performClick();
        waitFor(() -> failed.get() == 2 && netErr.getVisibility() == View.VISIBLE);
        // Sleeping past a second and then draining the main looper shows that the ignored click
        // was not queued for later, because the count stays at 2.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, failed.get());

        // Back on the working server, a click made well over a second after the last one loads the
        // first 10 rows and hides the error view.
        System.setProperty("buyerapp.server", server.getBaseUrl());
        netErr.performClick();
        waitFor(() -> adapter.getCount() == 10);
        assertEquals(View.GONE, netErr.getVisibility());
    }

    @Test
    public void aFailedReloadKeepsTheRowsAndShowsAToast() throws Exception {
        start();
        waitFor(() -> adapter.getCount() == 10);
        // Switching servers after the first page has loaded makes only the reload fail.
        useFailingServer();
        pull.autoRefresh();
        waitFor(() -> !pull.isRefreshing());
        // On a failed reload the existing rows stay, the full-screen error view stays hidden, and
        // the failure is reported by a toast with the hc_net_error text.
        assertEquals(10, adapter.getCount());
        assertEquals(View.GONE, netErr.getVisibility());
        assertEquals(GlobalData.mContext.getString(R.string.hc_net_error), ShadowToast.getTextOfLatestToast());
    }
}
