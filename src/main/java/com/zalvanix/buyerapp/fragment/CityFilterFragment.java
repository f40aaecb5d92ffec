/*
 * Shows a city picker panel: a grid of supported cities, one recommended city taken from the
 * current location, and a dimmed backdrop below them. doInitViewOrData sets things up in a fixed
 * order: the label margin, then the location city, then the grid adapter, then the backdrop
 * listeners. The grid items and the recommended label share one click listener. It saves the
 * tapped city in user data and posts events whose names carry the host prefix. When the city
 * differs from lastCityID it also posts and broadcasts "citychanged", and the fragment receives
 * that event itself through the event bus to refresh its state.
 */
package com.zalvanix.buyerapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.HCPollService;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.adapter.FilterCityGridViewAdapter;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCCommunicateEntity;
import com.zalvanix.buyerapp.entity.HCLocationEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.dao.CityDAO;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.custom.HCGridView;
import com.zalvanix.HCViewClickListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;
import java.util.Map;

public class CityFilterFragment extends HCBaseFragment {

    @InjectView(R.id.tv_filter_for_hot_city)
    TextView mTvRecommendCity;
    @InjectView(R.id.tv_filter_for_hot_city_name)
    TextView mTvRecommendCityName;
    @InjectView(R.id.gv_filter_city_list)
    HCGridView mGvCity;
    @InjectView(R.id.v_filter_city_bottom)
    View mViewBottom;
    @InjectView(R.id.v_filter_city_top)
    View mViewTop;

    /**
     * Both values are read once, when the fragment object is built. After that, lastCityID changes
     * only through the citychanged event.
     */
    private List<HCCityEntity> mCityData = HCSpUtils.getSupportCities();
    private int lastCityID = HCUtils.getCityId();
    private FilterCityGridViewAdapter adapter;
    private HCCityEntity mLocCityEntity = null;//定位的城市
    /**
     * Prefix put in front of the hideCityFilter and hcOnCityChoosed event names, so events from
     * different hosts get distinct names.
     */
    private String host;

    public String getEventHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public static CityFilterFragment newInstance() {
        return new CityFilterFragment();
    }

    @Override
    boolean isNeedBindEventBus() {
        return true;
    }

    @Override
    int getFragmentContentViewResouceId() {
        return R.layout.filter_city;
    }

    @Override
    void doInitViewOrData() {
        initViews();
        initLocationCity();
        initGridViewData();
        // An alpha of 128 out of 255 makes the backdrop drawable about half transparent.
        mViewBottom.getBackground().setAlpha(128);
        mViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // A tap on the backdrop asks the host to close the panel and also tells the filter
                // bar.
                HCEvent.postEvent(getEventHost() + "hideCityFilter");
                HCEvent.postEvent("hcFilterBarClicked");
            }
        });

        // setOnClickListener makes the view clickable even when given null, so taps on the top
        // area are consumed and trigger no action.
        mViewTop.setOnClickListener(null);
    }

    private void initGridViewData() {
        // The adapter needs a live activity as its context. If the activity is gone, adapter stays
        // null and mClickListener ignores every tap.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        adapter = new FilterCityGridViewAdapter(
                getActivity(), mCityData, R.layout.gridview_item_city_list);

        // A transparent selector hides the grid's default highlight when an item is pressed.
        mGvCity.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGvCity.setAdapter(adapter);
        adapter.setOnClickListener(mClickListener);
    }

    private HCViewClickListener mClickListener = new HCViewClickListener() {
        @Override
        public void performViewClick(View v) {
            // Views without a city tag are ignored, and so are taps made before the adapter
            // exists. This gate also covers the recommended label, since it uses the same
            // listener.
            if (v.getTag(R.id.view_tag_city) == null || adapter == null) {
                return;
            }

            HCCityEntity cityEntity = (HCCityEntity) v.getTag(R.id.view_tag_city);
            GlobalData.userDataHelper.setCity(cityEntity);
            // The city is saved before this comparison. Example: with lastCityID 1, tapping city 1
            // posts only hcOnCityChoosed, while tapping city 2 also posts and broadcasts
            // citychanged.
            if (lastCityID != cityEntity.getCity_id()) {
                HCEvent.postEvent("citychanged");
                HCUtils.sendBroadcast(new Intent("citychanged"));
            }
            // Posted on every pick, whether or not the city changed.
            HCEvent.postEvent(getEventHost() + "hcOnCityChoosed");
        }
    };

    /**
     * 定位城市
     */
    private void initLocationCity() {
        // The cast has no check, so the hosting activity must be MainActivity. If no service
        // binder is available, no recommended city is set.
        MainActivity mMainAct = (MainActivity) getActivity();
        HCPollService.HCServiceBinder binder = mMainAct.getServiceBinder();
        if (binder != null) {
            HCLocationEntity entity = binder.getBaiduLocation();
            if (entity != null) {
                //是否定位到城市
                String locCityName = entity.getCity_name();
                // A non-empty name is looked up in the local city table. An empty name goes
                // straight to the default city.
                if (!TextUtils.isEmpty(locCityName)) {
                    mLocCityEntity = CityDAO.getInstance().queryByCityName(locCityName);
                } else {
                    mLocCityEntity = FilterUtils.defaultCityEntity;
                }

                //数据库并没有该城市， 需请求服务器
                if (mLocCityEntity != null) {
                    // Only a non-empty name that is not in the table leaves mLocCityEntity null,
                    // and that case falls through to the server lookup by coordinates.
                    setLocationClick(mLocCityEntity);
                } else {
                    requestServerCity(entity);
                }
            } else {
                // With no location fix, the default city is recommended.
                setLocationClick(FilterUtils.defaultCityEntity);
            }
        }
    }

    /**********begin*********location********************/

    private void setLocationClick(HCCityEntity loccity) {
        // The label can already be gone when a late server reply arrives; in that case nothing is
        // updated. The tag set here is what mClickListener reads to know which city was tapped.
        if (mTvRecommendCityName != null) {
            mTvRecommendCityName.setText(loccity.getCity_name());
            mTvRecommendCityName.setOnClickListener(mClickListener);
            mTvRecommendCityName.setTag(R.id.view_tag_city, loccity);
        }
    }

    private void requestServerCity(HCLocationEntity mHCLocationEntity) {
        double lat = mHCLocationEntity.getLatitude();
        double lng = mHCLocationEntity.getlongitude();

        // The request is built from latitude and longitude and sent asynchronously;
        // handleServerCity receives the reply.
        Map<String, Object> params = HCRequestParam.getNearestCity(lat, lng);
        AppNetServer.getInstance().post(new HCRequest(params, new HCSimpleCallBack() {
            @Override
            public void onHttpFinish(String result) {
                handleServerCity(result);
            }
        }));
    }

    private void handleServerCity(String result) {
        // An empty reply, or a parse that yields null, falls back to the default city, so the
        // label still shows a city.
        if (!TextUtils.isEmpty(result)) {
            mLocCityEntity = HCJSONParser.parseNearestCity(result);
        }
        if (mLocCityEntity == null) {
            mLocCityEntity = FilterUtils.defaultCityEntity;
        }

        setLocationClick(mLocCityEntity);
    }

    /**********end*********location********************/
    private void initViews() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                mTvRecommendCity.getLayoutParams();
        // The left margin is one eighth of the screen width. For example, a screen 1080 px wide
        // gives (int)(1080 * 0.125) = 135 px.
        params.leftMargin = (int) (HCUtils.getScreenWidthInPixels() * (0.125f));
        mTvRecommendCity.setLayoutParams(params);
    }

    @Override
    public void onEvent(HCCommunicateEntity item) {
        // Other actions are ignored. Refreshing lastCityID means the next pick is compared against
        // the city just chosen, and the grid items are redrawn.
        if ("citychanged".equals(item.getAction())) {
            lastCityID = HCUtils.getCityId();
            adapter.notifyDataSetChanged();
        }
    }

    public void hideDimView() {
        if (mViewBottom != null) {
            // GONE removes the backdrop at once, with no fade, unlike showDimView.
            mViewBottom.setVisibility(View.GONE);
        }
    }

    public void showDimView() {
        if (mViewBottom != null) {
            // After a 150 ms delay, the backdrop becomes visible and fades from transparent to
            // colorTo over 300 ms.
            mViewBottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The views are reset when the fragment's view is destroyed within the delay.
                    if (mViewBottom == null) {
                        return;
                    }
                    mViewBottom.setVisibility(View.VISIBLE);
                    int colorFrom = Color.TRANSPARENT;
                    int colorTo = 0x50000000;
                    // ArgbEvaluator blends each colour channel separately instead of treating the
                    // packed int as one number, so the fade stays smooth.
                    ObjectAnimator.ofObject(mViewBottom, "backgroundColor", new ArgbEvaluator(),
                            colorFrom, colorTo).setDuration(300).start();
                }
            }, 150);
        }
    }

}
