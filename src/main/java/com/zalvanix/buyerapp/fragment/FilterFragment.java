/*
 * Shows a choice list whose rows and button styling depend on sortType. Default-sort and price
 * rows are saved through HCSpUtils and then post the hide event. A detail row saves nothing and
 * only reports the chosen type. Every announcement is an event whose name starts with the host
 * prefix, and when no host is set it also goes through a static listener shared by all instances.
 * setSortType may run before the view exists, in which case doInitViewOrData loads the stored type
 * later; after that, it reloads the list and restyles the buttons.
 */
package com.zalvanix.buyerapp.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.FilterDefaultSortAdapter;
import com.zalvanix.buyerapp.entity.HCCommunicateEntity;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.buyerapp.util.H_Const;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends HCBaseFragment {

	@Override
	boolean isNeedBindEventBus() {
		return false;
	}

	@Override
	int getFragmentContentViewResouceId() {
		return R.layout.filter_default_filter;
	}

	public static FilterFragment newInstance() {
		return new FilterFragment();
	}

	public static FilterFragment newInstance(int sortType) {
		FilterFragment fragment = new FilterFragment();
		fragment.setSortType(sortType);
		return fragment;
	}

	public interface OnFilterFragmentHideListener {
		void onFilterHide();

		void onFilterItemClick(int sortType);
	}

	/**
	 * Static: one listener serves all FilterFragment instances and is replaced by each setter
	 * call.
	 */
	private static OnFilterFragmentHideListener mHideListener;

	public static void setOnFilterFragmentHideListener(OnFilterFragmentHideListener listener) {
		mHideListener = listener;
	}

	// The listener is for the panels opened without a host; a hosted panel speaks only through
	// its host's events.
	private void notifyFilterHide() {
		if (mHideListener != null && host == null) {
			mHideListener.onFilterHide();
		}
	}

	@InjectView(R.id.btn_filter_clear)
	Button clear_btn;
	@InjectView(R.id.btn_filter_cancel)
	Button button_right;
	@InjectView(R.id.lv_default_sort)
	ListView sort_lv;
	private List<KeyValueEntity> sortData = new ArrayList<>();
	private FilterDefaultSortAdapter mSortAdapter;
	/**
	 * The default-sort list is used when newInstance gets no type.
	 */
	private int sortType = H_Const.SORTTYPE_DEFAULT_SORT;

	@Override
	void doInitViewOrData() {
		// Runs only once the ListView is injected; setBtnFontAndSize then styles the buttons for
		// the same sortType the list was loaded with.
		if (sort_lv != null) {
			sortData.addAll(HCUtils.getDefaultSortData(sortType));
			mSortAdapter = new FilterDefaultSortAdapter(getActivity(), sortData,
					R.layout.lvitem_filter_default_sort);
			sort_lv.setAdapter(mSortAdapter);
			mSortAdapter.setFilterType(sortType);
			mSortAdapter.notifyDataSetChanged();
			setBtnFontAndSize();
			sort_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String value = sortData.get(position).getKey();

					switch (sortType) {
					case H_Const.SORTTYPE_DEFAULT_SORT:
						HCSpUtils.setLastChoosedSortType(value);
						// This reads the host field directly, while hcOnclick uses getEventHost(). Both
						// return the same value.
						HCEvent.postEvent(host + "hcOnFilterHide");
						notifyFilterHide();
						break;
					case H_Const.SORTTYPE_PRICE:
						// The "不限" row is stored as an empty price, so the saved price is blank
						// instead of that label.
						if ("不限".equals(value)) {
							value = "";
						}
						HCSpUtils.setLastChoosedPrice(value);
						HCEvent.postEvent(host + "hcOnFilterHide");
						notifyFilterHide();
						break;
					case H_Const.SORTTYPE_DETAIL:
						// A detail row maps its key to a type and passes that type with the event
						// and to onFilterItemClick.
						int type = HCUtils.key2typeMap.get(value);
						HCEvent.postEvent(host + "hcOnFilterItemClick", type);
						if (mHideListener != null && host == null) {
							mHideListener.onFilterItemClick(type);
						}
						break;
					default:
						break;
					}
				}
			});
		}
	}

	public void setSortType(int type) {
		sortType = type;
		// sortData is never null here, so the adapter check decides: before doInitViewOrData only
		// the type is stored.
		if (sortData != null && mSortAdapter != null) {
			sortData.clear();
			sortData.addAll(HCUtils.getDefaultSortData(type));
			mSortAdapter.setFilterType(type);
			mSortAdapter.notifyDataSetChanged();
			setBtnFontAndSize();
		}
	}

	private void setBtnFontAndSize() {
		// clear_btn is not checked separately because the injector sets it together with
		// button_right. Example: SORTTYPE_DETAIL gives a red button with hc_confirm text and shows
		// clear_btn; any other type gives a gray hc_cancel button and hides clear_btn.
		if (button_right != null) {
			if (sortType == H_Const.SORTTYPE_DETAIL) {
				button_right
						.setBackgroundResource(R.drawable.selector_rect_red);
				button_right.setText(R.string.hc_confirm);
				button_right
						.setTextColor(getResources().getColor(R.color.promote_white));
				clear_btn.setVisibility(View.VISIBLE);
			} else {
				button_right
						.setBackgroundResource(R.drawable.selector_gray_stroke_btn);
				button_right.setText(R.string.hc_cancel);
				button_right.setTextColor(getResources().getColor(
						R.color.font_gray));
				clear_btn.setVisibility(View.GONE);
			}
		}
	}

	@OnClick({ R.id.btn_filter_clear, R.id.btn_filter_cancel,
			R.id.btn_for_click })
	public void hcOnclick(View v) {
		switch (v.getId()) {
		case R.id.btn_filter_clear:
			// Rerunning setSortType with the current type rebuilds the list and restyles the
			// buttons after the saved details are removed.
			HCSpUtils.clearDetailMap();
			setSortType(sortType);
			break;
		case R.id.btn_filter_cancel:
		// The cancel button and btn_for_click take the same path.
		case R.id.btn_for_click:
			HCEvent.postEvent(getEventHost() + "hcOnFilterHide");
			notifyFilterHide();
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(HCCommunicateEntity entity) {

	}

	/** 事件总线配置 **/
	private String host;

	public String getEventHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
