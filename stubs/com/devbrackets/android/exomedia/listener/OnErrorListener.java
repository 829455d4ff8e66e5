/*
 * Stand-in for ExoMedia's OnErrorListener (ExoMedia 3 is not served), called by EMVideoView.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError();
}
