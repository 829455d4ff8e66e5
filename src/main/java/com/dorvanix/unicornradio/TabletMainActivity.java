package com.dorvanix.unicornradio;

/**
 * The main screen on large and extra-large screens
 */
public class TabletMainActivity extends PhoneMainActivity {
}
