package com.player.bayos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.session.MediaSession;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.google.common.collect.ImmutableList;
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@UnstableApi
public class PlayerActivity extends Activity {
    public static long[] chapterStarts;
    public static boolean haveMedia;
    public static boolean focusPlay = false;
    public static boolean locked = false;
    /**
     * Static, so it outlives this activity. Once the FFmpeg-capable factory fails to construct,
     * every later live setup in this process uses default renderers.
     */
    private static volatile boolean nextRendererBlacklisted = false;
    public static String current_context = "login";

    private boolean restorePlayStateAllowed;

    // Transient state for saving the state of the player
    private boolean restorePlayState;

    private TextView titleView;
    private ImageButton exoPlayPause;
    private ProgressBar loadingProgressBar;
    public WebView webViewHome = null;
    WebView webViewSettings = null;
    public VideoView mVideoView = null;
    private boolean scrubbingNoticeable;
    private long scrubbingStart;
    private  boolean play;
    public boolean frameRendered;
    private boolean videoLoading = false;
    private boolean is_exoplayer = false;

    @SuppressLint("StaticFieldLeak")
    public static ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private PlayerListener playerListener;
    public CustomPlayerView playerView;
    private CustomDefaultTimeBar timeBar;
    public BrightnessControl mBrightnessControl;
    public Prefs mPrefs;
    private MediaSession mediaSession;
    private boolean apiAccess;

    private List<MediaItem.SubtitleConfiguration> apiSubs = new ArrayList<>();
    private Runnable barsHider = () -> {};
    public String last_codec_video="";
    private ImageButton buttonAspectRatio;

    private boolean needReplayOnResume = false;

    // --- Home video preparation tracking ---
    private final Handler homeVideoHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private Runnable pendingHomeVideoRunnable = null;
    private volatile boolean homeVideoPreparing = false;

    public String last_title_player="";
    public String current_category_type="";
    public String last_media_url="";

    // Screen wake lock, released while the activity is paused.
    private PowerManager.WakeLock screenWakeLock;

    /**
     * Releases only if held. Exceptions are swallowed so onPause still completes.
     */
    private void releaseScreenWakeLock() {
        try {
            if (screenWakeLock != null && screenWakeLock.isHeld()) {
                screenWakeLock.release();
            }
        } catch (Exception ignored) {}
    }

    // Active update dialog reference - used to avoid leaks if activity is destroyed while dialog is open
    private AlertDialog updateDialog = null;
    private File pending_update_apk = null;

    // Recheck timer
    private final Handler recheckHandler = new Handler(Looper.getMainLooper());


    /**
     * Callbacks are cleared first so none runs after the dialog and WebViews below are torn down.
     */
    @Override
    protected void onDestroy() {
        // Cancel any pending rechecks
        try { recheckHandler.removeCallbacksAndMessages(null); } catch (Exception ignored) {}

        // Close update dialog if still showing
        try {
            if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
        } catch (Exception ignored) {}
        updateDialog = null;

        // Cancel any pending home-video prepare callbacks
        try {
            if (homeVideoHandler != null) {
                homeVideoHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ignored) {}
        pendingHomeVideoRunnable = null;
        homeVideoPreparing = false;

        try { wdStop(); } catch (Exception ignored) {}

        // Release WebViews cleanly.
        try {
            // Blank the page and drop the JS bridge before destroy. The field is nulled so later
            // null checks skip it.
            if (webViewHome != null) {
                webViewHome.stopLoading();
                webViewHome.loadUrl("about:blank");
                webViewHome.removeAllViews();
                webViewHome.removeJavascriptInterface("AndroidHome");
                webViewHome.destroy();
                webViewHome = null;
            }
        } catch (Exception ignored) {}

        try {
            if (webViewSettings != null) {
                webViewSettings.stopLoading();
                webViewSettings.loadUrl("about:blank");
                webViewSettings.removeAllViews();
                webViewSettings.removeJavascriptInterface("Android");
                webViewSettings.destroy();
                webViewSettings = null;
            }
        } catch (Exception ignored) {}

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-assert landscape orientation
        forceLandscapeOrientation();

        // Keep screen ON while active
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (playerView != null) {
            playerView.setKeepScreenOn(true);
        }
        acquireScreenWakeLock();

        // Resume pending APK install once the install permission is granted
        if (pending_update_apk != null && pending_update_apk.exists()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Resume the install only once the user has granted install permission. This check
            // exists on API 26 and above.
            if (getPackageManager().canRequestPackageInstalls()) {
                // The field is cleared before installing so a later onResume does not start the
                // same install again.
                File apk_to_install = pending_update_apk;
                pending_update_apk = null;
                install_update_apk(apk_to_install);
            }
        }

        // If these checks throw, execution falls through to the resume logic below.
        try {
            if (are_same(current_context, "home")) {
                show_home();
            }

            // Contexts other than the two player contexts skip playback restoration.
            if (!are_same(current_context, "player") && !are_same(current_context, "playlist_player")) {
                return;
            }
        } catch (Exception ignored) {}

        restorePlayStateAllowed = true;
        // Replay needs both flags. onStop sets needReplayOnResume but not inBackground, so replay
        // happens only after onUserLeaveHint.
        if (inBackground) {
            inBackground = false;
            if (needReplayOnResume) {
                needReplayOnResume = false;
                if (are_same(current_context, "player") || are_same(current_context, "playlist_player")) {
                    if (!last_media_url.isEmpty()) {
                        replay_media();
                    }
                }
            }
        }
    }

    /**
     * Static, so the flag survives recreation of the activity.
     */
    private static boolean inBackground = false;

    @Override
    protected void onUserLeaveHint() {
        inBackground = true;
        needReplayOnResume = true;
        super.onUserLeaveHint();
    }

    /**
     * Only the player contexts rebuild the player. Failures are swallowed so onStart always
     * completes.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            if (!(are_same(current_context, "player") || are_same(current_context, "playlist_player"))) {
                return;
            }
            is_exoplayer = true;

            if (Build.VERSION.SDK_INT >= 31 && playerView != null) {
                playerView.removeCallbacks(barsHider);
            }
            initializePlayer();
            updateButtonRotation();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        // Release KEEP_SCREEN_ON / FLAG_KEEP_SCREEN_ON while paused/backgrounded.
        releaseScreenWakeLock();
        if (playerView != null) {
            playerView.setKeepScreenOn(false);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onPause();

        // Persist playback state while paused
        try { savePlayer(); } catch (Exception ignored) {}
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (Build.VERSION.SDK_INT >= 31 && playerView != null) {
                playerView.removeCallbacks(barsHider);
            }

            if (playerView != null) {
                playerView.setCustomErrorMessage(null);
            }

            // No save here because onPause has already saved.
            releasePlayer(false);

            if (mVideoView != null) {
                mVideoView.pause();
            }

        } catch (Exception ignored) {
        }

        // Mark that playback should resume when returning from another app.
        needReplayOnResume = true;
    }




    /**
     * Active backend for the current media source; {@code "exo"} when media is played through ExoPlayer.
     */
    public String last_player_used = "exo";

    public void initializePlayer() {
        videoLoading = false;
        last_player_used = "exo";
        is_exoplayer = true;
        initializeExoPlayer();
    }

    public void replay_media() {
        if (!(are_same(current_context, "player") || are_same(current_context, "playlist_player"))) {
            return;
        }

        // Restart 1000 ms later on the main thread. A blank URL returns to home. A category
        // containing "live" in any case, such as "Live TV", goes through play_url; everything else
        // goes through play_vod.
        new Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            boolean inRecovery = (last_media_url == null || last_media_url.trim().isEmpty());
            if (inRecovery) {
                show_home();
                return;
            }

            if (current_category_type != null && current_category_type.toLowerCase().contains("live")) {
            }

            if (current_category_type != null && current_category_type.toLowerCase().contains("live")) {
                play_url(last_media_url);
            } else {
                play_vod(last_media_url);
            }

        }, 1000);
    }




    private void initializeExoPlayer() {
        videoLoading = false;

        // Live is decided by a case-insensitive "live" substring in the category. A null category
        // counts as not live.
        boolean isLive = (current_category_type != null) && current_category_type.toLowerCase().contains("live");

        playerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
        last_codec_video = "";
        haveMedia = mPrefs.mediaUri != null;
        // Remove the listener before release so tearing down the old player does not call back
        // into it.
        if (player != null) {
            player.removeListener(playerListener);
            player.clearMediaItems();
            player.release();
            player = null;

        }

        trackSelector = new DefaultTrackSelector(this);

        if (mPrefs.tunneling) trackSelector.setParameters(
                trackSelector.buildUponParameters().setTunnelingEnabled(true));

        if (isLive) {
            // For live streams, allow switching across MIME types and non-seamless switches.
            // Exceeding constraints is preferred over selecting no video track.
            trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                            .setAllowVideoMixedMimeTypeAdaptiveness(true)
                            .setAllowVideoNonSeamlessAdaptiveness(true)
                            .setExceedVideoConstraintsIfNecessary(true));
        }

        // These TS flags reach only the DefaultMediaSourceFactory paths. HLS sources built below
        // do not receive this extractors factory.
        DefaultExtractorsFactory extractorsFactory =
                new DefaultExtractorsFactory().setTsExtractorFlags(
                        DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
                                | DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS
                                | DefaultTsPayloadReaderFactory.FLAG_IGNORE_SPLICE_INFO_STREAM);

        androidx.media3.exoplayer.DefaultRenderersFactory renderersFactory;
        if (isLive) {
            if (nextRendererBlacklisted) {
                // Previously failed - default renderers, no FFmpeg
                renderersFactory = new androidx.media3.exoplayer.DefaultRenderersFactory(this);
            } else {
                try {
                    NextRenderersFactory nextFactory = new NextRenderersFactory(this);
                    nextFactory.setExtensionRendererMode(
                            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
                    nextFactory.setEnableDecoderFallback(true);
                    renderersFactory = nextFactory;
                } catch (Exception e) {
                    // Fall back to the default renderers and remember the failure so the next live
                    // start skips the attempt.
                    nextRendererBlacklisted = true;
                    renderersFactory = new androidx.media3.exoplayer.DefaultRenderersFactory(this);
                }
            }
        } else {
            renderersFactory = new androidx.media3.exoplayer.DefaultRenderersFactory(this);
        }

        // A null media URI becomes an empty string here.
        String urlForBuffer = mPrefs.mediaUri == null ? "" : mPrefs.mediaUri.toString();
        // Matches when the lowercased URI ends in ".m3u8", optionally followed by a query or
        // fragment. For example "a.M3U8?t=1" matches, but "a.m3u8.bak" does not. A null media URI
        // becomes "" and never matches.
        boolean initialMediaIsHLS = urlForBuffer.toLowerCase().matches(".*\\.m3u8(?:[?#].*)?$");

        androidx.media3.exoplayer.DefaultLoadControl loadControl;
        // Arguments are min buffer, max buffer, buffer needed to start, and buffer needed to
        // resume after a rebuffer, all in ms. DefaultLoadControl rejects a start or resume value
        // above the min buffer. Here, live HLS keeps 2.5–10 s buffered, starts after 1 s and
        // resumes after 2 s.
        if (isLive && initialMediaIsHLS) {

            loadControl = new androidx.media3.exoplayer.DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                            2500,
                            10000,
                            1000,
                            2000
                    )
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
        } else if (isLive) {

            // Live non-HLS starts and resumes once 1.5 s is buffered, which is exactly the min
            // buffer.
            loadControl = new androidx.media3.exoplayer.DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                            1500,
                            10000,
                            1500,
                            1500
                    )
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
        } else {
            // VOD keeps 5–30 s buffered and starts after 2.5 s. Prioritizing time means the
            // duration targets hold even after the byte target is reached.
            loadControl = new androidx.media3.exoplayer.DefaultLoadControl.Builder()

                    .setBufferDurationsMs(
                            5_000,
                            30_000,
                            2_500,
                            5_000)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
        }


        androidx.media3.exoplayer.source.MediaSource.Factory mediaSourceFactory;

        // Same test on the same string as initialMediaIsHLS. Routing depends on mPrefs.mediaUri,
        // not last_media_url.
        boolean mediaIsHLS = urlForBuffer.toLowerCase().matches(".*\\.m3u8(?:[?#].*)?$");

        if (mediaIsHLS) {

            // 1. Configure networking (User-Agent and cross-protocol redirection)
            androidx.media3.datasource.DefaultHttpDataSource.Factory httpDataSourceFactory = new androidx.media3.datasource.DefaultHttpDataSource.Factory()
                    .setUserAgent("BayosPlayer")
                    .setAllowCrossProtocolRedirects(true);

            // 2. Wrap the HTTP factory with DefaultDataSource to support both local and remote paths
            androidx.media3.datasource.DataSource.Factory dataSourceFactory = new androidx.media3.datasource.DefaultDataSource.Factory(this, httpDataSourceFactory);

            // 3. Build the HlsMediaSource.Factory for .m3u8 routes
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .setTimestampAdjusterInitializationTimeoutMs(10_000L)
                    .setUseSessionKeys(true);

            mediaSourceFactory = hlsFactory;

        } else if (isLive) {

            // Live non-HLS uses the factory's default data source, so the user agent and timeouts
            // set on the other paths do not apply here.
            mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(
                    this, extractorsFactory);
            
        } else {

            androidx.media3.datasource.DefaultHttpDataSource.Factory httpFactory = new androidx.media3.datasource.DefaultHttpDataSource.Factory()
                    .setUserAgent("BayosPlayer")
                    .setAllowCrossProtocolRedirects(true)
                    .setConnectTimeoutMs(30_000)
                    .setReadTimeoutMs(60_000);

            // Wrap with DefaultDataSource to support local storage paths
            androidx.media3.datasource.DataSource.Factory dataSourceFactory = new androidx.media3.datasource.DefaultDataSource.Factory(this, httpFactory);


            mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(
                    dataSourceFactory, extractorsFactory);
        }

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(mediaSourceFactory);

        player = playerBuilder.build();
        // WAKE_MODE_NETWORK keeps CPU and Wi-Fi awake during playback. A failure here does not
        // stop setup.
        try { player.setWakeMode(C.WAKE_MODE_NETWORK); } catch (Exception ignored) {}


        playerView.setPlayer(player);


        if (isLive) {
            // For live playback, both the first-frame callback and the per-frame metadata listener
            // below report to wdOnFrameRendered.
            player.addAnalyticsListener(new androidx.media3.exoplayer.analytics.AnalyticsListener() {
                @Override
                public void onRenderedFirstFrame(
                        androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime,
                        Object output,
                        long renderTimeMs) {
                    wdOnFrameRendered();
                }
            });
        }



        if (isLive) {
            player.setVideoFrameMetadataListener((presentationTimeUs, releaseTimeNs, format, mediaFormat) -> wdOnFrameRendered());
        }

        // -1 keeps the controller from auto-hiding. The restore branch below changes the timeout
        // to 6000 ms.
        playerView.setControllerShowTimeoutMs(-1);

        locked = false;
        // Reset so chapter markers from the previous item are not shown.
        chapterStarts = new long[0];


        if (haveMedia) {
            timeBar.setBufferedColor(0x33FFFFFF);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerView.setScale(1.0f);
            updatebuttonAspectRatioIcon();

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build();

            // true lets the player handle audio focus itself.
            player.setAudioAttributes(audioAttributes, true);



            MediaItem.Builder mediaItem = new MediaItem.Builder()
                    .setUri(mPrefs.mediaUri);

            String uri = mPrefs.mediaUri == null ? "" : mPrefs.mediaUri.toString();
            String u = uri.toLowerCase();
            boolean uriLooksHls = u.matches(".*\\.m3u8(?:[?#].*)?$");

            if (uriLooksHls) {
                // HLS is tagged explicitly. Live non-HLS is forced to MPEG-TS rather than left to
                // inference from the URI.
                mediaItem.setMimeType(androidx.media3.common.MimeTypes.APPLICATION_M3U8);
            } else if (isLive) {
                mediaItem.setMimeType(androidx.media3.common.MimeTypes.VIDEO_MP2T);
            }

            // Subtitles are attached only with apiAccess and a non-empty list.
            if (apiAccess && apiSubs.size() > 0) mediaItem.setSubtitleConfigurations(apiSubs);
            long seekPos = 0;

            // Only non-HLS VOD resumes from the saved position. HLS and live items are given 0.
            if (!uriLooksHls && !isLive) {
                seekPos = mPrefs.getPosition();
            }

            player.setMediaItem(mediaItem.build(), seekPos);

            notifyAudioSessionUpdate(true);

             videoLoading = true;

            updateLoading(true);
            play = true;;
            player.setPlayWhenReady(true);


            if (titleView != null && !last_title_player.isEmpty()) {

                titleView.setText(utf8(last_title_player));

                View iconTitle = get_view_by_name("home_icon_player_detail");

                if (iconTitle instanceof TextView) {
                    ((TextView) iconTitle).setText(utf8(last_title_player));
                }

                titleView.setVisibility(View.VISIBLE);
            }

            updateButtons(true);
        }

        // The listener is attached before prepare so no preparation callbacks are missed.
        player.addListener(playerListener);
        player.prepare();
        // restorePlayState is set by releasePlayer when the player was playing and restoring was
        // allowed. It is consumed once here.
        if (restorePlayState) {
            restorePlayState = false;
            if (are_same(current_context, "player")) {
                playerView.showController();
                playerView.setControllerShowTimeoutMs(6000);
            }
            player.setPlayWhenReady(true);

        }
    }


    private void savePlayer() {
        // Nothing is saved without a player.
        if (player == null) return;
        mPrefs.updateBrightness(mBrightnessControl.currentBrightnessLevel);
        mPrefs.updateOrientation();
        if (haveMedia) {
            // The position is stored only when the item is seekable. Live positions are therefore
            // not written back.
            if (player.isCurrentMediaItemSeekable()) mPrefs.updatePosition(player.getCurrentPosition());
            mPrefs.updateMeta(
                    getSelectedTrack(C.TRACK_TYPE_AUDIO),
                    getSelectedTrack(C.TRACK_TYPE_TEXT),
                    playerView.getResizeMode(),
                    playerView.getVideoSurfaceView().getScaleX(),
                    player.getPlaybackParameters().speed);
        }
    }

    public void releasePlayer() {
        releasePlayer(false);
    }

    /**
     * The watchdog stops first. Saving must happen before release because savePlayer reads the
     * player.
     */
    public void releasePlayer(boolean save) {
        wdStop();
        if (save) {
            savePlayer();
        }
        if (player != null) {
            notifyAudioSessionUpdate(false);
            if (mediaSession!= null) {
                mediaSession.release();
            }
            // Remember to resume on the next initialization if playback was active when released.
            if (player.isPlaying() && restorePlayStateAllowed) {
                restorePlayState= true;
            }
            player.removeListener(playerListener);
            player.clearMediaItems();
            player.release();
            // Detach the view so it does not keep a released player.
            if(playerView!=null)playerView.setPlayer(null);
            player = null;
        }
        updateButtons(false);

    }

    /**
     * Stops and releases the ExoPlayer instance.
     */
    public void stop_exo_player() {
        if (player != null) {
            notifyAudioSessionUpdate(false);
            
            if (mediaSession != null) {
                mediaSession.release();
            }
            
            player.isPlaying();
            
            player.removeListener(playerListener);
            player.clearMediaItems();
            player.release();
            player = null;
        }
        updateButtons(false);
    }

    /**
     * Returns true if the ExoPlayer instance is currently playing.
     */
    public boolean isExoPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Fully stops ExoPlayer, clears media items, and resets the PlayerView.
     */
    public void stopExoPlayerOnly() {
        // Stop and release the player
        releasePlayer(true);
        
        // Explicitly clear the media
        haveMedia = false;
        
        // Clear the player view
        playerView.setPlayer(null);
        titleView.setText("");
        
        // Hide player controls
        updateButtons(false);
        
        // Hide any visible UI elements
        hide_elements_player();
        
    }

    public void stop_playing() {
        webViewSettings.loadUrl("file:///android_asset/empty.html");
        stop_exo_player();
    }


    void updateButtons(boolean hasMedia) {
        Utils.setButtonEnabled(this,  buttonAspectRatio, hasMedia);
    }

    void showError(ExoPlaybackException error) {
        String errorString = null;
        String errorString2= error.getLocalizedMessage();
        if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = error.getRendererException();
            errorString= cause.getLocalizedMessage();
        } else if (error.type == ExoPlaybackException.TYPE_UNEXPECTED) {
            RuntimeException cause = error.getUnexpectedException();
            errorString= cause.getLocalizedMessage();
        }
        else  if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            IOException cause = error.getSourceException();
            errorString= cause.getLocalizedMessage();
        } else {
            errorString = errorString2;
        }
        showSnack(errorString2, errorString);
    }

    /**
     * The offset is measured from scrubbingStart. Once it exceeds 1000 ms either way, the notice
     * stays on for later calls. For example, start 65000 with scrubbingStart 60000 shows +5000 ms
     * formatted.
     */
    void reportScrubbing(long start) {
        boolean correcting = frameRendered;
        long diff = start - scrubbingStart;
        if (Math.abs(diff) > 1000) scrubbingNoticeable = true;
        if (scrubbingNoticeable) {
            playerView.clearIcon();
            playerView.setCustomErrorMessage(Utils.formatMilisSign(diff));
        }
        // Seek only after a frame has rendered, then clear the flag so the next seek waits for the
        // next frame.
        if (correcting) {
            frameRendered= false;
            if (player != null) player.seekTo(start);
        }
    }


    /**
     * No-op without a player. Loading UI is toggled only in the "player" context, not in
     * "playlist_player".
     */
    void updateLoading(boolean isLoading) {
        if (player == null) return;

        if (last_media_url.isEmpty()) {
            hide_elements_player();
            return;
        }

        if (!are_same(current_context, "player")) {
            return;
        }

        if (isLoading) {
            exoPlayPause.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else  {
            loadingProgressBar.setVisibility(View.GONE);
            exoPlayPause.setVisibility(View.VISIBLE);
            if (focusPlay) {
                focusPlay = true;
                exoPlayPause.requestFocus();
            }
        }
    }

    /**
     * Tells audio-effect apps that this session opened or closed. Content type is sent only on
     * open. A SecurityException from the broadcast is ignored.
     */
    private void notifyAudioSessionUpdate(boolean active) {
        if (player == null) return;
        int id;
        String behavior;
        try {
            id = player.getAudioSessionId();
             behavior = active ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION
                    : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION;
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(behavior);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, id);
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (active) intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        try {
            sendBroadcast(intent);
        } catch (SecurityException e) {
        }
    }



    @Nullable
    private TrackGroup getTrackGroupFromFormatId(@C.TrackType int type, String formatId) {
        if (formatId == null && type == C.TRACK_TYPE_AUDIO) return null;
        if (player == null) return null;
        ImmutableList<Tracks.Group> trackGroups = player.getCurrentTracks().getGroups();
        for (Tracks.Group trackGroup : trackGroups) {
            if (trackGroup.getType() != type) continue;
            TrackGroup mediaTrackGroup = trackGroup.getMediaTrackGroup();
            Format format = mediaTrackGroup.getFormat(0);
            if (Objects.equals(formatId, format.id)) {
                return mediaTrackGroup;
            }
        }
        return null;
    }

    public void setSelectedTracks(@Nullable String selectedSubtitleTrackFormatId, @Nullable String selectedAudioTrackFormatId) {
        // "#none" disables default and forced text tracks. It does nothing when there is no track
        // selector.
        if ("#none".equals(selectedSubtitleTrackFormatId)) {
            if(trackSelector==null) return;
            trackSelector.setParameters(trackSelector.buildUponParameters().setDisabledTextTrackSelectionFlags(C.SELECTION_FLAG_DEFAULT | C.SELECTION_FLAG_FORCED));
        }
        TrackGroup subtitleTrackGroup = getTrackGroupFromFormatId(C.TRACK_TYPE_TEXT, selectedSubtitleTrackFormatId);
        TrackGroup audioTrackGroup = getTrackGroupFromFormatId(C.TRACK_TYPE_AUDIO, selectedAudioTrackFormatId);
        TrackSelectionParameters.Builder mOverrideBuilder = new TrackSelectionParameters.Builder(this);
        TrackSelectionOverride override = null;
        ArrayList<Integer> tracks = new ArrayList<>();
        // Each override selects track 0 of its group.
        tracks.add(0);
        if (subtitleTrackGroup!= null) {
            override = new TrackSelectionOverride(subtitleTrackGroup, tracks);
            mOverrideBuilder.addOverride(override);
        }
        if (audioTrackGroup != null) {
            override = new TrackSelectionOverride(audioTrackGroup, tracks);
            mOverrideBuilder.addOverride(override);
        }

        // When both groups are found, override holds the audio one. Only that override is applied
        // to the player.
        if (player != null) {
            TrackSelectionParameters.Builder trackSelectionParametersBuilder = player.getTrackSelectionParameters().buildUpon();
            if (override != null) {
                trackSelectionParametersBuilder.setOverrideForType(override);
            }
            player.setTrackSelectionParameters(trackSelectionParametersBuilder.build());
        }
    }


    private boolean hasOverrideType(int trackType){
        // Needs a non-null player.
        TrackSelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
        for (TrackSelectionOverride t : trackSelectionParameters.overrides.values()) {
            if (t.getType() == trackType){
                return true;
            }
        }
        return false;
    }

}
