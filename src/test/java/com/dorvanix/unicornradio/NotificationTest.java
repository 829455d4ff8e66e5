/*
 * Drives PendingIntentService with isRunning, title and body extras, then checks which screen it
 * starts and with what extras and flags. Those intents are then run through the main and splash
 * screens. The checks end in the alert dialog showing the message, and in a tap on the webcam list
 * starting the player with that position. The webcams stored in setUp give the list its items.
 */
package com.dorvanix.unicornradio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvanix.unicornradio.fcm.PendingIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Two webcams are stored so the tap on position 1 lands on Beach, and that exact index can
        // be checked in position_webcam.
        WebcamPlayerActivityTest.store("[{\"title\":\"Harbour\",\"streamURL\":\"http://localhost/a.m3u8\"},"
                + "{\"title\":\"Beach\",\"streamURL\":\"http://localhost/b.m3u8\"}]");
    }

    /** What the service starts for a notification, or null */
    Intent notify(boolean running, boolean withBody) {
        Intent intent = new Intent(application, PendingIntentService.class)
                .putExtra("isRunning", running).putExtra("title", "News");
        if (withBody) {
            intent.putExtra("body", "A new webcam");
        }
        // handleIntent runs the service's work at once. getNextStartedActivity then removes and
        // returns the intent it started from the application's record, or gives null when none was
        // started.
        Robolectric.buildIntentService(PendingIntentService.class, intent).create().handleIntent();
        return shadowOf(application).getNextStartedActivity();
    }

    void assertMessage(Intent started, Class<?> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals("News", started.getStringExtra("title"));
        assertEquals("A new webcam", started.getStringExtra("body"));
    }

    void assertDialogShowsMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("News", shadowOf(dialog).getTitle().toString());
        assertEquals("A new webcam", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void runningAppGetsTheMessageOnItsPhoneMainScreen() {
        ActivityController<PhoneMainActivity> main = Robolectric.buildActivity(PhoneMainActivity.class).setup();
        Intent started = notify(true, true);
        assertMessage(started, PhoneMainActivity.class);
        // Expects a new task in which screens above an existing main screen are cleared and that
        // screen is reused. A running app therefore gets onNewIntent instead of a second main
        // screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());

        // Delivers the notification intent to the activity that is already set up, through
        // onNewIntent.
        main.newIntent(started);
        assertDialogShowsMessage();
    }

    @Test
    @Config(qualifiers = "large")
    public void runningAppOnATabletOpensTheTabletMainScreen() {
        assertMessage(notify(true, true), TabletMainActivity.class);
    }

    @Test
    public void appNotRunningStartsFromTheSplashAndWithoutBodyNothingStarts() {
        assertMessage(notify(false, true), SplashActivity.class);
        // Without a body, nothing is expected to start, even when the app is running.
        assertNull(notify(true, false));
    }

    @Test
    public void splashOpensTheMainScreenWhoseTapOpensTheWebcam() {
        Intent splash = new Intent(application, SplashActivity.class).putExtra("title", "News").putExtra("body", "A new webcam");
        // setup runs the splash's onCreate. The default size is not large, so the splash forwards
        // the extras to PhoneMainActivity and finishes itself.
        assertTrue(Robolectric.buildActivity(SplashActivity.class, splash).setup().get().isFinishing());
        Intent started = shadowOf(application).getNextStartedActivity();
        assertMessage(started, PhoneMainActivity.class);

        PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class, started).setup().get();
        assertDialogShowsMessage();
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Beach", list.getAdapter().getItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).performItemClick(1);
        Intent webcam = shadowOf(application).getNextStartedActivity();
        assertEquals(WebcamPlayerActivity.class.getName(), webcam.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from a real position 0.
        assertEquals(1, webcam.getIntExtra("position_webcam", -1));
    }
}
