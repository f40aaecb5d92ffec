package com.zalvanix.buyerapp.fragment;

import android.support.v4.app.Fragment;

import com.zalvanix.buyerapp.entity.HCBrandEntity;

/**
 * skeleton
 */
public class BrandFragment extends Fragment {

    public interface OnBrandChoosedListener {
        void onBrandChoosed(HCBrandEntity brand);
    }

    public static BrandFragment newInstance() {
        return new BrandFragment();
    }

    public static void setOnBrandChoosedListener(OnBrandChoosedListener listener) {
        // skeleton
    }
}
