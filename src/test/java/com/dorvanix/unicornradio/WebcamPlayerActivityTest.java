/*
 * Robolectric tests of the webcam player screen, fed by the stored design and webcam preferences
 * and by intents carrying position_webcam or image. They check the filled-in views, the top bar
 * colour and the ended playlist player. They check the dialog for a bad position or an empty
 * store, and local play and pause with the controls hiding. They check that no main-looper task
 * survives destroy, and the touch and orientation handling. The cast flow is covered too: button
 * visibility, loading on the receiver, the position handed over both ways, and the error toast.
 * Local playback runs on ShadowMediaPlayer, whose time moves only as the main looper is idled.
 */
package com.dorvanix.unicornradio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.dorvanix.unicornradio.playlist.PlaylistPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WebcamPlayerActivityTest {

    static final String STREAM = "http://localhost/harbour.m3u8";

    ActivityController<WebcamPlayerActivity> controller;
    WebcamPlayerActivity activity;

    /** The design and one webcam, as the README gives them; a null list stores none */
    static void store(String webcams) {
        // commit writes synchronously, so the activity built next reads these values. Passing null
        // to putString removes the key, which is how store(null) leaves no webcam list at all.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("design", "{\"top_bar_color\":\"#3F51B5\",\"logo_banner\":\"http://localhost/banner.png\"}")
                .putString("webcams", webcams)
                .commit();
    }

    @Before
    public void setUp() {
        store("[{\"title\":\"Harbour\",\"description\":\"The harbour at dawn\",\"sponsorURL\":\"\",\"streamURL\":\"" + STREAM + "\"}]");
        // Gives ShadowMediaPlayer info for the stream URI: a duration of 600000 ms and a
        // preparation delay of 0. Without this the shadow has no media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(STREAM)),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    void open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebcamPlayerActivity.class).putExtra("position_webcam", position);
        // setup takes the activity through create, start, resume and becoming visible before the
        // test looks at it.
        controller = Robolectric.buildActivity(WebcamPlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    EMVideoView video() {
        return (EMVideoView) view(R.id.videoView);
    }

    void idle(long millis) {
        // Advances Robolectric's clock by millis and runs each main-looper task due within that
        // span; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    @Test
    public void storedWebcamOpensAndStopsThePlaylist() throws Exception {
        MediaPlayer playlistPlayer = new MediaPlayer();
        // Reflection puts a player into the manager's private field as if the playlist were
        // playing. Reaching END afterwards shows that opening a webcam released it.
        Field player = PlaylistPlayerManager.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(PlaylistPlayerManager.getInstance(), playlistPlayer);

        open(0);

        assertEquals("Harbour", ((TextView) view(R.id.tvTitle)).getText().toString());
        assertEquals("The harbour at dawn", ((TextView) view(R.id.tvDescription)).getText().toString());
        // The top bar is expected to take top_bar_color from the stored design.
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) view(R.id.topBar).getBackground()).getColor());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playlistPlayer).getState());
    }

    @Test
    public void positionOutsideTheListOrNothingStoredShowsTheDialogWhoseOkLeaves() {
        // Runs twice. The first pass uses position 3 with one webcam stored. The second uses
        // position 0 with the webcams key removed. Each pass expects the same invalid-stream
        // dialog, and expects its neutral button to finish the screen.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                store(null);
            }
            open(i == 0 ? 3 : 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.Webcams), shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(R.string.message_invalid_stream), shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            // Runs what the click left queued on the main looper before isFinishing is checked.
            idle(0);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void playPlaysTheStreamAndHidesTheControlsThenPauses() {
        open(0);
        View playPause = view(R.id.playPauseImageButton);

        playPause.performClick();
        // Gives queued work 100 ms of clock so playback can have started before the checks.
        idle(100);
        assertTrue(video().isPlaying());
        assertEquals(View.INVISIBLE, playPause.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnFullScreen).getVisibility());

        playPause.performClick();
        assertFalse(video().isPlaying());
    }

    @Test
    public void leavingWithoutBackWhilePlayingEndsTheProgressLoop() {
        open(0);
        view(R.id.playPauseImageButton).performClick();
        idle(100);
        // Leaves through pause, stop and destroy only, without a back press, while playing.
        controller.pause().stop().destroy();
        idle(1000);
        // Zero means nothing remains scheduled on the main looper, so any repeating task still
        // queued after destroy fails this.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void touchTogglesControlsAndFullScreenTurnsToLandscape() {
        open(0);
        View playPause = view(R.id.playPauseImageButton);
        // Both events share one timestamp. Each ACTION_DOWN on its own is expected to flip the
        // controls, with no ACTION_UP between them.
        long now = SystemClock.uptimeMillis();

        video().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.INVISIBLE, playPause.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnFullScreen).getVisibility());
        video().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, playPause.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnFullScreen).getVisibility());

        view(R.id.btnFullScreen).performClick();
        // A tap on full screen is expected to request sensor landscape. The orientation change
        // itself is then simulated below with configurationChange.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        int[] hidden = {R.id.tvTitle, R.id.tvDescription, R.id.imvThumb, R.id.topBar};
        // Works on a copy, so setting orientation does not alter the configuration object that the
        // resources hold.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(configuration);
        for (int id : hidden) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(configuration);
        for (int id : hidden) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
    }

    CastContext castContext() {
        return CastContext.getSharedInstance(activity);
    }

    /** A receiver is there and the user taps the cast button */
    RemoteMediaClient connect() {
        // Makes a receiver available and then taps the route button; a connected session is
        // expected, and its media client is returned.
        castContext().setReceiverAvailable(true);
        view(R.id.mediaRouteButton).performClick();
        CastSession session = castContext().getSessionManager().getCurrentCastSession();
        assertTrue(session.isConnected());
        return session.getRemoteMediaClient();
    }

    @Test
    public void castButtonShowsWhileAReceiverIsAvailable() {
        open(0);
        // Expected INVISIBLE, not GONE, until a receiver is available, and INVISIBLE again once it
        // goes.
        assertEquals(View.INVISIBLE, view(R.id.mediaRouteButton).getVisibility());
        castContext().setReceiverAvailable(true);
        assertEquals(View.VISIBLE, view(R.id.mediaRouteButton).getVisibility());
        castContext().setReceiverAvailable(false);
        assertEquals(View.INVISIBLE, view(R.id.mediaRouteButton).getVisibility());
    }

    @Test
    public void playWithASessionLoadsTheStreamOnTheReceiverThenPausesAndPlays() {
        open(0);
        RemoteMediaClient receiver = connect();
        View playPause = view(R.id.playPauseImageButton);

        playPause.performClick();
        MediaInfo info = receiver.getMediaInfo();
        assertEquals(STREAM, info.getContentId());
        // application/x-mpegurl is the HLS playlist type, matching the .m3u8 stream.
        assertEquals("application/x-mpegurl", info.getContentType());
        assertEquals("Harbour", info.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(activity.getString(R.string.app_name), info.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
        // Without an image extra, the receiver's first image is expected to be the design's
        // logo_banner.
        assertEquals(Uri.parse("http://localhost/banner.png"), info.getMetadata().getImages().get(0).getUrl());
        assertEquals(0, receiver.getApproximateStreamPosition());
        assertTrue(receiver.isPlaying());
        // With a session, play is expected to go only to the receiver, leaving the local view
        // without a URI.
        assertNull(video().getVideoUri());

        playPause.performClick();
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, receiver.getPlayerState());
        playPause.performClick();
        assertTrue(receiver.isPlaying());
    }

    @Test
    public void theImageExtraGoesToTheReceiver() {
        // Gives an image extra and no position_webcam; the receiver's first image is expected to
        // be that image instead of logo_banner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebcamPlayerActivity.class).putExtra("image", "http://localhost/cam.png");
        activity = Robolectric.buildActivity(WebcamPlayerActivity.class, intent).setup().get();
        RemoteMediaClient receiver = connect();
        view(R.id.playPauseImageButton).performClick();
        assertEquals(Uri.parse("http://localhost/cam.png"), receiver.getMediaInfo().getMetadata().getImages().get(0).getUrl());
    }

    @Test
    public void sessionStartedWhilePlayingTakesTheStreamOverAndEndedHandsItBack() {
        open(0);
        view(R.id.playPauseImageButton).performClick();
        // After 5000 ms of clock, at least 4000 ms of local play is expected, which leaves room
        // for preparing and starting.
        idle(5000);
        int local = video().getCurrentPosition();
        assertTrue(local >= 4000);

        RemoteMediaClient receiver = connect();
        assertFalse(video().isPlaying());
        // The receiver is expected to resume within 100 ms of where local play stood, while local
        // play stops.
        assertEquals(local, receiver.getApproximateStreamPosition(), 100);
        assertTrue(receiver.isPlaying());

        idle(3000);
        long remote = receiver.getApproximateStreamPosition();
        // The receiver's position should advance with the clock. For example, if local was 4800,
        // remote is expected near 7800, give or take 100.
        assertEquals(local + 3000, remote, 100);
        // A second tap on the route button is expected to end the session and leave the receiver
        // idle.
        view(R.id.mediaRouteButton).performClick();
        assertNull(castContext().getSessionManager().getCurrentCastSession());
        assertEquals(MediaStatus.PLAYER_STATE_IDLE, receiver.getPlayerState());
        // Runs due main-looper work, then expects local play to resume at or past the receiver's
        // last position.
        idle(0);
        assertTrue(video().isPlaying());
        assertTrue(video().getCurrentPosition() >= remote);
    }

    @Test
    public void receiverErrorShowsAToast() {
        open(0);
        RemoteMediaClient receiver = connect();
        view(R.id.playPauseImageButton).performClick();
        // Feeds the client an idle status with an error reason, the status a receiver reports for
        // a failed load.
        receiver.receiveStatus(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_ERROR);
        assertEquals("Chromecast unable to cast stream", ShadowToast.getTextOfLatestToast());
    }
}
