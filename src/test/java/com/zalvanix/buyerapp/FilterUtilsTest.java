/*
 * Checks how FilterUtils turns choices saved through HCSpUtils into filter terms, and how its two
 * reset methods clear them. Each test stores its choices first, then calls saveFilterTerm or
 * saveBrandFilterTerm, then reads the term back, so the assertions depend on that order. While the
 * static isCheapVehilce flag is set, saves go to the cheap term instead of the normal one. The
 * flag outlives a test, so it is cleared after each one.
 */
package com.zalvanix.buyerapp;

import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.buyerapp.util.H_Const;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * How the filter bar's choices become the filter terms, and how the terms reset.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterUtilsTest {

    /**
     * Runs after every test, so a test that leaves cheap mode on cannot send the next test's saves
     * into the cheap term.
     */
    @After
    public void leaveCheapMode() {
        FilterUtils.isCheapVehilce = false;
    }

    /**
     * Records one detail choice under the detail's name, where saveFilterTerm later reads it.
     */
    private static void chooseDetail(String key, String value) {
        KeyValueEntity entity = new KeyValueEntity(key);
        entity.setValue(value);
        HCSpUtils.saveDetailBean(entity);
    }

    @Test
    public void barChoicesAreSavedIntoTheNormalTerm() {
        // the rules FilterBarTest's picks do not reach: a sort, "以上", the gearbox and standard indexes
        HCSpUtils.setLastChoosedSortType("价格由低到高");
        // A lower bound only: the assertions expect a low price of 30 and a high price left at 0.
        HCSpUtils.setLastChoosedPrice("30万以上");
        chooseDetail("变速箱", "自动");
        // The emission-standard choice is expected to come out as 4 in the term.
        chooseDetail("排放标准", "国IV");
        FilterUtils.saveFilterTerm();
        // no sort chosen keeps the order
        HCSpUtils.setLastChoosedSortType("");
        FilterUtils.saveFilterTerm();

        Filterterm term = FilterUtils.getNormalFilterterm();
        assertEquals(BuyerAppConstants.PRICE_ORDER_ASC_TYPE, term.getOrderType());
        assertEquals(30f, term.getLowPrice(), 0);
        assertEquals(0f, term.getHighPrice(), 0);
        assertEquals(BuyerAppConstants.GEARBOX_TYPE_AUTO, term.getGearboxType());
        assertEquals(4, term.getFemission_standard());
    }

    @Test
    public void cheapModeSavesIntoANewCheapTermOnly() {
        // Read before cheap mode is switched on, so assertNotSame can show that a save in cheap
        // mode puts a new cheap term object in place.
        Filterterm before = FilterUtils.getCheapFilterTerm();
        FilterUtils.isCheapVehilce = true;
        // An upper bound only, so it becomes the cheap term's high price of 3 and leaves the low
        // price unset.
        HCSpUtils.setLastChoosedPrice("3万以下");
        FilterUtils.saveFilterTerm();
        FilterUtils.saveBrandFilterTerm(3, 302);

        Filterterm cheap = FilterUtils.getCheapFilterTerm();
        assertNotSame(before, cheap);
        assertEquals(3f, cheap.getHighPrice(), 0);
        assertEquals("宝马", cheap.getBrandList().get(0).getBrandName());
        assertEquals("5系", cheap.getSeriesLists().get(0).getName());
        assertEquals("3", FilterUtils.getFilterTermBrand());
        // The normal term must still equal a fresh Filterterm, which shows the cheap-mode saves
        // never touched it.
        assertEquals(new Filterterm(), FilterUtils.getNormalFilterterm());

        // Brand 0 clears the brand: the brand string becomes empty and the cheap term's series
        // list is emptied.
        FilterUtils.saveBrandFilterTerm(0, 0);
        assertEquals("", FilterUtils.getFilterTermBrand());
        assertTrue(FilterUtils.getCheapFilterTerm().getSeriesLists().isEmpty());
    }

    @Test
    public void resetsClearChoicesAndKeepOrDropTheCity() {
        HCCityEntity chengdu = new HCCityEntity();
        chengdu.setCity_id(41);
        chengdu.setCity_name("成都");
        GlobalData.userDataHelper.setCity(chengdu);
        HCSpUtils.setLastChoosedPrice("3-5万");
        chooseDetail("车龄", "1年以内");
        FilterUtils.saveFilterTerm();
        FilterUtils.saveBrandFilterTerm(1, 0);

        // Keeps only the city: the term must equal a fresh Filterterm carrying city id 41. The
        // saved price string is emptied, and the detail sort data falls back to its first entry,
        // 不限.
        FilterUtils.resetToDefaultExceptCity();
        Filterterm inChengdu = new Filterterm();
        inChengdu.setCityID(41);
        assertEquals(inChengdu, FilterUtils.getNormalFilterterm());
        assertEquals("", HCSpUtils.getLastChoosedPrice());
        assertEquals("不限", HCUtils.getDefaultSortData(H_Const.SORTTYPE_DETAIL).get(0).getValue());

        // Also drops the city: the city id falls back to 12, and the term equals a fresh
        // Filterterm.
        FilterUtils.resetToDefault();
        assertEquals(12, HCUtils.getCityId());
        assertEquals(new Filterterm(), FilterUtils.getNormalFilterterm());
    }
}
