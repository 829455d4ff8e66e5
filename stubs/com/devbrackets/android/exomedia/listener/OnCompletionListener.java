/*
 * Stand-in for ExoMedia's OnCompletionListener (ExoMedia 3 is not served), called by EMVideoView.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
