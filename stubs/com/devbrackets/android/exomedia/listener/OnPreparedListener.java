/*
 * Stand-in for ExoMedia's OnPreparedListener (ExoMedia 3 is not served), called by EMVideoView.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
