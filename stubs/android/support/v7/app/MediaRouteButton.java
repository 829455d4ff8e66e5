/*
 * Stand-in for the support library's MediaRouteButton (mediarouter-v7 is not served): a button
 * that shows its placeholder; CastButtonFactory makes its tap start or end a cast session.
 */
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Unlike the support library's button, a tap here opens no route chooser dialog.
 */
public class MediaRouteButton extends ImageButton {

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
