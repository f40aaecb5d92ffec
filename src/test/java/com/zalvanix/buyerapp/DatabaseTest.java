package com.zalvanix.buyerapp;

import com.zalvanix.buyerapp.dao.BrandDAO;
import com.zalvanix.buyerapp.dao.CityDAO;
import com.zalvanix.buyerapp.dao.SeriesDAO;
import com.zalvanix.buyerapp.entity.HCBrandEntity;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.SeriesEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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
        assertNull(CityDAO.getInstance().queryByCityName("拉萨市"));
        assertNull(CityDAO.getInstance().queryByCityName(""));
        assertEquals(11, CityDAO.getInstance().getAllCities().size());
    }

    @Test
    public void aBrandLeadsToItsSeries() {
        HCBrandEntity brand = (HCBrandEntity) BrandDAO.getInstance().get(12);
        List<SeriesEntity> series = SeriesDAO.getInstance().findSeriesById(brand.getSeries());
        assertEquals(4, series.size());
        assertEquals("速腾", series.get(0).getName());
        assertEquals("大众", series.get(3).getBrand_name());
        assertNull(BrandDAO.getInstance().get(2));
    }
}
