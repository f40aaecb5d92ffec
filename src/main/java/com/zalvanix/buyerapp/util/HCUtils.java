package com.zalvanix.buyerapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.dao.BrandDAO;
import com.zalvanix.buyerapp.data.Brand;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCBrandEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.entity.ScanHistoryEntity;
import com.zalvanix.buyerapp.entity.SeriesEntity;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.helper.BrandLogoHelper;
import com.zalvanix.buyerapp.net.AppNetServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用工具方法
 */
public class HCUtils {
    /**
     * 详情各项（513-518）的可选值
     */
    static final int[] DETAIL_ARRAYS = { R.array.detail_car_age, R.array.detail_miles, R.array.detail_gearbox,
            R.array.detail_emission, R.array.detail_standard, R.array.detail_car_type };

    /**
     * 详情项目名到类型（513-518）
     */
    public static Map<String, Integer> key2typeMap = new LinkedHashMap<String, Integer>();

    static {
        key2typeMap.put(H_Const.STR_CAR_AGE, H_Const.DETAIL_CARAGE);
        key2typeMap.put(H_Const.STR_CAR_DISTANCE, H_Const.DETAIL_DISTANCE);
        key2typeMap.put(H_Const.STR_SPEEDBOX, H_Const.DETAIL_SPEEDBOX);
        key2typeMap.put(H_Const.STR_EMISSIONS, H_Const.DETAIL_EMISSIONS);
        key2typeMap.put(H_Const.STR_STANDARD, H_Const.DETAIL_STANDARD);
        key2typeMap.put(H_Const.STR_CAR_TYPE, H_Const.DETAIL_CARTYPE);
    }

    private static Gson mGson = new Gson();

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String castImageUrl(String url) {
        return ImageParseUtil.getVehicleImage(url);
    }

    public static String[] getResArray(int arrayRes) {
        return GlobalData.mResource.getStringArray(arrayRes);
    }

    public static int getResColor(int colorRes) {
        return GlobalData.mResource.getColor(colorRes);
    }

    public static int getDimenPixels(int dimenRes) {
        return GlobalData.mResource.getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidthInPixels() {
        return GlobalData.mResource.getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels() {
        return GlobalData.mResource.getDisplayMetrics().heightPixels;
    }

    /**
     * 不是数字时为0
     */
    public static float str2Float(String str) {
        try {
            return Float.parseFloat(str);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 不是数字时为0
     */
    public static int str2Int(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isVehicleSold(int status) {
        return status == H_Const.STATUS_SOLD || status == H_Const.STATUS_OWNER_SOLD;
    }

    /**
     * 应用内的广播
     */
    public static void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(GlobalData.mContext).sendBroadcast(intent);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(GlobalData.mContext).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(GlobalData.mContext).unregisterReceiver(receiver);
    }

    public static boolean isNetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) GlobalData.mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(int stringRes) {
        Toast.makeText(GlobalData.mContext, stringRes, Toast.LENGTH_SHORT).show();
    }

    public static void hideLoadingView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideNetErrView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideViewIfNeed(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * @param from 开始时间，unix秒
     * @param to   结束时间，unix秒
     */
    public static boolean isCouponValid(long from, long to) {
        long now = now() / 1000;
        return from <= now && now <= to;
    }

    /**
     * 筛选列表：257排序、259价格、260详情（值为已选的或"不限"）、513-518详情某一项的可选值
     */
    public static List<KeyValueEntity> getDefaultSortData(int filterType) {
        List<KeyValueEntity> list = new ArrayList<KeyValueEntity>();
        if (filterType == H_Const.SORTTYPE_DETAIL) {
            Map<String, String> details = HCSpUtils.getDetailMap();
            for (String key : key2typeMap.keySet()) {
                KeyValueEntity entity = new KeyValueEntity(key);
                String value = details.get(key);
                entity.setValue(value == null ? H_Const.UNLIMIT : value);
                list.add(entity);
            }
            return list;
        }
        int arrayRes;
        if (filterType == H_Const.SORTTYPE_DEFAULT_SORT) {
            arrayRes = R.array.filter_default_sort;
        } else if (filterType == H_Const.SORTTYPE_PRICE) {
            arrayRes = R.array.filter_price_scope;
        } else {
            arrayRes = DETAIL_ARRAYS[filterType - H_Const.DETAIL_CARAGE];
        }
        for (String key : getResArray(arrayRes)) {
            list.add(new KeyValueEntity(key));
        }
        return list;
    }

    /**
     * 详情类型（513-518）的项目名
     */
    public static String getKey4value(int sortType) {
        for (Map.Entry<String, Integer> entry : key2typeMap.entrySet()) {
            if (entry.getValue() == sortType) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static int getCityId() {
        return GlobalData.userDataHelper.getCity().getCity_id();
    }

    /**
     * 同名字段的值原样复制
     */
    public static ScanHistoryEntity convertToScanHistory(HCVehicleEntity entity) {
        return mGson.fromJson(mGson.toJson(entity), ScanHistoryEntity.class);
    }

    /**
     * 本地没有该品牌时为""
     */
    public static String getBrandNameById(int brandId) {
        HCBrandEntity brand = (HCBrandEntity) BrandDAO.getInstance().get(brandId);
        return brand == null ? "" : brand.getBrand_name();
    }

    public static boolean isUserLogined() {
        return !TextUtils.isEmpty(HCSpUtils.getUserPhone());
    }

    /**
     * 由筛选条件得到当前城市的订阅条件（不含排序）；没有品牌、车系时其id为"0"
     */
    public static SubConditionDataEntity getSubscribeByFilterTerm(Filterterm term) {
        SubConditionDataEntity entity = mGson.fromJson(mGson.toJson(term), SubConditionDataEntity.class);
        entity.setCity_id(String.valueOf(getCityId()));
        List<Brand> brands = term.getBrandList();
        entity.setBrand_id(brands.isEmpty() ? "0" : String.valueOf(brands.get(0).getBrandId()));
        List<SeriesEntity> series = term.getSeriesLists();
        entity.setSeries_id(series.isEmpty() ? "0" : String.valueOf(series.get(0).getId()));
        entity.setSeries_name(series.isEmpty() ? "" : series.get(0).getName());
        return entity;
    }

    public static void toastNetError() {
        showToast(R.string.hc_net_error);
    }

    /**
     * 如"3/5页"
     */
    public static void showPageToast(int currentPage, int totalPage) {
        showToast(GlobalData.mResource.getString(R.string.hc_page_toast, currentPage, totalPage));
    }

    public static void showCountToast(int count) {
        showToast(GlobalData.mResource.getString(R.string.hc_count_toast, count));
    }

    private static void showToast(String text) {
        Toast.makeText(GlobalData.mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 没有图标的品牌为empty_logo
     */
    public static int getBrandIconResById(int brandId) {
        Integer res = BrandLogoHelper.BRAND_LOGO.get(brandId);
        return res == null ? R.drawable.empty_logo : res;
    }

    /**
     * 服务器上的帮我买车页面
     */
    public static String getHelpBuyURL() {
        return AppNetServer.getServerUrl() + "helpbuy.html";
    }

    /**
     * 红色圆点中的白色数字
     */
    public static Drawable getCountIcon(final int count) {
        final int size = getDimenPixels(R.dimen.px_15dp);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                paint.setColor(getResColor(R.color.reminder_red));
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint);
                paint.setColor(getResColor(R.color.promote_white));
                paint.setTextSize(bounds.height() * 0.7f);
                canvas.drawText(String.valueOf(count), bounds.exactCenterX(),
                        bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
            }

            @Override
            public int getIntrinsicWidth() {
                return size;
            }

            @Override
            public int getIntrinsicHeight() {
                return size;
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }

    public static void gotoMarket() {
        // skeleton
    }

    public static boolean isCurrentHaocheApp() {
        return false; // skeleton
    }

    /**
     * 高度渐变到0后隐藏（GONE）
     */
    public static void collapse(View view) {
        animateHeight(view, view.getHeight(), 0, View.GONE);
    }

    /**
     * 显示，高度由0渐变到布局中的高度
     */
    public static void expand(View view) {
        int layoutHeight = getLayoutHeight(view);
        int widthSpec = MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = layoutHeight >= 0 ? MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        int from = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, from, view.getMeasuredHeight(), View.VISIBLE);
    }

    /**
     * 结束时恢复布局中的高度；新的动画会取代未结束的动画
     */
    private static void animateHeight(final View view, final int from, final int to, final int endVisibility) {
        final int layoutHeight = getLayoutHeight(view);
        view.getLayoutParams().height = from;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(endVisibility);
                    view.getLayoutParams().height = layoutHeight;
                } else {
                    view.getLayoutParams().height = from + (int) ((to - from) * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 布局中的高度，动画改动之前记在view的tag里
     */
    private static int getLayoutHeight(View view) {
        Object height = view.getTag(R.id.tag_layout_height);
        if (height == null) {
            height = view.getLayoutParams().height;
            view.setTag(R.id.tag_layout_height, height);
        }
        return (Integer) height;
    }
}
