/*
 * Builds SQL-style condition fragments, each a column, an operator and a value, for city, gearbox,
 * price bounds, brand ids and the offline flag, by formatting values into the templates below.
 */
package com.zalvanix.buyerapp.util;

import android.annotation.SuppressLint;

import com.zalvanix.buyerapp.BuyerAppConstants;
import com.zalvanix.buyerapp.data.Brand;

import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class SortFormatUtil {

    private static final String CITY_SORT_STRING = "city = %d";

    private static final String GEARBOX_HAND_SORT_STRING = "gearbox = %d";
    private static final String GEARBOX_AUTO_SORT_STRING = "gearbox >=%d";

    /**
     * %f prints six decimals, so 10 gives "seller_price < 10.000000", always with a decimal point.
     */
    private static final String HIGH_PRICE_SORT_STRING = "seller_price < %f";
    private static final String LOW_PRICE_SORT_STRING = "seller_price > %f";

    private static final String BRAND_LIST_SORT_STRING = "brand_id in (%s)";
    private static final String VEHICLE_OFFLINE_SORT_STRING = "offline= %d";

    public static String getCity(int cityId) {
        return String.format(CITY_SORT_STRING, cityId);
    }

    public static String getGearBox(int type) {
        // The manual type matches by equality; any other type becomes "gearbox >=" that value, so
        // every code at or above it matches.
        return type == BuyerAppConstants.GEARBOX_TYPE_MANUAL ? String.format(GEARBOX_HAND_SORT_STRING, type) : String.format(GEARBOX_AUTO_SORT_STRING, type);
    }

    public static String getHighPrice(float price) {
        // Locale.US keeps the decimal separator a '.', whatever the device locale.
        return String.format(Locale.US, HIGH_PRICE_SORT_STRING, price);
    }

    public static String getLowPrice(float price) {
        return String.format(Locale.US, LOW_PRICE_SORT_STRING, price);
    }

    @SuppressLint("DefaultLocale")
    public static String getBrand(List<Brand> brandIdList) {
        StringBuffer brandBuffer = new StringBuffer();
        // Ids are comma-joined with no trailing comma, so ids 3 and 7 give "brand_id in (3,7)",
        // and an empty list gives "brand_id in ()".
        for (int i = 0; i < brandIdList.size(); i++) {
        	if(i<brandIdList.size()-1){
        		brandBuffer.append(brandIdList.get(i).getBrandId()).append(",");
        	}else{
        		brandBuffer.append(brandIdList.get(i).getBrandId());
        	}
        }
        return String.format(BRAND_LIST_SORT_STRING, brandBuffer.toString());
    }

    /**
     * 默认获取在线车源
     */
    public static String getOffline() {
        // The flag is fixed at 0, giving "offline= 0".
        return String.format(VEHICLE_OFFLINE_SORT_STRING, 0);
    }
}
