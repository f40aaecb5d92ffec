/*
 * Lists the series of one brand and reports the tapped series to a listener. setCarSeries fills
 * the list with a placeholder followed by the given series and shows the brand name. The
 * placeholder has id 0, which the row renderer shows as any series, and it carries the brand id
 * and name so the listener still knows the brand; tapping back reports null.
 */
package com.zalvanix.buyerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.HCCommonAdapter;
import com.zalvanix.buyerapp.adapter.HCCommonViewHolder;
import com.zalvanix.buyerapp.entity.SeriesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个品牌的车系列表，第一项为不限车系（id为0，带品牌id和名称）；返回时回调null
 */
public class CarSeriesFragment extends Fragment {

    public interface OnCarSeriesChoosedListener {
        void onCarSeriesChooseReturn(SeriesEntity entity);
    }

    private OnCarSeriesChoosedListener mListener;
    private TextView mBrandTv;
    /**
     * Shared by reference with the adapter, so setCarSeries edits it in place and then notifies
     * the adapter.
     */
    private List<SeriesEntity> mSeries = new ArrayList<SeriesEntity>();
    private HCCommonAdapter<SeriesEntity> mAdapter;

    public static CarSeriesFragment newInstance() {
        return new CarSeriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_series, container, false);
        mBrandTv = (TextView) view.findViewById(R.id.tv_series_brand);
        view.findViewById(R.id.tv_series_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Null tells the listener the user left without choosing.
                choose(null);
            }
        });
        ListView seriesLv = (ListView) view.findViewById(R.id.lv_series);
        mAdapter = new HCCommonAdapter<SeriesEntity>(getActivity(), mSeries, R.layout.lvitem_brand) {

            @Override
            public void fillViewData(HCCommonViewHolder holder, int position) {
                SeriesEntity series = getItem(position);
                // Id 0 marks the placeholder, because setCarSeries never sets its id and int
                // fields default to 0.
                holder.setTextViewText(R.id.tv_brand_item,
                        series.getId() == 0 ? getString(R.string.hc_any_series) : series.getName());
            }
        };
        seriesLv.setAdapter(mAdapter);
        seriesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                choose(mSeries.get(position));
            }
        });
        return view;
    }

    private void choose(SeriesEntity entity) {
        if (mListener != null) {
            mListener.onCarSeriesChooseReturn(entity);
        }
    }

    /**
     * Uses mBrandTv and mAdapter, so it must run after onCreateView; calling it earlier throws
     * NullPointerException. For example, brand 5 with two series gives three rows, the first being
     * any series for brand 5.
     */
    public void setCarSeries(int brandId, String brandName, List<SeriesEntity> series) {
        SeriesEntity any = new SeriesEntity();
        any.setBrand_id(brandId);
        any.setBrand_name(brandName);
        // Clearing first replaces the previous brand's series instead of appending to them.
        mSeries.clear();
        mSeries.add(any);
        mSeries.addAll(series);
        mBrandTv.setText(brandName);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnCarSeriesClickListener(OnCarSeriesChoosedListener listener) {
        mListener = listener;
    }
}
