package com.blueware.agent.android.api.v2;

/**
 * Stand-in for the Blueware APM agent's trace marker interface (not available here).
 */
public interface TraceFieldInterface {
}
