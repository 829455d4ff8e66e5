/*
 * Plays one webcam stream, picked by an intent index into a stored JSON array, either on the
 * device through an ExoMedia video view or on a Cast receiver. onCreate builds the screen through
 * initVideoStream, which fills the text views and hands the stream URL to loadVideoPlayer. Nothing
 * plays until the play/pause button calls play(), which uses the Cast route when a session with a
 * remote client exists and the local view otherwise. Cast session callbacks move playback between
 * the two: a starting session takes over local playback at its position, and an ending session
 * hands its position back through resumePosition and resumeFromCast for onPrepared to seek to. A
 * one-second handler loop runs while either player plays and is removed on pause, completion,
 * error, back and destroy.
 */
package com.dorvanix.unicornradio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteButton;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ui.NetworkImageView;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.dorvanix.unicornradio.assets.AppController;
import com.dorvanix.unicornradio.dataclass.Desing;
import com.dorvanix.unicornradio.dataclass.Webcams;
import com.dorvanix.unicornradio.font.FontHelper;
import com.dorvanix.unicornradio.playlist.PlaylistPlayerManager;

import org.json.JSONArray;

/**
 * The activity itself is the ExoMedia prepared, completion, error and buffer listener and the
 * touch listener for the video view; loadVideoPlayer attaches all of them.
 */
public class WebcamPlayerActivity extends AppCompatActivity implements OnBufferUpdateListener, OnPreparedListener, OnCompletionListener, OnErrorListener, View.OnTouchListener {

    /**
     * The play/pause button's selected state records whether the user asked for playback: the
     * click handler sets and clears it, onError clears it, and onResume reads it.
     */
    ImageButton playPauseImageButton, btnFullScreen;

    private TextView tvTitle;
    private TextView tvDescription;
    private NetworkImageView imvThumb;

    /**
     * Stays empty until loadVideoPlayer stores the stream URL, so play() and the Cast handlers
     * have a URL only after initVideoStream succeeded.
     */
    private String videoUrl = "";

    private EMVideoView emVideoView;

    private View viewVideo;
    View topBar;

    /**
     * Position in milliseconds taken from the Cast receiver in onSessionEnding; onPrepared seeks
     * to it only while resumeFromCast is true and then clears the flag, so later prepares do not
     * seek.
     */
    int resumePosition;
    boolean resumeFromCast = false;

    /**
     * Shown or hidden by castStateListener, depending on whether any Cast device is available.
     */
    MediaRouteButton mediaRouteButton;

    CastContext castContext;
    SessionManager sessionManager;

    /**
     * Registered in onResume and removed in onPause, so session starts and ends are acted on only
     * while the screen is in the foreground.
     */
    private final SessionManagerListenerImplementation sessionManagerListenerImplementation = new SessionManagerListenerImplementation();

    /**
     * Created on the main thread with the activity, so the progress runnable posted to it also
     * runs on the main thread.
     */
    private final Handler contentProgressHandler = new Handler();
    /**
     * Progress loop: once posted it keeps itself going, and each place that stops playback removes
     * it with removeCallbacks.
     */
    private Runnable everyTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the checks below keeps the one-second chain going whichever
            // branch runs, until removeCallbacks is called.
            contentProgressHandler.postDelayed(everyTimeRunnable, 1000);
            if(emVideoView.isPlaying()){
                // Position and duration are read only after local playback has moved past zero.
                if(emVideoView.getCurrentPosition() != 0){
                    emVideoView.getDuration();
                }

            }else{
                // Each link of the Cast chain is null-checked before isPlaying, since there may be
                // no session, or a session without a remote client.
                if(castContext.getSessionManager().getCurrentCastSession() != null
                        && castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null
                        && castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().isPlaying()){
                    castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getApproximateStreamPosition();
                    castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getStreamDuration();
                }
            }
        }

        // Formats milliseconds as h:mm:ss when there is at least one hour, else as mm:ss; integer
        // division drops the leftover milliseconds.
        @SuppressLint("DefaultLocale")
        private String stringForTime(int millis) {
            int totalSeconds = millis / 1000;

            // Example: 3,725,000 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2, hours 1,
            // printed as "1:02:05"; 65,000 ms gives "01:05".
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;

            if (hours > 0) {
                return String.format("%d:%02d:%02d", hours, minutes, seconds);
            } else {
                return String.format("%02d:%02d", minutes, seconds);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcam_player);

        /**
         * Show full screen mode (hide status bar)
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // If the webcam data fails to load here, castContext and sessionManager stay null, and
        // onResume and onPause check for that.
        initVideoStream();
    }

    /**
     * Once screen has changed orientation, load desired design
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the same visibility rules used at start-up, so rotating the device hides or
        // restores the portrait-only views.
        loadConfiguration(newConfig);
    }

    /**
     * Load design on specific orientation
     */
    private void loadConfiguration(Configuration newConfig) {
        // Orientations other than landscape and portrait leave every view as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvTitle.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
            imvThumb.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            btnFullScreen.setVisibility(View.GONE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            tvTitle.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            imvThumb.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            btnFullScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Change device orientation by clicking button
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void fullScreen() {
        try {
            // After the switch to landscape, loadConfiguration hides the full-screen button, the
            // text, the thumbnail and the top bar, either through onConfigurationChanged or
            // through onCreate if the screen is rebuilt.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show or Hide pause/play button and fullScreen button on touch
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press toggles the controls, and the play button's visibility stands for the
        // state, so one tap shows the controls and the next hides them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Configuration config = getResources().getConfiguration();
            if (playPauseImageButton.isShown()) {
                playPauseImageButton.setVisibility(View.INVISIBLE);
                btnFullScreen.setVisibility(View.INVISIBLE);
            } else {
                playPauseImageButton.setVisibility(View.VISIBLE);

                // We show button if device is on portrait mode
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In landscape the full-screen button stays hidden because the screen is
                    // already in landscape.
                    btnFullScreen.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // performClick on release still gives click listeners and accessibility services a
            // click, because returning true below consumes every touch event.
            v.performClick();
        }
        return true;
    }

    private void play(){
        // A session with a remote client sends playback to the receiver; otherwise the local view
        // plays.
        if(castContext.getSessionManager().getCurrentCastSession() != null
                && castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null) {
            // If no media is loaded on the receiver, this is the first play in the session, so the
            // stream is loaded from position 0 with autoplay; after that, presses only resume it.
            if (castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaInfo() == null) {

                // Artwork comes from the "image" intent extra when it is present and non-empty,
                // else from Desing.logoBanner().
                String image = "";

                if (getIntent().getExtras() != null && getIntent().hasExtra("image")) {
                    image = getIntent().getStringExtra("image");
                }

                if (image.isEmpty()) {
                    image = Desing.logoBanner();
                }

                prepareMediaCast(videoUrl, "application/x-mpegurl", image, 0);

            } else
                castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().play();
        }else{
            // The first local press only sets the URI; preparation then calls onPrepared, which
            // starts playback, while later presses resume with start().
            if(emVideoView.getVideoUri() == null) {
                emVideoView.setVideoURI(Uri.parse(videoUrl));
            }else
                emVideoView.start();
        }

        // Posted for both routes so the progress loop runs while something plays.
        contentProgressHandler.post(everyTimeRunnable);
    }

    private void pause(){
        // Pause goes to the receiver whenever a session with a client exists, else to the local
        // view; the loop stops in both cases.
        if(castContext.getSessionManager().getCurrentCastSession() != null
                && castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null)
            castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().pause();
        else
            emVideoView.pause();

        contentProgressHandler.removeCallbacks(everyTimeRunnable);
    }

    /**
     * Init all views and buttons
     */

    public void initVideoStream(){
        // The views looked up here must be in place before any listener fires, because onTouch,
        // onError and loadConfiguration use them without null checks.
        emVideoView = findViewById(R.id.videoView);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        imvThumb = findViewById(R.id.imvThumb);
        viewVideo = findViewById(R.id.viewVideo);
        btnFullScreen = findViewById(R.id.btnFullScreen);

        // The back arrow leaves through onBackPressed, which also stops the progress loop.
        findViewById(R.id.videoImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView videoTextView = findViewById(R.id.videoTextView);
        topBar = findViewById(R.id.topBar);
        // The string from Desing.getDesingColor is parsed by Color.parseColor, which accepts forms
        // such as #RRGGBB and #AARRGGBB.
        topBar.setBackground(new ColorDrawable(Color.parseColor(Desing.getDesingColor("top_bar_color"))));

        playPauseImageButton = findViewById(R.id.playPauseImageButton);
        playPauseImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Not selected means stopped or paused, so the press shows the pause icon and
                // plays; selected means playing, so the press pauses and shows the play icon.
                if (playPauseImageButton.isSelected() == false) {
                    playPauseImageButton.setSelected(true);
                    playPauseImageButton.setImageResource(R.drawable.dark_pause_selector);

                    play();

                    // Hide pause button on click
                    playPauseImageButton.setVisibility(View.INVISIBLE);
                    // The hidden controls come back on the next tap of the video, through onTouch.
                    btnFullScreen.setVisibility(View.INVISIBLE);
                } else {
                    playPauseImageButton.setSelected(false);
                    playPauseImageButton.setImageResource(R.drawable.dark_play_selector);
                    pause();
                }

            }
        });

        btnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen();
            }
        });

        // Applies the layout for the orientation the screen opened in, since
        // onConfigurationChanged covers only later changes.
        loadConfiguration(getResources().getConfiguration());

        /**
         * Stop if we have playlist playing
         */
        PlaylistPlayerManager.getInstance().stopAllAndReset();

        /**
         * Get Camera data
         */
        JSONArray array = Webcams.getJsonObject(Webcams.getPreference());
        // Index into the array; it is 0 when the intent has no "position_webcam" extra.
        int position = getIntent().getIntExtra("position_webcam", 0);

        try {
            // An index outside the array makes getJSONObject throw a JSONException; any exception
            // in this block ends in the invalid-stream dialog, and then no player is set up.
            Webcams webcam = new Webcams(array.getJSONObject(position));
            tvTitle.setText(webcam.title);
            tvDescription.setText(webcam.description);
            tvDescription.setMovementMethod(new ScrollingMovementMethod());
            // The sponsor image is fetched through the shared Volley image loader only when its
            // URL is non-empty.
            if(!webcam.sponsorURL.isEmpty()){
                imvThumb.setImageUrl(webcam.sponsorURL, AppController.getInstance().getImageLoader());
            }

            FontHelper.applyRegularFontOnTextView(tvTitle);
            FontHelper.applyRegularFontOnTextView(tvDescription);
            FontHelper.applyRegularFontOnTextView(videoTextView);

            /**
             * Load video player
             */
            loadVideoPlayer(webcam.streamURL);
        } catch (Exception e) {
            e.printStackTrace();

            /**
             * Show alert dialog in case of invalid stream
             */
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.Webcams));
            alertDialog.setMessage(R.string.message_invalid_stream);
            alertDialog
                    .setNeutralButton(
                            R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                    // Cancelling the dialog and then going back closes the screen,
                                    // since there is no stream to play.
                                    onBackPressed();
                                }
                            });

            alertDialog.create().show();
        }
    }

    /**
     * Sets up the view and the Cast controls and keeps the URL; preparing and playing wait for
     * play().
     */
    private void loadVideoPlayer(final String videoURL) {
        emVideoView.setScaleType(ScaleType.FIT_CENTER);
        /**
         * Set up video listeners.
         */
        emVideoView.setOnBufferUpdateListener(this);
        emVideoView.setOnPreparedListener(this);
        emVideoView.setOnCompletionListener(this);
        emVideoView.setOnErrorListener(this);
        emVideoView.setOnTouchListener(this);

        // The shared Cast context is fetched only here, so it stays null when the webcam data
        // failed to load before this call.
        castContext = CastContext.getSharedInstance(this);
        sessionManager = castContext.getSessionManager();

        mediaRouteButton = findViewById(R.id.mediaRouteButton);
        // The factory links the route button to the Cast framework, so tapping it offers the
        // available receivers.
        CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);


        // Stored last; play(), onSessionStarted and onSessionEnding all read this URL.
        this.videoUrl = videoURL;
    }

    @Override
    public void onPrepared() {
        // When returning from Cast, playback starts and then seeks to the receiver's last position
        // in milliseconds; clearing the flag keeps later prepares from seeking again.
        if(resumeFromCast) {
            emVideoView.start();
            emVideoView.seekTo(resumePosition);

            resumeFromCast = false;
        }else
            emVideoView.start();

        contentProgressHandler.post(everyTimeRunnable);

        Log.d("VideoActivity", "duration: " + emVideoView.getDuration());
    }

    @Override
    public void onBufferingUpdate(@IntRange(from = 0, to = 100) int percent) {
    }

    @Override
    public void onCompletion() {
        // Reaching the end of playback stops the progress loop; the button icon is left as it is.
        contentProgressHandler.removeCallbacks(everyTimeRunnable);
    }

    @Override
    public boolean onError() {
        // A stream that fails sets the button back to play, ends the loop and tells the user.
        playPauseImageButton.setSelected(false);
        playPauseImageButton.setImageResource(R.drawable.dark_play_selector);
        contentProgressHandler.removeCallbacks(everyTimeRunnable);
        Toast.makeText(this, R.string.message_invalid_stream, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cast is not set up when the webcam data could not be loaded
        if (castContext != null) {
            // Registering here and removing in onPause keeps the route button in step with device
            // availability only while the screen is visible.
            castContext.addCastStateListener(castStateListener);
        }

        if (sessionManager != null) {
            sessionManager.addSessionManagerListener(sessionManagerListenerImplementation, CastSession.class);

            // With a connected session the receiver owns playback, so the local view is left idle.
            if (sessionManager.getCurrentCastSession() != null && sessionManager.getCurrentCastSession().isConnected()) {
                Log.d("CastSession", "cast is connected");
            } else {
                // When no cast session is connected, local playback resumes only if a stream was
                // already set and the user had not paused it, so play still waits for the button.
                if(playPauseImageButton.isSelected() && !emVideoView.isPlaying() && emVideoView.getVideoUri() != null)
                emVideoView.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: listeners are removed while the screen is hidden and local playback
        // pauses, but the button keeps its selected state so onResume can restart playback.
        if (castContext != null) {
            castContext.removeCastStateListener(castStateListener);
        }

        if (sessionManager != null) {
            sessionManager.removeSessionManagerListener(sessionManagerListenerImplementation, CastSession.class);
        }

        if(emVideoView.isPlaying())
            emVideoView.pause();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the loop is then removed so it stops
        // ticking.
        super.onBackPressed();

        contentProgressHandler.removeCallbacks(everyTimeRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The screen can be destroyed without onBackPressed, so the loop is ended here too.
        contentProgressHandler.removeCallbacks(everyTimeRunnable);

        // Frees the local player once the screen is destroyed.
        if(emVideoView != null)
            emVideoView.release();
    }

    /**
     * Moves playback between the device and the receiver when a session starts or ends; the other
     * callbacks only log.
     */
    private class SessionManagerListenerImplementation implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarting(CastSession cast) {
            Log.d("CastSession", "onSessionStarting");
        }

        @Override
        public void onSessionStarted(CastSession cast, String sessionId) {
            Log.d("CastSession", "onSessionStarted");

            // Only active local playback is handed over; if nothing plays locally, the receiver
            // waits until play() loads the stream.
            if (emVideoView.isPlaying()) {
                // The position is read before stopPlayback and passed to the receiver as the load
                // position in milliseconds.
                int pos = emVideoView.getCurrentPosition();
                emVideoView.stopPlayback();
                contentProgressHandler.removeCallbacks(everyTimeRunnable);

                /**
                 * If no image is set, fall back to the default banner
                 */

                String image = "";

                if (getIntent().getExtras() != null && getIntent().hasExtra("image")) {
                    image = getIntent().getStringExtra("image");
                }

                if (image.isEmpty()) {
                    image = Desing.logoBanner();
                }

                prepareMediaCast(videoUrl, "application/x-mpegurl", image, pos);
            }
        }

        @Override
        public void onSessionStartFailed(CastSession cast, int error) {
            Log.d("CastSession", "onSessionStartFailed");
        }

        @Override
        public void onSessionEnding(CastSession cast) {
            Log.d("CastSession", "onSessionEnding");

            // Only a playing receiver hands playback back: its position is saved, the remote
            // stream stops, this activity's status callback is unregistered and the loop ends.
            if (cast.getRemoteMediaClient() != null && cast.getRemoteMediaClient().isPlaying()) {
                resumePosition = (int) cast.getRemoteMediaClient().getApproximateStreamPosition();
                cast.getRemoteMediaClient().stop();
                cast.getRemoteMediaClient().unregisterCallback(callback);
                contentProgressHandler.removeCallbacks(everyTimeRunnable);

                resumeFromCast = true;

                // Setting the URI prepares the local view; onPrepared then starts playback and
                // seeks to resumePosition because resumeFromCast is true.
                emVideoView.setVideoURI(Uri.parse(videoUrl));
            }


        }

        @Override
        public void onSessionEnded(CastSession cast, int error) {
            Log.d("CastSession", "onSessionEnded");
        }

        @Override
        public void onSessionResuming(CastSession cast, String sessionId) {
            Log.d("CastSession", "onSessionResuming");
        }

        @Override
        public void onSessionResumed(CastSession cast, boolean wasSuspended) {
            Log.d("CastSession", "onSessionResumed");
        }

        @Override
        public void onSessionResumeFailed(CastSession cast, int error) {
            Log.d("CastSession", "onSessionResumeFailed");
        }

        @Override
        public void onSessionSuspended(CastSession cast, int reason) {
            Log.d("CastSession", "onSessionSuspended");
        }
    }

    /**
     * Needs a current Cast session with a remote client, which both callers check first; the title
     * shown on the receiver comes from tvTitle, so this must run after initVideoStream has set it.
     */
    public void prepareMediaCast(String url, String contentType, String image, int mediaPos){
        // The receiver gets a generic media item titled with tvTitle's text and subtitled with the
        // app name, described as a buffered stream with the caller's content type; both callers
        // pass application/x-mpegurl, the HLS playlist type.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);

        /**
         * Set media metadata
         */
        movieMetadata.putString(MediaMetadata.KEY_TITLE, tvTitle.getText().toString());
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, getString(R.string.app_name));
        // The image string is parsed as a URI for the receiver's artwork.
        movieMetadata.addImage(new WebImage(Uri.parse(image)));

        /**
         * Set media info
         */
        MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(movieMetadata)
                .setContentType(contentType)
                .build();

        // The callback is registered before load, so status updates from this load reach
        // onStatusUpdatedOLD.
        sessionManager.getCurrentCastSession().getRemoteMediaClient().registerCallback(callback);
        // Autoplay starts the stream on the receiver as soon as it loads, at mediaPos
        // milliseconds; 0 starts from the beginning.
        MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder()
                .setAutoplay(true)
                .setPlayPosition(mediaPos)
                .build();

        sessionManager.getCurrentCastSession().getRemoteMediaClient().load(mediaInfo, mediaLoadOptions);
    }

    /**
     * Maps the receiver's player state onto the progress loop: playing posts it, paused removes
     * it, and idle with an error reason shows a toast; every other state only logs.
     */
    private void onStatusUpdatedOLD(){
        try {
            // Both values are read through the full session chain, so a missing session or client
            // throws here and is caught below, leaving the loop unchanged.
            int playerState = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getPlayerState();
            int idleReason = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getIdleReason();

            switch (playerState) {
                case MediaStatus.PLAYER_STATE_UNKNOWN:
                    Log.e("CastSession", "PLAYER_STATE_UNKNOWN");
                    break;
                case MediaStatus.PLAYER_STATE_IDLE:
                    Log.e("CastSession", "PLAYER_STATE_IDLE");
                    switch (idleReason) {
                        case MediaStatus.IDLE_REASON_NONE:
                            Log.e("CastSession", "IDLE_REASON_NONE");
                            break;
                        case MediaStatus.IDLE_REASON_CANCELED:
                            Log.e("CastSession", "IDLE_REASON_CANCELED");
                            break;
                        case MediaStatus.IDLE_REASON_FINISHED:
                            Log.e("CastSession", "IDLE_REASON_FINISHED");
                            break;
                        case MediaStatus.IDLE_REASON_INTERRUPTED:
                            Log.e("CastSession", "IDLE_REASON_INTERRUPTED");
                            break;
                        case MediaStatus.IDLE_REASON_ERROR:
                            Log.e("CastSession", "IDLE_REASON_ERROR");
                            Toast.makeText(this, "Chromecast unable to cast stream", Toast.LENGTH_SHORT).show();

                            break;
                    }
                    break;
                case MediaStatus.PLAYER_STATE_PLAYING:
                    Log.e("CastSession", "PLAYER_STATE_PLAYING");

                    contentProgressHandler.post(everyTimeRunnable);

                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    Log.e("CastSession", "PLAYER_STATE_PAUSED");

                    contentProgressHandler.removeCallbacks(everyTimeRunnable);

                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the route button only when no Cast device is available; any other state, connected or
     * not, shows it.
     */
    private CastStateListener castStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int newState) {
            if(newState != CastState.NO_DEVICES_AVAILABLE){
                mediaRouteButton.setVisibility(View.VISIBLE);
            }else{
                mediaRouteButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Registered for each load in prepareMediaCast and removed in onSessionEnding; only status
     * updates do work, by calling onStatusUpdatedOLD, while the other overrides just call super.
     */
    private RemoteMediaClient.Callback callback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();

            onStatusUpdatedOLD();
        }

        @Override
        public void onMetadataUpdated() {
            super.onMetadataUpdated();
        }

        @Override
        public void onQueueStatusUpdated() {
            super.onQueueStatusUpdated();
        }

        @Override
        public void onPreloadStatusUpdated() {
            super.onPreloadStatusUpdated();
        }

        @Override
        public void onSendingRemoteMediaRequest() {
            super.onSendingRemoteMediaRequest();
        }

        @Override
        public void onAdBreakStatusUpdated() {
            super.onAdBreakStatusUpdated();
        }
    };

}
