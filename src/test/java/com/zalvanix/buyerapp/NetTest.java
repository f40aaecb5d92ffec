package com.zalvanix.buyerapp;

import android.content.Intent;

import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequestParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nearest-city request the city panels make for a located city missing from the database, read
 * by HCJSONParser; the failure path; the push client id bind of MessageReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTest extends StandInServerTest {
    @Test
    public void aLocatedCityMissingFromTheDatabaseGetsTheNearestShippedCity() throws Exception {
        // 拉萨市 is not in the database, so CityChooseFragment and CityFilterFragment ask for the
        // city nearest to where it was located and offer that one
        HCCityEntity nearest = HCJSONParser.parseNearestCity(post(HCRequestParam.getNearestCity(29.65, 91.13)));
        assertEquals(41, nearest.getCity_id());
        assertEquals("成都", nearest.getCity_name());
    }

    @Test
    public void withoutServerOnHttpFinishGetsNullAndParsesLetCallersGoOn() throws Exception {
        server.stop();
        assertNull(post(HCRequestParam.filterVehicle(0)));

        assertTrue(HCJSONParser.parseVehicles("<html>").isEmpty());
        assertEquals(0, HCJSONParser.parseCollectList("").getVehicle_count());
        assertNotEquals(0, HCJSONParser.parseDeleteSubcribe("<html>").getErrno());
        assertNull(HCJSONParser.paseSubcribeId("<html>").getData());
        assertNull(HCJSONParser.parseAddUser("{\"errno\":1,\"errmsg\":1}"));
    }

    private static void sendClientId(String clientId) {
        Intent intent = new Intent(GlobalData.mContext, MessageReceiver.class);
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        GlobalData.mContext.sendBroadcast(intent);
    }

    @Test
    public void pushClientIdIsBoundOnce() throws Exception {
        sendClientId("client-a");
        waitFor(() -> GlobalData.userDataHelper.hasBindServer());
        assertEquals(3, GlobalData.userDataHelper.getUserId());

        sendClientId("client-b");
        shadowOf(getMainLooper()).idle();
        // client-b was never sent, so the next new client id is the next new user
        assertEquals("4", HCJSONParser.parseAddUser(post(HCRequestParam.addUser("client-c"))).getUserid());
        assertEquals(3, GlobalData.userDataHelper.getUserId());
    }
}
