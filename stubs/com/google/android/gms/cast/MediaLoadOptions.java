/*
 * Stand-in for the Google Cast sender library (its support-library era is not served, and casting
 * needs Google Play services and a receiver device): how the receiver starts a loaded stream.
 */
package com.google.android.gms.cast;

public class MediaLoadOptions {

    /**
     * Defaults false, unlike the library's default of true.
     */
    private boolean autoplay;
    private long playPosition;

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
