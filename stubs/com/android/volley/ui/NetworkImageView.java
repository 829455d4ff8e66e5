/*
 * Stand-in for a Volley fork's NetworkImageView (that fork is not served): the served Volley's
 * NetworkImageView under the name that the layout and WebcamPlayerActivity use.
 */
package com.android.volley.ui;

import android.content.Context;
import android.util.AttributeSet;

public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
