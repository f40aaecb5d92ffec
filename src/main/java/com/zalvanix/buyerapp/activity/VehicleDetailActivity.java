package com.zalvanix.buyerapp.activity;

import android.content.Context;
import android.widget.TextView;

/**
 * skeleton
 */
public class VehicleDetailActivity extends HCCommonTitleActivity {

    public static void idToThis(Context context, String vehicleId) {
        // skeleton
    }

    @Override
    int getContentViewResouceId() {
        return 0; // skeleton
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
    }

    @Override
    void initViews() {
    }
}
