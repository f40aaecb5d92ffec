package com.zalvanix.buyerapp.fragment;

import android.support.v4.app.Fragment;

import com.zalvanix.buyerapp.entity.SeriesEntity;

import java.util.List;

/**
 * skeleton
 */
public class CarSeriesFragment extends Fragment {

    public interface OnCarSeriesChoosedListener {
        void onCarSeriesChooseReturn(SeriesEntity entity);
    }

    public static CarSeriesFragment newInstance() {
        return new CarSeriesFragment();
    }

    public void setCarSeries(int brandId, String brandName, List<SeriesEntity> series) {
        // skeleton
    }

    public void setOnCarSeriesClickListener(OnCarSeriesChoosedListener listener) {
        // skeleton
    }
}
