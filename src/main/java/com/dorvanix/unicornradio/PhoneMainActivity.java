/*
 * Shows the stored webcams as a list of titles, and a tap opens the player with the tapped list
 * position as "position_webcam". A starting intent that carries both title and body extras is
 * shown as an alert dialog. So is a later such intent that reaches the running screen through
 * onNewIntent.
 */
package com.dorvanix.unicornradio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvanix.unicornradio.dataclass.Webcams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PhoneMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * List the stored webcams by title
         */
        List<String> titles = new ArrayList<>();
        JSONArray array = Webcams.getJsonObject(Webcams.getPreference());
        // A missing or malformed preference leaves array null and the list empty. An entry that is
        // not an object still gets an empty title, so each list position equals its array index,
        // which is the number sent as position_webcam.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject webcam = array.optJSONObject(i);
            titles.add(webcam != null ? webcam.optString("title") : "");
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhoneMainActivity.this, WebcamPlayerActivity.class);
                intent.putExtra("position_webcam", position);
                startActivity(intent);
            }
        });
        setContentView(listView);

        showNotification(getIntent());
    }

    /**
     * A notification reaches a running main screen here (CLEAR_TOP with SINGLE_TOP)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces what getIntent returns, so later reads see the notification's extras instead of
        // the launch ones.
        setIntent(intent);
        showNotification(intent);
    }

    private void showNotification(Intent intent) {
        // Both extras are required; an intent with a title but no body shows no dialog.
        if (intent.hasExtra("title") && intent.hasExtra("body")) {
            new AlertDialog.Builder(this)
                    .setTitle(intent.getStringExtra("title"))
                    .setMessage(intent.getStringExtra("body"))
                    .setNeutralButton(R.string.ok, null)
                    .show();
        }
    }
}
