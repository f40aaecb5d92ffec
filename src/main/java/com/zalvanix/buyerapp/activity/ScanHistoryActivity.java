package com.zalvanix.buyerapp.activity;

import android.widget.TextView;

/**
 * skeleton
 */
public class ScanHistoryActivity extends HCCommonTitleActivity {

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
