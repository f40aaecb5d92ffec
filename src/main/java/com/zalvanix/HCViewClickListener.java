/*
 * Passes a click on to performViewClick only when more than MIN_CLICK_INTERVAL units of
 * HCUtils.now() have passed since the last click it passed on, and reports every click to
 * NBSEventTrace first.
 */
package com.zalvanix;

import android.view.View;

import com.zalvanix.buyerapp.util.HCUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public abstract class HCViewClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;

    private String TAG = HCViewClickListener.class.getSimpleName();
    /**
     * The last passed-on click is kept per instance, so one listener set on several views
     * throttles all of them together.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        // ignore clicks that follow the last handled one within MIN_CLICK_INTERVAL
        if (v != null && HCUtils.now() - mLastClickTime > MIN_CLICK_INTERVAL) {
            performViewClick(v);
            // The time is read after the handler returns, so the interval counts from the end of
            // the handled click.
            mLastClickTime = HCUtils.now();
        }
    }

    public abstract void performViewClick(View v);
}
