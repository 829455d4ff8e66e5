/*
 * Stand-in for ExoMedia's OnBufferUpdateListener (ExoMedia 3 is not served), called by EMVideoView.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
