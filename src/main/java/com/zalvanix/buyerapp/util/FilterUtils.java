/*
 * Holds the filter terms behind the vehicle lists and turns the filter bar's saved choices into
 * them. Readers call getCurrentFilterTerms, which picks the cheap or normal term by
 * isCheapVehilce; writers build a term, change it and pass it to saveCurrent, which stores it on
 * the same side. saveFilterTerm turns the HCSpUtils labels into numbers through parseRange and
 * setDetail, and the reset methods also clear those labels.
 */
package com.zalvanix.buyerapp.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.dao.SeriesDAO;
import com.zalvanix.buyerapp.data.Brand;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.SeriesEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 筛选条件。普通车源的条件保存在用户数据中，特价车和今日新到的条件在内存中；
 * isCheapVehilce为true时当前条件是特价车的。筛选条的选择（排序、价格、详情）存在HCSpUtils中，
 * saveFilterTerm时写入当前条件。每次保存都换成新的条件对象，之前取到的对象不变。
 */
public class FilterUtils {
    public static boolean isCheapVehilce = false;
    /**
     * Default city used by resetToDefault: id 12, set in the static block below.
     */
    public static HCCityEntity defaultCityEntity = new HCCityEntity();

    static {
        defaultCityEntity.setCity_id(12);
        defaultCityEntity.setCity_name("北京");
        defaultCityEntity.setDomain("华北");
    }

    /**
     * Matches an integer or decimal, e.g. 3, 1.6 or 2.0, anywhere in a label.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private static Gson mGson = new Gson();
    private static Filterterm mCheapFilterTerm = new Filterterm();
    private static Filterterm mTodayFilterTerm = new Filterterm();

    public static Filterterm getNormalFilterterm() {
        return GlobalData.userDataHelper.getNormalFilterterm();
    }

    public static Filterterm getCheapFilterTerm() {
        return mCheapFilterTerm;
    }

    public static Filterterm getTodayFilterTerm() {
        return mTodayFilterTerm;
    }

    public static Filterterm getCurrentFilterTerms() {
        return isCheapVehilce ? mCheapFilterTerm : getNormalFilterterm();
    }

    private static Filterterm copy(Filterterm term) {
        // Deep copy by a Gson round trip, so only the fields Gson serializes survive.
        return mGson.fromJson(mGson.toJson(term), Filterterm.class);
    }

    private static Filterterm copyCurrent() {
        // Only the cheap term is copied here; the normal term is used as getNormalFilterterm
        // returns it.
        return isCheapVehilce ? copy(mCheapFilterTerm) : getNormalFilterterm();
    }

    private static void saveCurrent(Filterterm term) {
        if (isCheapVehilce) {
            mCheapFilterTerm = term;
        } else {
            GlobalData.userDataHelper.setNewFilterterm(term);
        }
    }

    /**
     * 把筛选条的排序、价格和详情写入当前条件。没选过排序时保留原来的排序
     */
    public static void saveFilterTerm() {
        Filterterm term = copyCurrent();
        String sort = HCSpUtils.getLastChoosedSortType();
        if (!TextUtils.isEmpty(sort)) {
            term.setOrderType(getOrderType(sort));
        }
        // The price is always overwritten; e.g. "10-15万" sets low 10 and high 15.
        float[] price = parseRange(HCSpUtils.getLastChoosedPrice());
        term.setLowPrice(price[0]);
        term.setHighPrice(price[1]);
        Map<String, String> details = HCSpUtils.getDetailMap();
        // Walks every known detail item, not only the saved ones, so an item missing from the map
        // is reset to H_Const.UNLIMIT rather than left as before.
        for (Map.Entry<String, Integer> entry : HCUtils.key2typeMap.entrySet()) {
            String value = details.get(entry.getKey());
            setDetail(term, entry.getValue(), value == null ? H_Const.UNLIMIT : value);
        }
        saveCurrent(term);
    }

    /**
     * brandId、seriesId为0表示不限
     */
    public static void saveBrandFilterTerm(int brandId, int seriesId) {
        Filterterm term = copyCurrent();
        List<Brand> brands = new ArrayList<Brand>();
        // Example: saveBrandFilterTerm(5, 0) stores one brand and an empty series list.
        if (brandId > 0) {
            brands.add(new Brand(brandId, HCUtils.getBrandNameById(brandId)));
        }
        term.setBrandList(brands);
        term.setSeriesLists(seriesId > 0 ? SeriesDAO.getInstance().findSeriesById(String.valueOf(seriesId))
                : new ArrayList<SeriesEntity>());
        saveCurrent(term);
    }

    public static void saveNormalOrderAndSort(String sortLabel) {
        // Unlike the other savers, this changes the term returned by getNormalFilterterm in place
        // before storing it.
        Filterterm term = getNormalFilterterm();
        term.setOrderType(getOrderType(sortLabel));
        GlobalData.userDataHelper.setNewFilterterm(term);
    }

    public static void saveTodayOrderAndSort(String sortLabel) {
        mTodayFilterTerm = copy(mTodayFilterTerm);
        mTodayFilterTerm.setOrderType(getOrderType(sortLabel));
    }

    public static void saveCheapOrderAndSort(String sortLabel) {
        mCheapFilterTerm = copy(mCheapFilterTerm);
        mCheapFilterTerm.setOrderType(getOrderType(sortLabel));
    }

    /**
     * 全部重置，城市回到默认城市
     */
    public static void resetToDefault() {
        // Only the normal term and the city are reset; the cheap and today terms keep their
        // values.
        GlobalData.userDataHelper.setCity(defaultCityEntity);
        GlobalData.userDataHelper.setNewFilterterm(new Filterterm());
        clearChoices();
    }

    public static void resetToDefaultExceptCity() {
        // Resets whichever term isCheapVehilce selects, taking the city from HCUtils.getCityId.
        saveCurrent(newTermInUserCity());
        clearChoices();
    }

    public static void resetCheapToDefaultExceptCity() {
        mCheapFilterTerm = newTermInUserCity();
        clearChoices();
    }

    private static Filterterm newTermInUserCity() {
        Filterterm term = new Filterterm();
        term.setCityID(HCUtils.getCityId());
        return term;
    }

    private static void clearChoices() {
        // After this, a later saveFilterTerm keeps the order type, sets the price to {0,0} and
        // resets every detail to unlimited.
        HCSpUtils.setLastChoosedSortType("");
        HCSpUtils.setLastChoosedPrice("");
        HCSpUtils.clearDetailMap();
        HCSpUtils.saveCarseries(-1);
    }

    /**
     * 当前条件的品牌id，没有品牌时为""
     */
    public static String getFilterTermBrand() {
        List<Brand> brands = getCurrentFilterTerms().getBrandList();
        // Only the first brand is reported, e.g. "5" for a brand with id 5.
        return brands.isEmpty() ? "" : String.valueOf(brands.get(0).getBrandId());
    }

    public static boolean isDefaultCondition() {
        Filterterm term = getCurrentFilterTerms();
        return term.isDefault() && term.isMoreDefault();
    }

    /**
     * 排序文字在hc_popub_sort中的位置即orderType
     */
    private static int getOrderType(String sortLabel) {
        // Example: the label at position 2 of hc_popub_sort gives 2; an unknown label gives -1.
        return Arrays.asList(HCUtils.getResArray(R.array.hc_popub_sort)).indexOf(sortLabel);
    }

    /**
     * "3-5万"为{3,5}，"3万以下"、"1年以内"为{0,3}，"30万以上"为{30,0}，"不限"和""为{0,0}
     */
    private static float[] parseRange(String label) {
        float[] range = new float[2];
        // Takes at most two numbers; any third number in the label is ignored.
        Matcher m = NUMBER.matcher(label);
        if (m.find()) {
            float first = Float.parseFloat(m.group());
            if (m.find()) {
                range[0] = first;
                range[1] = Float.parseFloat(m.group());
            } else if (label.contains("以上")) {
                range[0] = first;
            } else {
                range[1] = first;
            }
        }
        return range;
    }

    private static void setDetail(Filterterm term, int type, String value) {
        // The value is read both as a numeric range and as a position in that item's label array;
        // each case below uses one of the two.
        float[] range = parseRange(value);
        // DETAIL_ARRAYS is indexed by type minus DETAIL_CARAGE, so type must fall inside that
        // array's range.
        int index = Arrays.asList(HCUtils.getResArray(HCUtils.DETAIL_ARRAYS[type - H_Const.DETAIL_CARAGE]))
                .indexOf(value);
        switch (type) {
            case H_Const.DETAIL_CARAGE:
                // Ranges are truncated to int, e.g. "1.5-3年" gives years 1 to 3.
                term.setFrom_year((int) range[0]);
                term.setTo_year((int) range[1]);
                break;
            case H_Const.DETAIL_DISTANCE:
                term.setFrom_miles((int) range[0]);
                term.setTo_miles((int) range[1]);
                break;
            case H_Const.DETAIL_SPEEDBOX:// 手动为1，自动为2
                // The position is stored as is; a value not in the array gives -1.
                term.setGearboxType(index);
                break;
            case H_Const.DETAIL_EMISSIONS:
                term.setFrom_emission(range[0]);
                term.setTo_emission(range[1]);
                break;
            case H_Const.DETAIL_STANDARD:// 国III、国IV、国V为3、4、5
                // Position 0 stays 0 and position n becomes n+2, e.g. position 1 gives 3.
                term.setFemission_standard(index == 0 ? 0 : index + 2);
                break;
            case H_Const.DETAIL_CARTYPE:// 车身结构依次为1-5
                term.setVehicle_structure(index);
                break;
            default:
                break;
        }
    }
}
