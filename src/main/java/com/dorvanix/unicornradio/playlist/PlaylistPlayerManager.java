package com.dorvanix.unicornradio.playlist;

import android.media.MediaPlayer;

/**
 * Holds the player of the radio playlist
 */
public class PlaylistPlayerManager {

    private static final PlaylistPlayerManager instance = new PlaylistPlayerManager();

    private MediaPlayer player;

    public static PlaylistPlayerManager getInstance() {
        return instance;
    }

    /**
     * Stops and releases the playlist's player, so that another screen can play
     */
    public void stopAllAndReset() {
        if (player != null) {
            // stop is called only while playing, but release always. Clearing the field makes a
            // second call do nothing.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }
}
