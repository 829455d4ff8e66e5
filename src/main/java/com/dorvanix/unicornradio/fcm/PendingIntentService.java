/*
 * Turns an intent carrying title and body extras into an activity launch, picking the destination
 * screen and forwarding both strings; intents lacking either extra are ignored.
 */
package com.dorvanix.unicornradio.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.dorvanix.unicornradio.PhoneMainActivity;
import com.dorvanix.unicornradio.SplashActivity;
import com.dorvanix.unicornradio.TabletMainActivity;
import com.dorvanix.unicornradio.dataclass.Desing;

public class PendingIntentService extends IntentService {

    public PendingIntentService() {
        // The string only names the worker thread IntentService runs onHandleIntent on.
        super("com.dorvanix.dorvanix279");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra("body") && intent.hasExtra("title")) {
            // A missing isRunning extra defaults to false, which routes to the splash screen.
            boolean isRunning = intent.getBooleanExtra("isRunning", false);
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            // Go straight to the main screen if the app is running, otherwise start from the splash screen
            Intent mIntent = new Intent(this, isRunning ? Desing.isTabletDevice() ? TabletMainActivity.class : PhoneMainActivity.class : SplashActivity.class);
            mIntent.putExtra("title", title);
            mIntent.putExtra("body", body);
            // NEW_TASK is required when starting an activity from a service; CLEAR_TOP with
            // SINGLE_TOP reuses an existing instance, passing the extras through onNewIntent.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
    }
}
