/*
 * Lists the stored subscriptions in one of two modes fixed before the view is built: plain mode,
 * where the header row selects all and an item selects itself, and swipe mode, where items are
 * deleted on the server. onCreateView reads subscriptions from HCSpUtils and sets a
 * ManageMySubAdapter for the active mode; the other adapter stays null, which is how the item
 * callbacks tell the modes apart. Selections and manage taps go to the host if it implements
 * ManageSubFragmentCallBack, and a deletion that empties storage closes the host activity.
 */
package com.zalvanix.buyerapp.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.ManageMySubAdapter;
import com.zalvanix.buyerapp.entity.HCBSubcribeEntity;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.DialogUtils;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ManageMySubscribeFragment extends Fragment {

	private View mRootView;

	private RelativeLayout mSubRel;
	private CheckBox mSubCb;
	private TextView mSubCountsTv;
	//可滑动删除布局使用的adapter
	private ManageMySubAdapter swipeAdapter;
	private ManageMySubAdapter mNOSwipeAdapter;
	private boolean isSwipeLayout = false;
	/**
	 * Must be called before onCreateView, since the mode is read only while the view is built.
	 */
	public void setSwipeLayout(boolean isSwipeLayout) {
		this.isSwipeLayout = isSwipeLayout;
	}
	private List<SubConditionDataEntity> mSubDatas = new ArrayList<SubConditionDataEntity>();


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement ManageSubFragmentCallBack leaves fragmentListener null,
		// and clicks then only update this screen.
		if(activity instanceof ManageSubFragmentCallBack ){
			fragmentListener  = (ManageSubFragmentCallBack) activity;
		}
	}

	private ManageSubFragmentCallBack fragmentListener ;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_mysubscribe_manager,container,false);
		mSubRel = (RelativeLayout) mRootView.findViewById(R.id.rel_mysub_title);
		mSubCb = (CheckBox) mRootView.findViewById(R.id.cb_mysub);
		mSubCountsTv = (TextView) mRootView.findViewById(R.id.tv_mysub_counts);
		ListView mSubLv = (ListView) mRootView.findViewById(R.id.lv_mysub);
		mSubDatas = HCSpUtils.getAllSubscribe();

		if(! isSwipeLayout){
			mSubRel.setOnClickListener(mClickLister);
			mRootView.findViewById(R.id.tv_mysub_mamage).setOnClickListener(mClickLister);
			mNOSwipeAdapter = new ManageMySubAdapter(getActivity(),mSubDatas, R.layout.lvitem_my_subscribe_no_swipe);
			mNOSwipeAdapter.isSwipeLayout(isSwipeLayout);
			mSubLv.setAdapter(mNOSwipeAdapter);
			mNOSwipeAdapter.setItemCallBack(subAdapterCallBack);
			// Starts with no specific subscription chosen, so the all-subscriptions checkbox shows
			// and the count is filled.
			setLastChooseSub(null);
		}else{
			swipeAdapter = new ManageMySubAdapter(getActivity(),mSubDatas, R.layout.lvitem_my_subscribe);
			swipeAdapter.isSwipeLayout(true);
			mSubLv.setAdapter(swipeAdapter);
			swipeAdapter.setItemCallBack(subAdapterCallBack);
			// Swipe mode reshapes the shared header: no checkbox, a delete hint, the maximum-count
			// text in place of the manage link, and the title row hidden.
			initTopItem(mRootView);
		}

		return mRootView;
	}

	/**
	 * 顶部条目初始化，区分是否为可滑动删除布局
	 */
	private void initTopItem(View view){
		if(isSwipeLayout){
			mSubCb.setVisibility(View.GONE);
			view.findViewById(R.id.tv_delete_hint).setVisibility(View.VISIBLE);
			//去掉图标
			mSubCountsTv.setCompoundDrawables(null, null, null, null);
			TextView manageTv = (TextView) view.findViewById(R.id.tv_mysub_mamage);
			manageTv.setTextColor(getResources().getColor(R.color.hc_hint_color));
			manageTv.setText(R.string.hc_max_sub_counts);
			manageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			setCountsTv();
			view.findViewById(R.id.rel_mysub_title).setVisibility(View.GONE);
		}else{
			mSubCb.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 条目数量显示
	 */
	public void setCountsTv() {
		// Counts from storage rather than mSubDatas, so deletions already saved are reflected;
		// with zero entries no icon is drawn.
		int size = HCSpUtils.getAllSubscribe().size();
		Drawable logo = null;
		if(size > 0) {
			logo = HCUtils.getCountIcon(size);
			int dw = logo.getIntrinsicWidth();
			int dh = logo.getIntrinsicHeight();
			// setCompoundDrawables draws using the drawable's bounds, so they are set to its
			// intrinsic size first.
			logo.setBounds(0, 0, dw, dh);
		}
		mSubCountsTv.setCompoundDrawables(logo, null, null, null);
		// The count fills the format argument of hc_sub_counts.
		mSubCountsTv.setText(getString(R.string.hc_sub_counts, size));
	}

	//由于订阅数据可能有更新
	public void setLastChooseSub(SubConditionDataEntity entity){
		// Reloads the stored list and treats an entity no longer stored as null, meaning all
		// subscriptions; the checkbox shows only in that case.
		mSubDatas = HCSpUtils.getAllSubscribe();
		if(! mSubDatas.contains(entity)) entity = null;
		int checkVisibility = entity == null ? View.VISIBLE : View.GONE ;
		// Only plain mode has a selection to show; swipe mode just refreshes the count.
		if(! isSwipeLayout){
			mSubCb.setVisibility(checkVisibility);
			mNOSwipeAdapter.setmBaseDatas(mSubDatas);
			mNOSwipeAdapter.setLastSubscribeEntity(entity);
		}
		setCountsTv();
	}

	//统一条目事件点击监听
	private View.OnClickListener mClickLister = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// The title row stands for all subscriptions and is reported to the host as a null
				// entity.
				case R.id.rel_mysub_title:
					setLastChooseSub(null);
					if(fragmentListener != null) {
						fragmentListener.onMySubscribeItemClick(null);
					}
					break;
				case R.id.tv_mysub_mamage:
					if(fragmentListener != null){
						fragmentListener.onGotoMyManagerClick();
					}
					break;
				default:
					break;
			}
		}
	};

	//子订阅条目操作事件回调
	private ManageMySubAdapter.SubCallBack subAdapterCallBack = new ManageMySubAdapter.SubCallBack() {
		@Override
		public void onItemClickcallBack(SubConditionDataEntity entity) {
			// Selection applies only to plain mode; in swipe mode mNOSwipeAdapter is null and the
			// tap is ignored.
			if(mNOSwipeAdapter == null) return;
			mSubCb.setVisibility(View.GONE);
			mSubDatas = HCSpUtils.getAllSubscribe();
			mNOSwipeAdapter.notifyDataSetChanged();
			if(fragmentListener != null){
				fragmentListener.onMySubscribeItemClick(entity);
			}
		}

		@Override
		public void onItemDelete(final SubConditionDataEntity condition) {
			// Deletion applies only to swipe mode, where swipeAdapter is set.
			if(swipeAdapter == null) return;
			requestDeleteSub(condition);
		}
	};

	//调用接口删除子订阅
	private void requestDeleteSub(final SubConditionDataEntity condition) {
		// Sends the subscription id in the unsubscribe request; the progress dialog is shown after
		// posting and dismissed in onFinish.
		String sub_id = condition.getId();
		Map<String, Object> params = HCRequestParam
				.unSubscribeVehicle(sub_id);
		HCRequest request = new HCRequest(params,
				new HCSimpleCallBack() {

					@Override
					public void onSuccess(int statusCode,
										  Header[] headers, byte[] responseBody) {
						String resp = new String(responseBody);
						HCBSubcribeEntity bEnty = HCJSONParser.parseDeleteSubcribe(resp);
						// Storage and the list change only when the server returns errno 0. The
						// count needs the screen, which may have closed meanwhile.
						if(bEnty.getErrno() == 0) {
							HCSpUtils.removeSubscribe(condition);
							mSubDatas.remove(condition);
							swipeAdapter.notifyDataSetChanged();
							if (isAdded()) {
								setCountsTv();
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						DialogUtils.dismissProgress();
						//退出
						if(HCSpUtils.getAllSubscribe().isEmpty() && getActivity() != null){
							getActivity().finish();
						}
					}

				});
		AppNetServer.getInstance().post(request);
		DialogUtils.showProgress(getActivity());
	}

}
