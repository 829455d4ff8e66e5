/*
 * Reads design values from a JSON object kept in default shared preferences, and tells whether the
 * screen is large or bigger.
 */
package com.dorvanix.unicornradio.dataclass;

import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.dorvanix.unicornradio.assets.AppController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's design, stored as a JSON object under the preference "design"
 */
public class Desing {

    private static JSONObject design() {
        try {
            // The preference is parsed again on each call, so a changed value shows at once. Text
            // that is not a JSON object yields an empty object, on which each optString returns an
            // empty string.
            return new JSONObject(PreferenceManager.getDefaultSharedPreferences(AppController.getInstance()).getString("design", ""));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String getDesingColor(String name) {
        return design().optString(name);
    }

    public static String logoBanner() {
        return design().optString("logo_banner");
    }

    public static boolean isTabletDevice() {
        // Keeps only the size bits of screenLayout: LARGE and XLARGE count as tablet, while SMALL,
        // NORMAL and UNDEFINED do not.
        int size = AppController.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
