/*
 * Turns vehicle, price, coupon, subscription and filter data into display text by filling the
 * templates below with String.format, and by picking labels from string-array resources through
 * GlobalData.mResource, which must be set before any resource-backed method runs. Price values are
 * 万 (ten thousand yuan) amounts, either shown as such or scaled by 10000 into whole yuan. Range
 * and price helpers treat 0 as an open end and give "" when both ends are 0, and the label
 * builders drop or skip those empty pieces.
 */
package com.zalvanix.buyerapp.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zalvanix.buyerapp.BuyerAppConstants;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.data.Brand;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@SuppressLint("DefaultLocale")
public class InfoFormatUtil {
    private static final String VEHICLE_TITLE = "%s-%s";
    private static final String SELLER_INFO_FORMAT = "%s/%s";
    /**
     * Filled by both getVehicleFormat overloads: year 2015, month 3, miles "4.5" and a gearbox
     * label give "2015.3上牌 · 4.5万公里 · " followed by the label, with the month not zero-padded.
     */
    private static final String VEHICLE_INFO_FORMAT = "%d.%d上牌 · %s万公里 · %s";
    private static final String VEHICLE_SHARE_FORMAT = "%d年%d月上牌 | 已行驶%s万公里 | %s";
    private static final String CUTPRICE_FORMAT = "已降价%d元";
    private static final String ACTIVITY_FORMAT = "送油卡\n%d元";
    /**
     * The price goes in as text between a small ￥ and a small 万 inside a font tag whose colour is
     * the first argument, so the result is HTML markup rather than plain text.
     */
    private static final String VEHICLE_RPICE_FORMAT = "<font color=%s><small>￥</small><b>%s</b><small>万</small></font>";
    private static final String FILTER_PRICE_FORMAT = "%.1f-%.1f万";
    /**
     * Named for the bound that is set: only a high price gives "低于" (below) and only a low price
     * gives "高于" (above), as getPriceLabel picks them.
     */
    private static final String FILTER_HIGH_PRICE_FORMAT = "低于%.1f万";
    private static final String FILTER_LOW_PRICE_FORMAT = "高于%.1f万";
    private static final String FILTER_ORDER_ASC_FORMAT = "%s↑";
    private static final String FILTER_ORDER_DESC_FORMAT = "%s↓ ";
    private static final String FILTER_GEARBOX_FORMAT = "%s";
    private static final String LIKED_VEHICLE_FORMAT = "%d辆";
    private static final String VERSION_FORMAT = "当前版本%s";
    private static final String COUPON_TIME_FORMAT = "%s-%s";
    private static final String RANGE_FORMAT = "%s-%s%s";
    private static final String RANGE_BELOW_FORMAT = "%s%s以内";
    private static final String RANGE_ABOVE_FORMAT = "%s%s以上";
    /**
     * @param brandName 车系名称
     * @param className 车款名称
     * @return 格式处理后的 车名
     */
    public static final String getVehicleTitle(String brandName, String className) {
        return String.format(VEHICLE_TITLE, brandName, className);
    }

    public static String getSellerFormat(String sellerName, String addr) {
        return String.format(SELLER_INFO_FORMAT, sellerName, addr);
    }

    /**
     * Miles go through String.valueOf(float), so 5f prints as "5.0" here, unlike trimZero; the
     * gearbox code becomes a resource label through getGearboxString.
     */
    public static String getVehicleFormat(int startTimeYear, int startTimeMonth, float miles, int gearbox) {
        return String.format(VEHICLE_INFO_FORMAT, startTimeYear, startTimeMonth, String.valueOf(miles), getGearboxString(gearbox));
    }

    /**
     * 字段为文字的车辆，如HCSinglePicVehicleEntity
     */
    public static String getVehicleFormat(String year, String month, String miles, String gearbox) {
        return String.format(VEHICLE_INFO_FORMAT, HCUtils.str2Int(year), HCUtils.str2Int(month), miles, getGearboxString(HCUtils.str2Int(gearbox)));
    }

    public static String getShareFormat(int startTimeYear, int startTimeMonth, float miles, int gearbox) {
        return String.format(VEHICLE_SHARE_FORMAT, startTimeYear, startTimeMonth, String.valueOf(miles), getGearboxString(gearbox));
    }

    public static String getCutPriceFormat(float price) {
        // The 万 amount is scaled to yuan in float arithmetic and the int cast truncates any
        // fraction, so 1.5f gives "已降价15000元".
        return String.format(CUTPRICE_FORMAT, (int) (price * 10000));
    }

    public static String getActivityFormat(int multiple) {
        return String.format(ACTIVITY_FORMAT, multiple);
    }

    public static String getPriceFormat(double price) {
        // HCArithUtil.round(price, 1) decides the shown digits, String.valueOf then prints a whole
        // value with ".0" such as "12.0", and the fixed colour #FF5722 fills the font tag.
        price = HCArithUtil.round(price, 1);
        return String.format(VEHICLE_RPICE_FORMAT, "#FF5722", String.valueOf(price));
    }
    public static String getSoldPriceFormat(float price) {
        // The float is widened to double first, and 12.3f widens to 12.300000190734863, so the
        // rounding in getPriceFormat is what keeps the shown price short.
        return getPriceFormat(price);
    }

    /**
     * @param from 开始时间，unix秒
     * @param to   结束时间，unix秒
     * @return 如"2015.01.01-2015.03.31"
     */
    public static String formatCouponTime(long from, long to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // Seconds become milliseconds in long arithmetic, so large timestamps don't overflow; a
        // new SimpleDateFormat per call shares no formatter state between calls, and dates use the
        // device's default time zone.
        return String.format(COUPON_TIME_FORMAT, format.format(new Date(from * 1000)), format.format(new Date(to * 1000)));
    }

    /**
     * 订阅条件的文字（品牌另外显示），如"3系|5.0-8.0万|自动|1-3年"
     */
    public static String formatSubDetail(SubConditionDataEntity entity) {
        // Parts are collected in a fixed order: series, price, gearbox, year, mileage, emission,
        // body structure, emission standard; helpers return "" for unset values, which are removed
        // before joining.
        List<String> parts = new ArrayList<String>();
        parts.add(entity.getSeries_name());
        parts.add(getPriceLabel(entity.getLowPrice(), entity.getHighPrice()));
        parts.add(getGearboxLabel(entity.getGearboxType()));
        parts.add(getRangeLabel(entity.getFrom_year(), entity.getTo_year(), "年"));
        parts.add(getRangeLabel(entity.getFrom_miles(), entity.getTo_miles(), "万公里"));
        parts.add(getRangeLabel(entity.getFrom_emission(), entity.getTo_emission(), "L"));
        // Vehicle_structure indexes detail_car_type directly with 0 meaning unset, so a value past
        // the array's end throws ArrayIndexOutOfBoundsException.
        if (entity.getVehicle_structure() != 0)
            parts.add(GlobalData.mResource.getStringArray(R.array.detail_car_type)[entity.getVehicle_structure()]);
        // 排放标准3-5在detail_standard中为第1-3项
        if (entity.getFemission_standard() != 0)
            parts.add(GlobalData.mResource.getStringArray(R.array.detail_standard)[entity.getFemission_standard() - 2]);
        // removeAll drops every element equal to "" or null, a null series name included, so no
        // empty fields sit between the "|" separators, and an all-empty list joins to "".
        parts.removeAll(Arrays.asList("", null));
        return TextUtils.join("|", parts);
    }

    /**
     * 0为该端不限，如1-3年、1年以内、8年以上；两端都为0时为""
     */
    private static String getRangeLabel(float from, float to, String unit) {
        if (from != 0 && to != 0)
            return String.format(RANGE_FORMAT, trimZero(from), trimZero(to), unit);
        if (to != 0)
            return String.format(RANGE_BELOW_FORMAT, trimZero(to), unit);
        if (from != 0)
            return String.format(RANGE_ABOVE_FORMAT, trimZero(from), unit);
        return "";
    }

    private static String trimZero(float value) {
        // The int cast truncates, so the comparison holds only for whole values: 3f gives "3"
        // while 2.5f gives "2.5".
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    /**
     * Codes 1 to 5 pick the entry at the same index of gearbox_array and any other code, 0 and
     * negatives included, falls back to entry 0, so the array needs at least six entries.
     */
    private static String getGearboxString(int gearbox) {
        String result = "";
        switch (gearbox) {
            case 1:
                result = GlobalData.mResource.getStringArray(R.array.gearbox_array)[1];
                break;
            case 2:
                result = GlobalData.mResource.getStringArray(R.array.gearbox_array)[2];
                break;
            case 3:
                result = GlobalData.mResource.getStringArray(R.array.gearbox_array)[3];
                break;
            case 4:
                result = GlobalData.mResource.getStringArray(R.array.gearbox_array)[4];
                break;
            case 5:
                result = GlobalData.mResource.getStringArray(R.array.gearbox_array)[5];
                break;
            default:
                result = GlobalData.mResource.getStringArray(R.array.gearbox_array)[0];
                break;
        }
        return result;
    }

    private static String getJobString(int job) {
        String result = "";
        switch (job) {

            case 0:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[0];
                break;
            case 1:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[1];
                break;
            case 2:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[2];
                break;
            case 3:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[3];
                break;
            case 4:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[4];
                break;
            case 5:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[5];
                break;
            case 6:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[6];
                break;
            case 7:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[7];
                break;
            default:
                result = GlobalData.mResource.getStringArray(R.array.array_job)[8];
                break;
        }
        return result;
    }

    public static String getVehicleName(String name) {
        // Converts full-width characters to half-width: the ideographic space U+3000 becomes ' ',
        // and U+FF01 to U+FF5E shift down by 65248 (0xFEE0) onto ASCII 0x21 to 0x7E, so full-width
        // 'Ａ' (65313) becomes 'A' (65); a null name throws NullPointerException.
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ('\u3000')) {
                chars[i] = ' ';
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    public static String getLikedVehicle(int count){
        return String.format(LIKED_VEHICLE_FORMAT, count);
    }

    /**
     * 获取版本显示名称
     */
    public static String getVersionName(String newVersionCode){
        return String.format(VERSION_FORMAT, newVersionCode);
    }

    private static String DEL_FORMAT = "￥%s万";
    private static String CHEAPPER_THAN_USED = "比二手车商低\n￥%s";

    public static String getDellineFormat(double dealPrice) {
    	// Rounded to two decimals, then printed by String.valueOf, so a rounded 12.5 shows as
    	// "￥12.5万" without a trailing zero.
    	dealPrice = HCArithUtil.round(dealPrice, 2);
        return String.format(DEL_FORMAT,String.valueOf(dealPrice));
    }

    public static String getCheapperThanUsed(double dsellerPrice , double dUsedPrice) {
    	
    	double difPrice = HCArithUtil.sub(dUsedPrice,dsellerPrice);
    	
    	difPrice = HCArithUtil.round(difPrice, 2);
    	
    	// The rounded 万 difference is scaled by 10000 and the int cast drops any fraction, so a
    	// difference of 0.7 shows as 7000 yuan; %s prints the boxed int.
    	int yuan = (int) HCArithUtil.mul(difPrice, 10000);
        return String.format(CHEAPPER_THAN_USED, yuan);
    }
    
    /**
     * 获取筛选项文字显示
     */
    public static String getFilterLabel(Filterterm term) {
        // Builds brand|price|gearbox|order, adding "|" before a piece only when text already
        // precedes it and the piece is non-empty, so skipped filters leave no leading or doubled
        // separators; for the order piece the test is the order type differing from
        // DEFAULT_ORDER_TYPE.
        StringBuffer sbLabel = new StringBuffer();
        String brand = getBrandLabel(term.getBrandList());
        sbLabel.append(brand);

        String price = getPriceLabel(term.getLowPrice(), term.getHighPrice());
        if (!TextUtils.isEmpty(sbLabel) && !TextUtils.isEmpty(price))
            sbLabel.append("|");
        sbLabel.append(price);

        String gearbox = getGearboxLabel(term.getGearboxType());
        if (!TextUtils.isEmpty(sbLabel.toString()) && !TextUtils.isEmpty(gearbox))
            sbLabel.append("|");
        sbLabel.append(gearbox);

        if (!TextUtils.isEmpty(sbLabel) && term.getOrderType() != BuyerAppConstants.DEFAULT_ORDER_TYPE)
            sbLabel.append("|");
        sbLabel.append(getOrderType(term.getOrderType()));

        return sbLabel.toString();
    }

    private static String getOrderType(int orderType) {
        // The year types are labelled by car age (车龄) with the opposite arrow: YEAR_ORDER_ASC_TYPE
        // shows "车龄↓" and YEAR_ORDER_DESC_TYPE shows "车龄↑"; default and unknown types give "".
        String orders = "";
        switch (orderType) {
            case BuyerAppConstants.DEFAULT_ORDER_TYPE:
                orders = "";
                break;
            case BuyerAppConstants.PRICE_ORDER_DESC_TYPE:
                orders = String.format(FILTER_ORDER_DESC_FORMAT, "价格");
                break;
            case BuyerAppConstants.PRICE_ORDER_ASC_TYPE:
                orders = String.format(FILTER_ORDER_ASC_FORMAT, "价格");
                break;
            case BuyerAppConstants.YEAR_ORDER_ASC_TYPE:
                orders = String.format(FILTER_ORDER_DESC_FORMAT, "车龄");
                break;
            case BuyerAppConstants.YEAR_ORDER_DESC_TYPE:
                orders = String.format(FILTER_ORDER_ASC_FORMAT, "车龄");
                break;
            default://类型错误
                orders = "";
                break;
        }
        return orders;
    }

    /**
     * Prices print with one decimal: (5, 8) gives "5.0-8.0万", (5, 0) gives "高于5.0万", (0, 8) gives
     * "低于8.0万" and (0, 0) gives "".
     */
    private static String getPriceLabel(float lowPrice, float highPrice) {
        String price = "";
        if (lowPrice != 0 && highPrice != 0)
            price = String.format(FILTER_PRICE_FORMAT, lowPrice, highPrice);
        else if (lowPrice != 0 && highPrice == 0)
            price = String.format(FILTER_LOW_PRICE_FORMAT, lowPrice);
        else if (lowPrice == 0 && highPrice != 0)
            price = String.format(FILTER_HIGH_PRICE_FORMAT, highPrice);
        return price;
    }

    private static String getBrandLabel(List<Brand> brandList) {
        // More than two brands show the first two and "...", so brands A, B, C give "A,B..."; an
        // empty list gives "" and a null list throws NullPointerException.
        StringBuffer sbBrand = new StringBuffer();
        if (brandList.size() > 2) {
            sbBrand.append(brandList.get(0).getBrandName()).append(",").append(brandList.get(1).getBrandName()).append("...");
        } else if (brandList.size() == 2) {
            sbBrand.append(brandList.get(0).getBrandName()).append(",").append(brandList.get(1).getBrandName());
        } else if (brandList.size() == 1) {
            sbBrand.append(brandList.get(0).getBrandName());
        }
        return sbBrand.toString();
    }

    private static String getGearboxLabel(int gearbox) {
        // Only the manual and automatic constants get a label; any other code yields "", which
        // both callers leave out of their joined text.
        String results = "";
        switch (gearbox) {
            case BuyerAppConstants.GEARBOX_TYPE_MANUAL:
                results = String.format(FILTER_GEARBOX_FORMAT, "手动");
                break;
            case BuyerAppConstants.GEARBOX_TYPE_AUTO:
                results = String.format(FILTER_GEARBOX_FORMAT, "自动");
                break;
            default:
                results = "";
                break;
        }
        return results;
    }
}
