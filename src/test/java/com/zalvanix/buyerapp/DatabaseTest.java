/*
 * Checks the seeded city table through CityDAO: a shipped city is found by its full located name
 * with its id and region, unknown and empty names give null, and the table holds eleven cities.
 */
package com.zalvanix.buyerapp;

import com.zalvanix.buyerapp.dao.CityDAO;
import com.zalvanix.buyerapp.entity.HCCityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The database BuyerApplication creates at start, seeded from assets/base_data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void queryByCityNameFindsShippedCitiesByTheirLocatedName() {
        HCCityEntity shanghai = CityDAO.getInstance().queryByCityName("上海市");
        assertEquals(21, shanghai.getCity_id());
        assertEquals("华东", shanghai.getDomain());
        // A city missing from the seed data comes back as null rather than throwing.
        assertNull(CityDAO.getInstance().queryByCityName("拉萨市"));
        assertNull(CityDAO.getInstance().queryByCityName(""));
        assertEquals(11, CityDAO.getInstance().getAllCities().size());
    }
}
