package com.zalvanix.buyerapp.util;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * skeleton
 */
public class FragmentController {

    public static void addCityFragment(FragmentManager fm, int containerId, View dimView) {
        // skeleton
    }
}
