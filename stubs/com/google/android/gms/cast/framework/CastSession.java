/*
 * Stand-in for the Google Cast sender library (its support-library era is not served, and casting
 * needs Google Play services and a receiver device): a connection to a receiver, with its media player.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    /**
     * Connected at once, unlike library sessions.
     */
    boolean connected = true;

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public boolean isConnected() {
        return connected;
    }
}
