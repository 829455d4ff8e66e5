/*
 * Stand-in for the Google Cast sender library (its support-library era is not served, and casting
 * needs Google Play services and a receiver device): whether a receiver is there and connected.
 */
package com.google.android.gms.cast.framework;

public class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    /**
     * Lacks library's CONNECTING state.
     */
    public static final int CONNECTED = 4;
}
