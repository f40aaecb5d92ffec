package com.blueware.agent.android.instrumentation;

/**
 * Stand-in for the Blueware APM agent's class marker (not available here); it marks nothing.
 */
public @interface Instrumented {
}
