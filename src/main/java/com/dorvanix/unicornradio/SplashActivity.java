package com.dorvanix.unicornradio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorvanix.unicornradio.dataclass.Desing;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Open the main screen for the device, with a notification's title and body if any
        Intent intent = new Intent(this, Desing.isTabletDevice() ? TabletMainActivity.class : PhoneMainActivity.class);
        // Only a launch that carries extras, such as one from a notification, has anything to pass
        // on.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finished so that Back from the main screen does not return to the splash.
        finish();
    }
}
