/*
 * Sets one DejaVu Sans typeface on text views; it is loaded from the app's assets on first use and
 * then kept in a static field.
 */
package com.dorvanix.unicornradio.font;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontHelper {

    private static Typeface regular;

    public static void applyRegularFontOnTextView(TextView textView) {
        if (regular == null) {
            regular = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/DejaVuSans.ttf");
        }
        textView.setTypeface(regular);
    }
}
