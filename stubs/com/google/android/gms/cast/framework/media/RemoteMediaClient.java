/*
 * Stand-in for the Google Cast sender library (its support-library era is not served, and casting
 * needs Google Play services and a receiver device): the receiver's player. Its position runs on while it plays.
 */
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_UNKNOWN;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long position;
    private long positionTime;

    /**
     * In this stub, load, play, pause and stop change the state at once and call onStatusUpdated
     * before returning, whereas the Cast library sends these requests to the receiver and reports
     * the new status later.
     */
    public void load(MediaInfo info, MediaLoadOptions options) {
        mediaInfo = info;
        update(options.getPlayPosition(), options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
    }

    public void play() {
        receiveStatus(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
    }

    public void pause() {
        receiveStatus(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
    }

    public void stop() {
        mediaInfo = null;
        update(0, MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED);
    }

    /**
     * As the receiver: the status that it sends
     */
    public void receiveStatus(int playerState, int idleReason) {
        update(getApproximateStreamPosition(), playerState, idleReason);
    }

    private void update(long position, int playerState, int idleReason) {
        this.position = position;
        positionTime = SystemClock.elapsedRealtime();
        this.playerState = playerState;
        this.idleReason = idleReason;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public long getApproximateStreamPosition() {
        return isPlaying() ? position + SystemClock.elapsedRealtime() - positionTime : position;
    }

    /**
     * A stand-in receiver fetches no stream, so the duration stays unknown
     */
    public long getStreamDuration() {
        return -1;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * This stub only ever calls onStatusUpdated, so the other hooks never fire, unlike in the Cast
     * library.
     */
    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }
}
