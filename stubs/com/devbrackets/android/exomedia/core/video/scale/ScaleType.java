/*
 * Stand-in for ExoMedia's ScaleType (ExoMedia 3 is not served): how EMVideoView fits the video.
 */
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    /** The whole video, centred, its aspect ratio kept */
    FIT_CENTER
}
