/*
 * Stand-in for the Google Cast sender library (its support-library era is not served, and casting
 * needs Google Play services and a receiver device): one per app; it holds the session manager and tells its
 * listeners when the cast state changes.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    private static CastContext instance;

    private final Context context;
    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new ArrayList<>();

    private CastContext(Context context) {
        this.context = context;
    }

    public static CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        // Replaced when the application context differs; the library keeps one instance for the
        // process.
        if (instance == null || instance.context != application) {
            instance = new CastContext(application);
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /**
     * As the device: a receiver comes on the network, or the last one leaves it
     */
    public void setReceiverAvailable(boolean available) {
        setCastState(available ? CastState.NOT_CONNECTED : CastState.NO_DEVICES_AVAILABLE);
    }

    void setCastState(int castState) {
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(castState);
        }
    }
}
