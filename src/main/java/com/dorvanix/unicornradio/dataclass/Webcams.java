package com.dorvanix.unicornradio.dataclass;

import android.preference.PreferenceManager;

import com.dorvanix.unicornradio.assets.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One webcam of the list that is stored as a JSON array under the preference "webcams"
 */
public class Webcams {

    public String title;
    public String description;
    public String sponsorURL;
    public String streamURL;

    /**
     * title and streamURL are required, and getString throws JSONException when either is missing.
     * description and sponsorURL become empty text instead.
     */
    public Webcams(JSONObject object) throws JSONException {
        title = object.getString("title");
        description = object.optString("description");
        sponsorURL = object.optString("sponsorURL");
        streamURL = object.getString("streamURL");
    }

    public static String getPreference() {
        // The raw stored text, read anew on every call and parsed by getJsonObject.
        return PreferenceManager.getDefaultSharedPreferences(AppController.getInstance()).getString("webcams", "");
    }

    /**
     * The stored text as a JSON array, null when it is not one
     */
    public static JSONArray getJsonObject(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
