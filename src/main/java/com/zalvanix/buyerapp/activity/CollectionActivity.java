package com.zalvanix.buyerapp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zalvanix.HCViewClickListener;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.CollectionVehicleAdapter;
import com.zalvanix.buyerapp.entity.HCSinglePicVehicleEntity;
import com.zalvanix.buyerapp.entity.HCVehicleListDataEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.DialogUtils;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.HCLog;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.custom.HCPullToRefresh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * collected vehicles activity
 */
public class CollectionActivity extends HCCommonTitleActivity {
    public static final String TAG = "hcCollectActTag";
    @InjectView(R.id.hcptr_collect_list)
    HCPullToRefresh mPullToRefresh;
    //pre loding view
    @InjectView(R.id.view_loading)
    View mPreLoadingView;

    //empty view
    @InjectView(R.id.linear_collect_empty)
    View mEmptyView;

    @InjectView(R.id.linear_net_refresh)
    LinearLayout mNetErrLinear;

    private CollectionVehicleAdapter mAdapter;
    private List<HCSinglePicVehicleEntity> mDatas = new ArrayList<>();

    //当前页码
    private int mCurrentPage = 0;

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_collection;
    }

    @Override
    void initViews() {
        // initPullToRefresh must run first, because initRefreshListener sets the delete listener
        // on mAdapter, which is created there.
        initPullToRefresh();
        initRefreshListener();
        initClickListener();
    }

    /**
     * init click listener
     */
    private void initClickListener(){
        findViewById(R.id.linear_net_refresh).setOnClickListener(mClickListener);
        findViewById(R.id.btn_collect_empty).setOnClickListener(mClickListener);
    }

    /**
     * init pull to refresh
     */
    private void initPullToRefresh() {
        mAdapter = new CollectionVehicleAdapter(this, mDatas, R.layout.lvitem_collection_vehicle);
        mPullToRefresh.setAdapter(mAdapter);
        mPullToRefresh.getListView().setEmptyView(mEmptyView);
        // The first page is requested as soon as the list is bound.
        requestCollectionList();
    }

    /**
     * init refresh listener.
     */
    private void initRefreshListener() {
        //refresh listener
        mPullToRefresh.setOnRefreshCallback(new HCPullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mCurrentPage = 0;
                requestCollectionList();
            }

            @Override
            public void onLoadMoreRefresh() {
                // The page advances before the request, and handleResponse steps it back if the
                // request fails.
                mCurrentPage++;
                requestCollectionList();
            }
        });

        //item click listener
        mPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Positions at or beyond mDatas.size() are ignored, so get() cannot go out of
                // range.
                if (position < mDatas.size()) {
                    HCLog.d(TAG, "position = " + position + ", mDatas " + mDatas.toString());
                    final HCSinglePicVehicleEntity curEntity = mDatas.get(position);
                    final String curId = curEntity.getId();
                    VehicleDetailActivity.idToThis(CollectionActivity.this, curId);
                }
            }
        });

        //delete listener
        mAdapter.setOnDeleteListener(new CollectionVehicleAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final HCSinglePicVehicleEntity entity) {
                //check network
                if (!HCUtils.isNetAvailable()) {
                    HCUtils.showToast(R.string.hc_net_unreachable);
                    return;
                }

                requestDelete(entity);
            }
        });
    }

    /**
     * request delete collection base on id
     *
     * @param entity vehicle info
     */
    public void requestDelete(final HCSinglePicVehicleEntity entity) {
        //show loading dialog
        DialogUtils.showProgress(this);

        int id = HCUtils.str2Int(entity.getId());
        Map<String, Object> params = HCRequestParam.cancelCollectVehicle(id);
        HCRequest request = new HCRequest(params, new HCSimpleCallBack() {
            @Override
            public void onHttpFinish(String responseJsonString) {
                handleDelete(responseJsonString, entity);
            }
        });

        //post param
        AppNetServer.getInstance().post(request);
    }

    /**
     * handle delete collection callback.
     *
     * @param responseJsonString json string
     * @param entity             vehicle info
     */
    private void handleDelete(String responseJsonString, HCSinglePicVehicleEntity entity) {
        // Dismissed first, so the dialog closes on every path, including an empty response.
        DialogUtils.dismissProgress();

        //show net error layout
        if (TextUtils.isEmpty(responseJsonString)) {
            mPullToRefresh.finishRefresh();//finish refresh
            if (mDatas.isEmpty()) {//show net err view if data is empty
                HCUtils.hideLoadingView(mPreLoadingView);
                HCUtils.hideLoadingView(mEmptyView);
                mNetErrLinear.setVisibility(View.VISIBLE);
            } else {//just show net error toast if data is not empty
                HCUtils.toastNetError();
            }
        } else {
            HCUtils.hideNetErrView(mNetErrLinear);
            if (!TextUtils.isEmpty(responseJsonString)) {
                boolean isSucc = HCJSONParser.parseCollectResult(responseJsonString);
                // The row is removed locally only when the server reports success. Removal matches
                // by equals on the entity.
                if (isSucc) {
                    //delete vehicle info
                    mDatas.remove(entity);

                    //refresh data
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * request collection list
     */
    private void requestCollectionList() {
        Map<String, Object> params = HCRequestParam.getCollectionList(mCurrentPage);
        HCRequest request = new HCRequest(params, new HCSimpleCallBack() {
            @Override
            public void onHttpFinish(String responseJsonString) {
                handleResponse(responseJsonString);
            }
        });

        //post param
        AppNetServer.getInstance().post(request);
    }

    /**
     * handle callback
     */
    private void handleResponse(String resp) {
        // The callback can arrive after reset() has cleared the injected views. A null list means
        // the screen is gone.
        if (mPullToRefresh == null) {
            return;
        }
        //show net error layout
        if (TextUtils.isEmpty(resp)) {
            // On failure the footer stays in its loading state, and a failed load-more asks for the
            // same page next time.
            mPullToRefresh.setFooterStatus(false);
            if (mCurrentPage > 0) {
                mCurrentPage--;
            }
            mPullToRefresh.finishRefresh();//finish refresh

            if (mDatas.isEmpty()) {//show net err view if data is empty
                HCUtils.hideLoadingView(mPreLoadingView);
                HCUtils.hideLoadingView(mEmptyView);
                mNetErrLinear.setVisibility(View.VISIBLE);
            } else {//just show net error toast if data is not empty
                HCUtils.toastNetError();
            }
        } else {
            HCUtils.hideNetErrView(mNetErrLinear);
            //parse collection vehicle list.
            HCVehicleListDataEntity entity = HCJSONParser.parseCollectList(resp);
            int count = entity.getVehicle_count();
            // A first-page result replaces stale rows, e.g. after pull-down, also when the user has
            // no collections left (a count of 0), which ends paging.
            if(mCurrentPage == 0){
                mDatas.clear();
            }
            if (count != 0) {
                List<HCSinglePicVehicleEntity> list = entity.getVehicle_list();
                mDatas.addAll(list);

                mPullToRefresh.setFooterStatus(list);
            } else {
                mPullToRefresh.setFooterStatus(true);
            }
            mPullToRefresh.finishRefresh();//finish refresh

            //refresh data
            mAdapter.notifyDataSetChanged();
            HCUtils.hideLoadingView(mPreLoadingView);
        }
    }


    //click listener
    private HCViewClickListener mClickListener = new HCViewClickListener() {
        @Override
        public void performViewClick(View v) {
            // One throttled listener serves both buttons, so a tap on either blocks the other for
            // the interval.
            switch (v.getId()) {
                // Retry requests the current mCurrentPage again, not page 0.
                case R.id.linear_net_refresh://refresh listener when net error occur
                    if (!HCUtils.isNetAvailable()) {
                        mNetErrLinear.setVisibility(View.VISIBLE);
                        HCUtils.toastNetError();
                    } else {
                        HCUtils.hideNetErrView(mNetErrLinear);
                        mPreLoadingView.setVisibility(View.VISIBLE);
                        requestCollectionList();
                    }
                    break;
                case R.id.btn_collect_empty: //list empty
                    //finish collection activity and go to the main goods vehicles tab
                    HCEvent.postEvent("homeToMainGoodVehicles");
                    finish();
                    break;
            }
        }
    };




    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        titleTv.setText(R.string.hc_p_collect);
    }
}
