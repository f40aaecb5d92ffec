package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Stand-in for the NBS APM agent's click tracing (not available here): there is no agent to
 * report to, so a click is let through untouched.
 */
public class NBSEventTrace {
    public static void onClickEvent(View view) {
    }
}
