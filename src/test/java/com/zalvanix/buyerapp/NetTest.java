package com.zalvanix.buyerapp;

import android.content.Intent;

import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.BHCVehicleItemEntity;
import com.zalvanix.buyerapp.entity.HCBSubscribeIdEntity;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCCouponDetailEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.HCVehicleListDataEntity;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each request of HCRequestParam against the server stand-in, read by HCJSONParser; the failure
 * path; the push client id bind of MessageReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTest extends StandInServerTest {
    @Test
    public void listRequestsFollowTheFilterTermsAndCity() throws Exception {
        assertEquals(10, HCJSONParser.parseVehicles(post(HCRequestParam.filterVehicle(1))).size());
        assertEquals(4, HCJSONParser.parseVehicles(post(HCRequestParam.filterVehicle(2))).size());

        FilterUtils.saveBrandFilterTerm(1, 101);
        assertEquals(Arrays.asList(1001), ids(HCJSONParser.parseVehicles(post(HCRequestParam.filterVehicle(0)))));

        Filterterm term = new Filterterm();
        term.setLowPrice(10);
        term.setHighPrice(20);
        term.setGearboxType(2);
        term.setOrderType(2);
        GlobalData.userDataHelper.setNewFilterterm(term);
        List<HCVehicleEntity> sorted = HCJSONParser.parseVehicles(post(HCRequestParam.filterVehicle(0)));
        assertFalse(sorted.isEmpty());
        float last = 0;
        for (HCVehicleEntity v : sorted) {
            assertTrue(v.getSeller_price() >= 10 && v.getSeller_price() < 20 && v.getGearbox() >= 2);
            assertTrue(v.getSeller_price() >= last);
            last = v.getSeller_price();
        }
        term = new Filterterm();
        term.setVehicle_structure(4);
        GlobalData.userDataHelper.setNewFilterterm(term);
        assertEquals(Arrays.asList(1018), ids(HCJSONParser.parseVehicles(post(HCRequestParam.filterVehicle(0)))));

        FilterUtils.resetCheapToDefaultExceptCity();
        List<HCVehicleEntity> cheap = HCJSONParser.parseVehicles(post(HCRequestParam.getCheapVehicle(1)));
        assertEquals(2, cheap.size());
        assertTrue(cheap.get(0).getSeller_price() < cheap.get(0).getDealer_buy_price());
        BHCVehicleItemEntity source = HCJSONParser.parseGetVehicleSourceList(post(HCRequestParam.getCheapVehicleSouceList(0)));
        assertEquals("12", source.getCount());
        assertEquals(10, source.getVehicles().size());
        assertEquals(1, HCUtils.str2Int(source.getVehicles().get(0).getSuitable()));

        HCCityEntity shanghai = new HCCityEntity();
        shanghai.setCity_id(21);
        GlobalData.userDataHelper.setCity(shanghai);
        GlobalData.userDataHelper.setNewFilterterm(new Filterterm());
        List<HCVehicleEntity> inShanghai = HCJSONParser.parseVehicles(post(HCRequestParam.filterVehicle(0)));
        assertEquals(7, inShanghai.size());
        assertEquals(21, inShanghai.get(0).getCity());
    }

    @Test
    public void userRequestsActForTheStoredUser() throws Exception {
        assertEquals(0, HCJSONParser.parseCollectList(post(HCRequestParam.getCollectionList(0))).getVehicle_count());
        String userId = HCJSONParser.parseAddUser(post(HCRequestParam.login("13800000001"))).getUserid();
        assertEquals("1", userId);
        GlobalData.userDataHelper.setUserId(HCUtils.str2Int(userId)).commit();

        HCVehicleListDataEntity collections = HCJSONParser.parseCollectList(post(HCRequestParam.getCollectionList(0)));
        assertEquals(11, collections.getVehicle_count());
        assertEquals(10, collections.getVehicle_list().size());
        assertEquals("1047", HCJSONParser.parseCollectList(post(HCRequestParam.getCollectionList(1))).getVehicle_list().get(0).getId());
        assertTrue(HCJSONParser.parseCollectResult(post(HCRequestParam.cancelCollectVehicle(1004))));
        assertFalse(HCJSONParser.parseCollectResult(post(HCRequestParam.cancelCollectVehicle(1004))));
        assertEquals(10, HCJSONParser.parseCollectList(post(HCRequestParam.getCollectionList(0))).getVehicle_count());
        assertEquals(Arrays.asList(1006, 1003, 1016, 1024),
                ids(HCJSONParser.parseVehicles(post(HCRequestParam.getUserBaseRecommend(0)))));

        Filterterm term = new Filterterm();
        term.setLowPrice(5);
        term.setHighPrice(6.5f);
        term.setGearboxType(1);
        SubConditionDataEntity condition = HCUtils.getSubscribeByFilterTerm(term);
        HCBSubscribeIdEntity sub = HCJSONParser.paseSubcribeId(post(HCRequestParam.subscribeVehicleByCondition(condition)));
        assertEquals(0, sub.getErrno());
        assertEquals("1", sub.getData().getSub_id());
        assertEquals("1", HCJSONParser.paseSubcribeId(post(HCRequestParam.subscribeVehicleByCondition(condition))).getData().getSub_id());
        // manual in 北京: 1010 4.6, 1024 5.2, 1015 6.8; automatic 1012 6.3
        assertEquals(Arrays.asList(1024),
                ids(HCJSONParser.parseSubscribeVehicleData(post(HCRequestParam.getSpecifySubscribeData("1", 0)))));
        assertEquals(0, HCJSONParser.parseDeleteSubcribe(post(HCRequestParam.unSubscribeVehicle("1"))).getErrno());
        assertNotEquals(0, HCJSONParser.parseDeleteSubcribe(post(HCRequestParam.unSubscribeVehicle("1"))).getErrno());
        assertTrue(HCJSONParser.parseSubscribeVehicleData(post(HCRequestParam.getSpecifySubscribeData("1", 0))).isEmpty());

        HCCouponDetailEntity coupon = HCJSONParser.parseCouponDetail(post(HCRequestParam.getCouponDetail("1001")));
        assertEquals(1, coupon.getType());
        assertEquals("500", coupon.getAmount());
        assertTrue(HCUtils.isCouponValid(coupon.getFrom_time(), coupon.getExpire_time()));
        assertNull(HCJSONParser.parseCouponDetail(post(HCRequestParam.getCouponDetail("9"))).getAmount());

        assertEquals("上海", HCJSONParser.parseNearestCity(post(HCRequestParam.getNearestCity(31.2, 121.5))).getCity_name());
        assertEquals("大众迈腾 2021款 380TSI DSG 豪华型",
                HCJSONParser.parseVehicleDetail(post(HCRequestParam.getVehicleDetail("1016"))).getVehicle_name());
        assertNull(HCJSONParser.parseVehicleDetail(post(HCRequestParam.getVehicleDetail("9"))));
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
