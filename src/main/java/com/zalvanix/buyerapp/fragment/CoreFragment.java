package com.zalvanix.buyerapp.fragment;

import android.support.v4.app.Fragment;

/**
 * skeleton
 */
public class CoreFragment extends Fragment {

    public int getCurrentVisiblePage() {
        return 0; // skeleton
    }

    public void delaySeeIfNeedSortBtn(CommonFilterFragment filterFragment) {
        // skeleton
    }
}
