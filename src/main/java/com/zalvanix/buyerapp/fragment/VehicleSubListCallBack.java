/*
 * Host-activity hook that VehicleSubscribeListFragment calls when its header views are clicked.
 */
package com.zalvanix.buyerapp.fragment;

public interface VehicleSubListCallBack {
    void onVehicleTopClick();
}
