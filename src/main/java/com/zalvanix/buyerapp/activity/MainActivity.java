package com.zalvanix.buyerapp.activity;

import android.support.v4.app.FragmentActivity;

import com.zalvanix.buyerapp.HCPollService;

/**
 * skeleton
 */
public class MainActivity extends FragmentActivity {

    public HCPollService.HCServiceBinder getServiceBinder() {
        return null; // skeleton
    }

    public int[] getProfileLocation() {
        return new int[2]; // skeleton
    }
}
