package com.zalvanix.buyerapp.fragment;

import android.support.v4.app.Fragment;

/**
 * skeleton
 */
public class CommonFilterFragment extends Fragment {
}
