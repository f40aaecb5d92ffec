/*
 * Shows a city picker: the located city on top, then one row per city domain with its cities in a
 * four-column grid, then a footer and a transparent filler that closes the picker. setupCity
 * groups the DAO's cities by domain and calls setupLocationCity, which fills the located-city row
 * from the service binder's location, the city table, or a nearest-city request. One shared
 * listener handles every tap: choosing a city stores it, moves the normal filter to it, hides the
 * fragment through the manager given to newInstance, and announces a change when the id differs
 * from lastCityID.
 */
package com.zalvanix.buyerapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.HCPollService;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.adapter.CityGridViewAdapter;
import com.zalvanix.buyerapp.dao.CityDAO;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCLocationEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.custom.HCGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CityChooseFragment extends Fragment {

    //当前fragment的tag，用于查找并隐藏
    private String tag;

    /**
     * Read when the fragment object is created and updated after each announced change, so picking
     * the same city again sends nothing.
     */
    private int lastCityID = HCUtils.getCityId();
    private LinearLayout mLocCityLinear;
    private TextView mLocCityTv;
    private HCCityEntity mLocCityEntity = null;
    private TextView mChooseTitleTv;

    /**
     * Stores the tag used to find this fragment again and the manager used to hide it; without a
     * manager, city taps still save the city but leave the picker shown.
     */
    public void setArgs(String tag, FragmentManager mManager) {
        this.tag = tag;
        this.mManager = mManager;
    }

    //用于隐藏本fragment的FragmentManager
    private FragmentManager mManager;

    //使用静态方法的初始化
    public static CityChooseFragment newInstance(FragmentManager mManager, String tag) {
        // removeCityFragment reads the "CityChooseArgsName" integer from getArguments(), which
        // this factory does not set, so callers supply it through setArguments.
        CityChooseFragment frag = new CityChooseFragment();
        frag.setArgs(tag, mManager);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_city_choose, container, false);
        mChooseTitleTv = (TextView) view.findViewById(R.id.tv_choose_city_title);
        // The title is made visible only on the first entry into the app; the flag is cleared at
        // once, so later creations do not show it.
        if (HCSpUtils.isFirstEnterApp()) {
            mChooseTitleTv.setVisibility(View.VISIBLE);
            HCSpUtils.setIsNotFirstEnterApp();
        }
        setupCity(view);
        return view;
    }

    private void setupLocationCity(View view) {
        mLocCityLinear = (LinearLayout) view.findViewById(R.id.linear_location);
        TextView title = (TextView) view.findViewById(R.id.tv_location_title);
        // One fifth of the screen width minus both side margins, the same as the domain label
        // column in generateItem; e.g. 1080 px with 30 px margins gives (1080 - 60) / 5 = 204 px.
        int width = (HCUtils.getScreenWidthInPixels() - HCUtils.getDimenPixels(R.dimen.home_margin) * 2) / 5;
        title.getLayoutParams().width = width;
        mLocCityTv = (TextView) view.findViewById(R.id.tv_location_city);
        mLocCityTv.setMinWidth(width);
        mLocCityTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        MainActivity mMainAct = (MainActivity) getActivity();
        HCPollService.HCServiceBinder binder = mMainAct.getServiceBinder();
        // With no binder yet, nothing is bound to the location row; with a binder but no location,
        // the default city is used.
        if (binder != null) {
            HCLocationEntity location = binder.getBaiduLocation();
            if (location != null) {
                String city_name = location.getCity_name();
                // A named location is matched against the local city table and an empty name falls
                // back to the default city; if the table has no match, the server is asked for the
                // nearest city.
                if (!TextUtils.isEmpty(city_name)) {
                    mLocCityEntity = CityDAO.getInstance().queryByCityName(city_name);
                } else {
                    mLocCityEntity = FilterUtils.defaultCityEntity;
                }
                if (mLocCityEntity != null) {
                    setLocationClick(mLocCityEntity);
                } else {
                    requestServerCity(location);
                }
            } else {
                //如果百度位置信息为null，使用默认城市
                setLocationClick(FilterUtils.defaultCityEntity);
            }
        }

    }

    /**
     * Puts the city on both the row and its text as the view_tag_city tag, which the click
     * listener reads back.
     */
    private void setLocationClick(HCCityEntity enty) {
        mLocCityLinear.setVisibility(View.VISIBLE);
        mLocCityLinear.setOnClickListener(mClickListener);
        mLocCityLinear.setTag(R.id.view_tag_city, enty);
        mLocCityTv.setText(enty.getCity_name());
        mLocCityTv.setOnClickListener(mClickListener);
        mLocCityTv.setTag(R.id.view_tag_city, enty);
    }

    //替换条目点击监听
    public void setOnClickListener(View.OnClickListener l) {
        mClickListener = l;
    }

    public void removeCityFragment(FragmentManager mFragmentManager) {
        CityChooseFragment cityFragment = (CityChooseFragment) mFragmentManager.findFragmentByTag(tag);
        if (cityFragment != null) {
            FragmentTransaction mTrans = mFragmentManager.beginTransaction();
            //隐藏掉，不作销毁，保留城市选择条目
            mTrans.setCustomAnimations(R.anim.trans_in_up_down, R.anim.trans_out_down_up).hide(cityFragment);
            // Commits even after state is saved, then runs pending transactions at once so the
            // hide is applied before the dim overlay is cleared.
            mTrans.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
            // The stored container id picks the overlay to clear: the home one when it equals
            // home_page_container, the vehicle one otherwise.
            int dimViewId = cityFragment.getArguments().getInt("CityChooseArgsName") == R.id.home_page_container ? R.id.view_for_home_dim : R.id.view_for_vehicle_dim;
            getActivity().findViewById(dimViewId).setVisibility(View.GONE);
            mChooseTitleTv.setVisibility(View.GONE);
        }
    }

    private void setupCity(View view) {
        // Groups cities by domain, creating a list the first time a domain is seen; e.g. A and B
        // in domain X and C in domain Y give {X: [A, B], Y: [C]}.
        List<HCCityEntity> allCities = CityDAO.getInstance().getAllCities();
        Map<String, List<HCCityEntity>> domainCityMap = new HashMap<String, List<HCCityEntity>>();
        for (HCCityEntity entity : allCities) {
            String domain = entity.getDomain();
            if (!domainCityMap.containsKey(domain)) {

                List<HCCityEntity> cities = new ArrayList<HCCityEntity>();
                cities.add(entity);
                domainCityMap.put(domain, cities);
            } else {
                domainCityMap.get(domain).add(entity);
            }
        }
        //先设置定位城市
        setupLocationCity(view);

        LinearLayout mCityLinear = (LinearLayout) view.findViewById(R.id.linear_cities);
        int margin = HCUtils.getDimenPixels(R.dimen.home_margin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows are added in HashMap iteration order, which need not follow the order the DAO
        // returned.
        for (Map.Entry<String, List<HCCityEntity>> entry : domainCityMap.entrySet()) {
            String key = entry.getKey();
            List<HCCityEntity> values = entry.getValue();
            mCityLinear.addView(generateItem(key, values), params);
        }
        TextView bottom = new TextView(GlobalData.mContext);
        bottom.setGravity(Gravity.CENTER);
        bottom.setBackgroundColor(getResources().getColor(R.color.promote_white));
        bottom.setPadding(margin, 0, margin, 0);
        bottom.setText(R.string.hc_other_city_open);
        bottom.setHeight(HCUtils.getDimenPixels(R.dimen.other_city_height));
        bottom.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mCityLinear.addView(bottom);

        TextView line = new TextView(GlobalData.mContext);
        line.setWidth(HCUtils.getScreenWidthInPixels() - margin * 2);
        line.setHeight(1);
        line.setBackgroundColor(getResources().getColor(R.color.gray_line));
        mCityLinear.addView(line);

        //占领空间 统一点击事件
        TextView forCLickView = new TextView(GlobalData.mContext);
        forCLickView.setBackgroundColor(Color.TRANSPARENT);
        // The city_for_click id sends taps on this screen-sized transparent filler to the branch
        // of the listener that only hides the picker.
        forCLickView.setId(R.id.city_for_click);
        forCLickView.setOnClickListener(mClickListener);
        forCLickView.setWidth(HCUtils.getScreenWidthInPixels());
        forCLickView.setHeight(HCUtils.getScreenHeightPixels());
        mCityLinear.addView(forCLickView);
    }

    /**
     * Builds one domain row: a fixed-width label on the left and a four-column grid of that
     * domain's cities, both using the current mClickListener.
     */
    private LinearLayout generateItem(String key, List<HCCityEntity> values) {
        Context mContext = GlobalData.mContext;
        LinearLayout mLinear = new LinearLayout(mContext);
        mLinear.setBackgroundResource(R.drawable.bottom_line_gray_bg);
        mLinear.setOrientation(LinearLayout.HORIZONTAL);
        //根据grid的宽度设置每个item宽度
        int homeMargin = HCUtils.getDimenPixels(R.dimen.home_margin);
        int tvWidth = (HCUtils.getScreenWidthInPixels() - homeMargin * 2) / 5;
        //大区域名称
        TextView tv = new TextView(mContext);
        tv.setWidth(tvWidth);
        tv.setHeight(HCUtils.getDimenPixels(R.dimen.city_height));
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setText(key);
        mLinear.addView(tv);
        // The label's LayoutParams exist only after addView, so the left margin is set after
        // adding it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.leftMargin = homeMargin;
        int size = values.size();
        // Rows are ceil(size / 4), at least one, then multiplied by city_height; e.g. 9 cities
        // give 9 / 4 = 2 plus 1 for the remainder, so 3 rows, while 0 to 3 cities give 1 row.
        int gvHeight = (size < 4) ? 1 : ((size % 4 == 0) ? size / 4 : size / 4 + 1);
        gvHeight *= HCUtils.getDimenPixels(R.dimen.city_height);
        HCGridView gv = new HCGridView(mContext);
        gv.setNumColumns(4);
        LinearLayout.LayoutParams gvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gvHeight);
        gv.setLayoutParams(gvparams);

        //设置adapter
        CityGridViewAdapter cityGvAdapter = new CityGridViewAdapter(values);
        cityGvAdapter.setOnClickListener(mClickListener);
        gv.setAdapter(cityGvAdapter);
        mLinear.addView(gv);
        params = (LinearLayout.LayoutParams) gv.getLayoutParams();
        params.rightMargin = homeMargin;
        // The row has no id, so a tap on it outside the grid matches no case in the switch and
        // does nothing.
        mLinear.setOnClickListener(mClickListener);
        return mLinear;
    }

    //item点击监听接口
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The two location views and grid items select a city; the filler only hides the
            // picker; any other id is ignored.
            switch (v.getId()) {
                case R.id.linear_location:
                case R.id.tv_location_city:
                case R.id.city_gv_item:
                    HCCityEntity cityEntity = (HCCityEntity) v.getTag(R.id.view_tag_city);
                    GlobalData.userDataHelper.setCity(cityEntity);
                    //避免城市切换了，还使用之前城市的筛选
                    Filterterm mFilterterm = GlobalData.userDataHelper.getNormalFilterterm();
                    mFilterterm.setCityID(cityEntity.getCity_id());
                    GlobalData.userDataHelper.setNewFilterterm(mFilterterm);
                    //先隐藏掉
                    if (mManager != null) {
                        removeCityFragment(mManager);
                    }
                    // Compares with the last city before updating it, so only a real change sends
                    // the broadcast and event.
                    if (lastCityID != cityEntity.getCity_id()) {
                        sendCityChangedBroadCast();
                        lastCityID = cityEntity.getCity_id();
                    }
                    break;
                case R.id.city_for_click:
                    if (mManager != null) {
                        removeCityFragment(mManager);
                    }
                    break;

            }

        }
    };

    //城市切换发广播
    private void sendCityChangedBroadCast() {
        // Announces the change twice: as a broadcast Intent with action citychanged and as an
        // HCEvent of the same name.
        Intent intent = new Intent("citychanged");
        HCUtils.sendBroadcast(intent);
        HCEvent.postEvent("citychanged");
    }

    //如果从数据库中查询的城市为null，请求距离当前位置最近的城市
    private void requestServerCity(HCLocationEntity loc) {
        // Only called when the local lookup found nothing, so mLocCityEntity is null when the
        // request starts and onFinish can tell whether parsing produced a city.
        double latitude = loc.getLatitude();
        double longitude = loc.getlongitude();
        Map<String, Object> params = HCRequestParam.getNearestCity(latitude, longitude);
        AppNetServer.getInstance().post(new HCRequest(params, new HCSimpleCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String resp = new String(responseBody);
                mLocCityEntity = HCJSONParser.parseNearestCity(resp);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mLocCityEntity == null) {
                    //如果请求不到，使用默认城市
                    mLocCityEntity = FilterUtils.defaultCityEntity;
                }
                // Binds the location row only after the asynchronous request, so it fills in later
                // than the city grid.
                setLocationClick(mLocCityEntity);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and end to Umeng analytics under the fixed name CityChooseFragment,
        // paired by onResume and onPause.
        MobclickAgent.onPageStart("CityChooseFragment");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CityChooseFragment");
    }


}
