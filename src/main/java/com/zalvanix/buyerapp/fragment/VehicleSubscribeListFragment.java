/*
 * Shows a vehicle list for one subscription condition, or for none, in a pull-to-refresh list
 * whose header shows either a subscription count or the chosen condition's brand and detail. The
 * host activity must implement VehicleSubListCallBack, which onAttach checks, and is told when
 * either header view is tapped. onCreateView builds the views and adapter, onActivityCreated wires
 * the listeners, and changeViewBySub switches the condition. The refresh callbacks call
 * requestSubscribeData, whose shared response callback fills mVehicleDatas, the adapter's backing
 * list. mCurrentPage, mLastRequestCondition and isFirstRequest are shared by these paths and
 * decide whether a response replaces or appends.
 */
package com.zalvanix.buyerapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.activity.VehicleDetailActivity;
import com.zalvanix.buyerapp.adapter.VehicleItemAdapter;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.ScanHistoryEntity;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.InfoFormatUtil;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.buyerapp.util.H_Const;
import com.zalvanix.custom.HCPullToRefresh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class VehicleSubscribeListFragment extends Fragment {

    private TextView mSubCountsTv;
    private RelativeLayout mSubTitleRel;
    private ImageView mSubBrandLogoIv;
    private TextView mSubBrandNameTv;
    private TextView mSubDetailTv;
    private HCPullToRefresh mPullToRefresh;

    private VehicleSubListCallBack mCallback;
    /**
     * Backing list handed to the adapter; it is only cleared and appended in place, so the adapter
     * keeps seeing the same list.
     */
    private List<HCVehicleEntity> mVehicleDatas = new ArrayList<HCVehicleEntity>();
    private VehicleItemAdapter mAdapter;
    /**
     * Zero-based page sent with each request; 0 also tells the response callback to replace the
     * list rather than append to it.
     */
    private int mCurrentPage = 0;
    /**
     * Condition used by every refresh and load-more, with null sent as id "0". It stays null until
     * the first pull-down refresh has run, because changeViewBySub stores it only once
     * isFirstRequest is false.
     */
    private SubConditionDataEntity mLastRequestCondition;
    private HCSimpleCallBack mRequestCallback;
    /**
     * Cleared by the first pull-down refresh; until then changeViewBySub updates the header but
     * neither stores the condition nor refreshes.
     */
    private boolean isFirstRequest = true;
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sub_vehicle_counts://订阅管家
                case R.id.rel_sub_vehicle_title://指定订阅管家
                    // Both header views go to the same host hook; mCallback is set in onAttach.
                    mCallback.onVehicleTopClick();
                    break;
            }
        }
    };

    private void initViews(View rootView) {
        mSubCountsTv = (TextView) rootView.findViewById(R.id.tv_sub_vehicle_counts);
        mSubTitleRel = (RelativeLayout) rootView.findViewById(R.id.rel_sub_vehicle_title);
        mSubBrandLogoIv = (ImageView) rootView.findViewById(R.id.iv_sub_brand);
        mSubBrandNameTv = (TextView) rootView.findViewById(R.id.tv_sub_vehicle_brand);
        mSubDetailTv = (TextView) rootView.findViewById(R.id.tv_sub_vehicle_detail);

        mSubDetailTv.setSingleLine(true);
        mSubDetailTv.setEllipsize(TextUtils.TruncateAt.END);

        mPullToRefresh = (HCPullToRefresh) rootView.findViewById(R.id.pdv_sub_vehicle);
        mPullToRefresh.setCanPull(false);
        mAdapter = new VehicleItemAdapter(getActivity(), mVehicleDatas, R.layout.lvitem_buycar);
        mPullToRefresh.getListView().setAdapter(mAdapter);
        // Starts in the no-condition state with the count view shown. isFirstRequest is still true
        // here, so this call does not refresh.
        changeViewBySub(null);
        mPullToRefresh.setFirstAutoRefresh();

    }

    private void initThings() {
        mSubCountsTv.setOnClickListener(mClickListener);
        mSubTitleRel.setOnClickListener(mClickListener);

        mPullToRefresh.setOnRefreshCallback(new HCPullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mCurrentPage = 0;
                requestSubscribeData(mLastRequestCondition);
                // Cleared after the request is posted, so later changeViewBySub calls trigger
                // their own refresh.
                isFirstRequest = false;
            }

            @Override
            public void onLoadMoreRefresh() {
                // The page is incremented before the request, so the response callback sees a page
                // above 0 and appends. A failed request steps it back.
                mCurrentPage++;
                requestSubscribeData(mLastRequestCondition);
            }
        });

        mPullToRefresh.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at positions past the end of mVehicleDatas open nothing.
                if (position < mVehicleDatas.size()) {
                    HCVehicleEntity entity = mVehicleDatas.get(position);
                    // The detail screen receives the vehicle converted to a ScanHistoryEntity,
                    // under the key "ScanHistoryEntity".
                    ScanHistoryEntity sentity = HCUtils.convertToScanHistory(entity);
                    Intent intent = new Intent(GlobalData.mContext, VehicleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ScanHistoryEntity", sentity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    public void setCountsTv() {
        // The count comes from HCSpUtils.getAllSubscribe(); with zero entries no left icon is set,
        // only the arrow.
        int size = HCSpUtils.getAllSubscribe().size();

        Drawable logo = null;
        if (size > 0){
            logo = HCUtils.getCountIcon(size);
            // setCompoundDrawables draws each drawable within its own bounds, so each one is given
            // its intrinsic size first.
            logo.setBounds(0,0,logo.getIntrinsicWidth(),logo.getIntrinsicHeight());
        }

        Drawable arrow =  getResources().getDrawable(R.drawable.icon_subscribe_arrow);
        arrow.setBounds(0,0,arrow.getIntrinsicWidth(),arrow.getIntrinsicHeight());
        mSubCountsTv.setCompoundDrawables(logo,null,arrow,null);
        mSubCountsTv.setText(getString(R.string.hc_sub_counts, size));
    }

    /*
    切换车辆订阅状态
     */
    public void changeViewBySub(SubConditionDataEntity entity) {

        // A non-null entity swaps the count view for the brand title, filled from its brand id and
        // formatted detail; null shows the count view and recounts subscriptions.
        if (entity != null){
            mSubCountsTv.setVisibility(View.GONE);
            mSubTitleRel.setVisibility(View.VISIBLE);

            //数据同步
            //品牌名
            int brand_id = HCUtils.str2Int(entity.getBrand_id());
            String brandStr = HCUtils.getBrandNameById(brand_id);
            mSubBrandNameTv.setText(brandStr);
            //品牌图标
            int brandRes = HCUtils.getBrandIconResById(brand_id);
            mSubBrandLogoIv.setImageResource(brandRes);
            //详情
            String detailStr = InfoFormatUtil.formatSubDetail(entity);
            mSubDetailTv.setText(detailStr);
        } else {
            mSubCountsTv.setVisibility(View.VISIBLE);
            mSubTitleRel.setVisibility(View.GONE);
            setCountsTv();
        }

        // The page resets to 0 for null, for a first condition, or for one that is not equals() to
        // the last. The same condition while on page 2 keeps page 2, so nothing below reloads; the
        // same condition on page 0 does reload.
        if (entity == null || mLastRequestCondition == null || !mLastRequestCondition.equals(entity)) {
            mCurrentPage = 0;
        }
        // After the first pull-down refresh, a page-0 state records entity as the request
        // condition and calls autoRefresh, so the next request uses it.
        if (!isFirstRequest && mCurrentPage == 0) {
            mLastRequestCondition = entity;
            mPullToRefresh.autoRefresh();
        }

    }

    private void requestSubscribeData(SubConditionDataEntity entity) {
        // A null condition is sent as id "0", together with the current mCurrentPage.
        Map<String, Object> param = HCRequestParam.getSpecifySubscribeData(
                entity == null ? "0" : entity.getId(), mCurrentPage);
        // The callback is built once and reused for every request, so it reads mCurrentPage when a
        // response arrives, not the value it had when the request was sent.
        if (mRequestCallback == null) {
            mRequestCallback = new HCSimpleCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The bytes are decoded with the platform default charset.
                    String responseStr = new String(responseBody);
                    List<HCVehicleEntity> lists = HCJSONParser.parseSubscribeVehicleData(responseStr);
                    int size = lists.size();
                    // Page 0 replaces the list; any later page appends to it.
                    if (mCurrentPage == 0) {
                        mVehicleDatas.clear();
                    }
                    mVehicleDatas.addAll(lists);
                    // Only a page shorter than H_Const.PAGESIZE marks the end, so a final page of
                    // exactly PAGESIZE items is not treated as the last.
                    boolean isLastPage = size < H_Const.PAGESIZE;
                    mPullToRefresh.setFooterStatus(isLastPage);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed load-more asks for the same page next time.
                    if (mCurrentPage > 0) {
                        mCurrentPage--;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // mVehicleDatas is the adapter's list, so this notify makes the changes from
                    // onSuccess visible; finishRefresh then ends the refresh or load-more on the
                    // list.
                    mAdapter.notifyDataSetChanged();
                    mPullToRefresh.finishRefresh();
                }
            };
        }
        HCRequest request = new HCRequest(param, mRequestCallback);
        AppNetServer.getInstance().post(request);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //控制空页面订阅管家的个数
        if (!hidden)
            setCountsTv();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a ClassCastException naming the activity when the host
            // does not implement the interface.
            mCallback = (VehicleSubListCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement VehicleSubListCallBack");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle_subscribe_list, container, false);
        // initViews runs here and initThings runs in onActivityCreated, so listeners are attached
        // only after the views exist.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initThings();
    }

}
