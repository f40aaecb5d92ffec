/*
 * Shows a sort list in a panel and records the user's pick. Tapping a row saves a key/value pair
 * through HCSpUtils, posts the host-prefixed "onDetailSelected" event and, for a panel with no
 * host, calls the shared static listener. Both buttons make the same announcement without saving
 * anything. The sort type can be set before or after the view is built: doInitViewOrData fills the
 * list from the stored type once the injected ListView exists, and later setSortType calls reload
 * the list in place.
 */
package com.zalvanix.buyerapp.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.FilterDefaultSortAdapter;
import com.zalvanix.buyerapp.entity.HCCommunicateEntity;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends HCBaseFragment implements View.OnClickListener {

	@Override
	boolean isNeedBindEventBus() {
		return false;
	}

	@Override
	int getFragmentContentViewResouceId() {
		return R.layout.filter_default_filter;
	}

	/** 事件总线配置 **/
	private String host;

	public String getEventHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public static DetailFragment newInstance() {
		return new DetailFragment();
	}

	public static DetailFragment newInstance(int sortType) {
		DetailFragment fragment = new DetailFragment();
		fragment.setSortType(sortType);
		return fragment;
	}

	public interface OnDetailSelectedListener {
		void onDetailSelected();
	}

	/**
	 * Static, so one listener is shared by every DetailFragment instance, and each setter call
	 * replaces the previous one.
	 */
	private static OnDetailSelectedListener mSelectedListener;

	public static void setOnDetailSelectedListener(OnDetailSelectedListener listener) {
		mSelectedListener = listener;
	}

	// As in FilterFragment, the listener is only for the panels opened without a host.
	private void notifyDetailSelected() {
		if (mSelectedListener != null && host == null) {
			mSelectedListener.onDetailSelected();
		}
	}

	@InjectView(R.id.btn_for_click)
	Button forClcikBtn;
	@InjectView(R.id.btn_filter_cancel)
	Button forCancelBtn;
	@InjectView(R.id.lv_default_sort)
	ListView sort_lv;
	private List<KeyValueEntity> sortData = new ArrayList<KeyValueEntity>();
	private FilterDefaultSortAdapter mSortAdapter;
	/**
	 * Starts at 0; it picks the list HCUtils.getDefaultSortData returns and is also handed to the
	 * adapter through setFilterType.
	 */
	private int sortType = 0;

	public void setSortType(int type) {
		sortType = type;
		// Before doInitViewOrData the adapter is null, so newInstance(sortType) only stores the
		// type and the first load reads it later.
		if (mSortAdapter != null) {
			sortData.clear();
			sortData.addAll(HCUtils.getDefaultSortData(type));
			mSortAdapter.setFilterType(type);
			mSortAdapter.notifyDataSetChanged();
		}
	}

	@Override
	void doInitViewOrData() {
		// If the ListView was not injected, nothing is built and neither button gets a click
		// listener.
		if (sort_lv != null) {
			int height = getResources().getDimensionPixelOffset(
					R.dimen.detail_min_height);
			// The cast needs the list's parent to be a LinearLayout; the height is written into
			// the existing params object.
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) sort_lv
					.getLayoutParams();
			ll.height = height;
			sortData.addAll(HCUtils.getDefaultSortData(sortType));
			mSortAdapter = new FilterDefaultSortAdapter(getActivity(), sortData,
					R.layout.lvitem_filter_default_sort);
			sort_lv.setAdapter(mSortAdapter);
			mSortAdapter.setFilterType(sortType);
			mSortAdapter.notifyDataSetChanged();
			sort_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped row's key, not its value, becomes the value that gets saved.
					KeyValueEntity temp = sortData.get(position);
					String detailValue = temp.getKey();
					// The saved entry is a new one, so the list's row keeps its text for another tap.
					String historyKey = HCUtils.getKey4value(sortType);
					// 交换两个类目的key的值
					temp = new KeyValueEntity(historyKey);
					temp.setValue(detailValue);
					// 更新详情map
					HCSpUtils.saveDetailBean(temp);
					// 发事件
					HCEvent.postEvent(getEventHost() + "onDetailSelected");
					notifyDetailSelected();
				}
			});
			forClcikBtn.setOnClickListener(this);
			forCancelBtn.setText(R.string.hc_back);
			forCancelBtn.setOnClickListener(this);
		}
	}

	@Override
	public void onEvent(HCCommunicateEntity entity) {

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		HCEvent.postEvent(getEventHost() + "onDetailSelected");
		notifyDetailSelected();
	}

}
