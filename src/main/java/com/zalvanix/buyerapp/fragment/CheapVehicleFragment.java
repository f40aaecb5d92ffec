/*
 * Tells ApplicationStateMonitor when this fragment starts and stops, calling super first in each
 * lifecycle callback; it holds no other state or behaviour.
 */
package com.zalvanix.buyerapp.fragment;

import android.support.v4.app.Fragment;

import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.background.ApplicationStateMonitor;
import com.blueware.agent.android.instrumentation.Instrumented;

@Instrumented
public class CheapVehicleFragment extends Fragment implements TraceFieldInterface {
	@Override
	public void onStart() {
		super.onStart();
		ApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override public void onStop() {
		super.onStop();
		ApplicationStateMonitor.getInstance().activityStopped();
	}}
