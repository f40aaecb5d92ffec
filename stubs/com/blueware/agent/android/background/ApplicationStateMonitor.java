package com.blueware.agent.android.background;

/**
 * Stand-in for the Blueware APM agent's foreground monitor (not available here): there is no
 * agent to tell, so starts and stops are let through.
 */
public class ApplicationStateMonitor {
    private static final ApplicationStateMonitor instance = new ApplicationStateMonitor();

    public static ApplicationStateMonitor getInstance() {
        return instance;
    }

    public void activityStarted() {
    }

    public void activityStopped() {
    }
}
