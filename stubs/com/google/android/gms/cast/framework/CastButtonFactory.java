/*
 * Stand-in for the Google Cast sender library (its support-library era is not served, and casting
 * needs Google Play services and a receiver device): makes the cast button start a session when none is current and end the current one
 * otherwise, as the route chooser does.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.view.View;

public class CastButtonFactory {

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        final SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
        // No route dialog opens here, unlike the library's button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.getCurrentCastSession() == null) {
                    sessionManager.startSession();
                } else {
                    sessionManager.endSession();
                }
            }
        });
    }
}
