package com.player.bayos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;
import com.google.android.material.snackbar.Snackbar;
import java.util.concurrent.TimeUnit;

public class PlayerActivity extends Activity {
    public Prefs mPrefs;

    public static ExoPlayer player;
    public static Snackbar snackbar;
    public static String current_context = "login";
    public static boolean isTvBox;
    public CustomPlayerView playerView;
    public boolean frameRendered;
    public static long[] chapterStarts;
    public static boolean haveMedia, controllerVisible;
    public String current_category_type = "", last_media_url = "";
    /**
     * Static, so it is shared by every instance of this activity.
     */
    private static volatile boolean nextRendererBlacklisted = false;
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar loadingProgressBar;
    private ImageButton exoPlayPause;
    private CustomDefaultTimeBar timeBar;
    private boolean playbackFinished, play, apiAccess;
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    private boolean videoLoading = false, isScaling = false, isScaleStarting = false;
    private float scaleFactor = 1f, subtitlesScale;
    private ImageButton buttonRotation;
    public static LoudnessEnhancer loudnessEnhancer;
    public String last_codec_video = "";
    void showSnack(final String textPrimary, final String textSecondary) {
        snackbar = Snackbar.make(coordinatorLayout, textPrimary, Snackbar.LENGTH_LONG);

        // The details action is added only when there is secondary text.
        if (textSecondary != null) {
            snackbar.setAction(R.string.error_details, v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(textSecondary);
                builder.setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.dismiss());

                AlertDialog dialog = builder.create();
                dialog.show();
            });
        }
        // Anchored so the snackbar sits above the bottom control bar.
        snackbar.setAnchorView(R.id.exo_bottom_bar);
        snackbar.show();
    }
    private void handleSubtitles(Uri uri) {
        SubtitleUtils.clearCache(this);
        Uri convertedUri = UtilsFeature.convertToUTF(PlayerActivity.this, uri);
        mPrefs.updateSubtitle(convertedUri);
    }
    void searchSubtitles() {
    }
    void updateSubtitleStyle(Context context) {
        CaptioningManager captioningManager = (CaptioningManager) getSystemService(CAPTIONING_SERVICE);
        SubtitleView subtitleView = playerView.getSubtitleView();
        boolean isTablet = Utils.isTablet(context);
        boolean captioningManagerEnabled =  isTvBox || isTablet;

        // The system font scale is normalized. The captioning flag is true only on a TV box or
        // tablet.
        subtitlesScale = SubtitleUtils.normalizeFontScale(captioningManager.getFontScale(), captioningManagerEnabled);

        if (subtitleView != null) {
            CaptionStyleCompat userStyle, captionStyle;
            CaptioningManager.CaptionStyle systemStyle = captioningManager.getUserStyle();
            userStyle = CaptionStyleCompat.createFromCaptionStyle(systemStyle);

            // System values are used only where the user set them. Otherwise: white text,
            // transparent background and window, black outline, bold default typeface.
            captionStyle = new CaptionStyleCompat(
                    systemStyle.hasForegroundColor() ? userStyle.foregroundColor : Color.WHITE,
                    systemStyle.hasBackgroundColor() ?  userStyle.backgroundColor : Color.TRANSPARENT,
                    systemStyle.hasWindowColor() ? userStyle.windowColor : Color.TRANSPARENT,
                    systemStyle.hasEdgeType() ? userStyle.edgeType : CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                    systemStyle.hasEdgeColor() ? userStyle.edgeColor : Color.BLACK,
                    (userStyle.typeface != null) ? userStyle.typeface : Typeface.DEFAULT_BOLD);
            subtitleView.setStyle(captionStyle);

            subtitleView.setApplyEmbeddedStyles(mPrefs.subtitleStyleEmbedded);
            // Bottom padding as a fraction of the view height.
            float default_bottom_padding = .05333333f;
            subtitleView.setBottomPaddingFraction(default_bottom_padding);
        }
        setSubtitleTextSize();
    }

    boolean is_landscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    void setSubtitleTextSize() {
        setSubtitleTextSize(getResources().getConfiguration().orientation);
    }

    void setSubtitleTextSize(int orientation) {
        SubtitleView subtitleView = playerView.getSubtitleView();

        if (subtitleView != null) {
            float default_text_size_fraction = .0533f;
            float textSizeFraction;

            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textSizeFraction = subtitlesScale * default_text_size_fraction;
            } else {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The ratio is taken as long side over short side, so it is never below 1.
                // Example: 2400x1080 gives about 2.22, so the fraction is about 0.024 times the
                // scale.
                float ratio = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;
                if(ratio < 1) ratio = 1 / ratio;
                textSizeFraction = (subtitlesScale * default_text_size_fraction) / ratio;
            }

            subtitleView.setFractionalTextSize(textSizeFraction);
        }
    }
    void updateSubtitleViewMargin() {
        if (player == null) return;
        updateSubtitleViewMargin(player.getVideoFormat());
    }

    void updateSubtitleViewMargin(Format format) {
        if (format == null) return;

        Rational videoRatio = Utils.getRational(format);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Rational displayMetricsRatio = new Rational(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int horizontalMargin = 0, verticalMargin = 0;

        // Side bars only exist in landscape when the display is wider than the video. The margins
        // keep subtitles over the picture instead of the bars.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                displayMetricsRatio.floatValue() > videoRatio.floatValue()) {
            // Integer division runs first, so a height that is not a multiple of the denominator
            // rounds the width down. Example: 1080 high at 16:9 gives (1080 / 9) * 16 = 1920, and
            // a 2400-wide display then gets (2400 - 1920) / 2 = 240 on each side.
            int videoWidth = (displayMetrics.heightPixels / videoRatio.getDenominator()) * videoRatio.getNumerator();
            horizontalMargin = (displayMetrics.widthPixels - videoWidth) / 2;

        }
        Utils.setViewParams(playerView.getSubtitleView(), 0, 0, 0, 0,
                horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
    }

    /* Touch Events */

    private void scaleStart() {
        isScaling = true;

        if(playerView.getResizeMode() != AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        }
        // Zoom mode is set first, and the gesture then continues from the surface's current
        // horizontal scale.
        scaleFactor = playerView.getVideoSurfaceView().getScaleX();

        playerView.removeCallbacks(playerView.textClearRunnable);
        playerView.clearIcon();
        playerView.setCustomErrorMessage(((int)(scaleFactor * 100)) + "%");
        playerView.setCustomErrorMessage(null);
        playerView.hideController();
        isScaleStarting = true;
    }

    private void scale(boolean scaleUp) {
        if(scaleUp) {
            // Each step changes the zoom by one percent before it is normalized against the fit
            // scale.
            scaleFactor = (float) (scaleFactor + 0.01);
        } else {
            scaleFactor = (float) (scaleFactor - 0.01);
        }
        scaleFactor = Utils.normalizeScaleFactor(scaleFactor, playerView.getScaleFit());
        playerView.setScale(scaleFactor);
        playerView.setCustomErrorMessage(((int)(scaleFactor * 100)) + "%");
    }

    private void scaleEnd() {
        isScaling = false;
        // The percentage text is cleared 200 ms after the gesture ends.
        playerView.postDelayed(playerView.textClearRunnable, 200L);

        // The controller comes back only when paused and still in the player context.
        if(player != null && !player.isPlaying() && are_same(current_context, "player")) {
            playerView.showController();
        }

        // A zoom within 0.005 of the fit scale snaps back to plain fit mode at scale 1.
        if(Math.abs(playerView.getScaleFit() - scaleFactor) < .005) {
            playerView.setScale(1);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
        updatebuttonAspectRatioIcon();
    }

    private void updateButtonRotation() {
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean isAutoRotation = false;
        try {
            // A missing setting is treated as auto-rotation off.
            isAutoRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException ignored) {}
        // In video orientation mode the lock icons are shown; otherwise the plain rotation icons.
        if (mPrefs.orientation == Utils.Orientation.VIDEO) {
            if (isAutoRotation) {
                buttonRotation.setImageResource(R.drawable.ic_screen_lock_rotation_24dp);
            } else {
                if (isPortrait) {
                    buttonRotation.setImageResource(R.drawable.ic_screen_lock_portrait_24dp);
                } else {
                    buttonRotation.setImageResource(R.drawable.ic_screen_lock_landscape_24dp);
                }
            }
        } else {
            if (isAutoRotation) {
                buttonRotation.setImageResource(R.drawable.ic_screen_rotation_24dp);
            } else {
                if (isPortrait) {
                    buttonRotation.setImageResource(R.drawable.ic_screen_portrait_24dp);
                } else {
                    buttonRotation.setImageResource(R.drawable.ic_screen_landscape_24dp);
                }
            }
        }
    }

    private void requestDirectoryAccess() {
        enableRotation();
        Intent intent = createBaseFileIntent(Intent.ACTION_OPEN_DOCUMENT_TREE, Utils.getMoviesFolderUri());
        safelyStartActivityForResult(intent, 10);
    }

    private void askForScope(final boolean showFilePicker, final boolean isSubtitleSearch) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(String.format(getString(R.string.request_scope), getString(R.string.app_name)));

        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            requestDirectoryAccess();
        });

        builder.setNegativeButton(android.R.string.cancel, (dialog, id) -> {
            // Cancelling records that the scope was asked.
            mPrefs.markScopeAsked();

        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private Intent createBaseFileIntent(final String action, final Uri initialUri) {
        Intent intent = new Intent(action);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);

        // EXTRA_INITIAL_URI exists only from API 26, and a null URI is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && initialUri != null) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);
        }
        return intent;
    }

    void safelyStartActivityForResult(Intent intent, int code) {
        // With no app to handle the intent, a snackbar showing the intent replaces the launch, so
        // no ActivityNotFoundException is raised.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showSnack(getText(R.string.error_files_missing).toString(), intent.toString());
        } else {
            startActivityForResult(intent, code);
        }
    }

    void hide_elements_player() {
        // Nothing changes while the controller is hidden.
        if (!controllerVisible) return;
        loadingProgressBar.setVisibility(View.GONE);
        exoPlayPause.setVisibility(View.GONE);
        findViewById(R.id.exo_progress).setVisibility(View.GONE);
        playerView.setShowRewindButton(false);
        playerView.setShowFastForwardButton(false);
        hide_epg();
    }

    void show_elements_player() {
        playerView.setShowRewindButton(true);
        playerView.setShowFastForwardButton(true);
        findViewById(R.id.exo_progress).setVisibility(View.VISIBLE);
        hide_epg();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class PlayerListener implements Player.Listener {
        @Override
        public void onAudioSessionIdChanged(int audioSessionId) {
            // Release old enhancer
            if (loudnessEnhancer != null) {
                try {
                    loudnessEnhancer.release();
                } catch (Exception ignored) {
                }
                loudnessEnhancer = null;
            }
            // Create new enhancer
            if (audioSessionId > 0) {
                try {
                    loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
                } catch (Exception e) {
                    loudnessEnhancer = null;
                }
            }
            try {
                notifyAudioSessionUpdate(true);
            } catch (Exception ignored) {
            }
        }
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Events are ignored until a media URL has been set.
            if(last_media_url.isEmpty()) return;

            wdOnIsPlayingChanged(isPlaying);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if(last_media_url.isEmpty() || player == null) return;
            wdOnStateChanged(state);

            long duration = player.getDuration();
            boolean isCurrentPositionInlastChapter = false;
            if (!current_category_type.contains("live") && duration != C.TIME_UNSET) {
                long currentPosition = player.getCurrentPosition();
                // Within five seconds of the end always counts as the ending, whatever the
                // chapters say.
                if (currentPosition + 5000 >= duration) {
                    isCurrentPositionInlastChapter = true;
                } else {
                    // chapterStarts must be non-null whenever non-live media with a known duration
                    // reaches this point.
                    int length = chapterStarts.length;
                    if (length > 1) {
                        long lastChapterStartsAt = chapterStarts[length - 1];
                        // The last chapter counts as the ending only if it is shorter than a tenth
                        // of the duration. Example: duration 600000, last start 560000, 40000 <
                        // 60000, so it counts.
                        boolean isLastChapterIncludingEnding = duration - lastChapterStartsAt < (duration / 10);
                        isCurrentPositionInlastChapter = isLastChapterIncludingEnding && currentPosition > lastChapterStartsAt;
                    }
                }
            }
            setEndControlsVisible(haveMedia && (state == Player.STATE_ENDED ||
                    isCurrentPositionInlastChapter));

            if (state == Player.STATE_READY) {
                // The codec is captured only while empty. A missing video format throws here and
                // stores the fallback text.
                if (last_codec_video.isEmpty()) {

                    try {
                        last_codec_video = player.getVideoFormat().codecs;
                    } catch (Exception ignored) {
                        last_codec_video = "Decodec";
                    }

                }
                frameRendered = true;

                // videoLoading limits this setup to the first ready state after a load.
                if (videoLoading) {
                    videoLoading = false;

                    // An unspecified orientation is replaced by the next one and applied once the
                    // video is ready.
                    if (mPrefs.orientation == Utils.Orientation.UNSPECIFIED) {
                        mPrefs.orientation = Utils.getNextOrientation(mPrefs.orientation);
                        Utils.setOrientation(PlayerActivity.this, mPrefs.orientation);
                    }

                    Format format = player.getVideoFormat();
                    if (format != null) {
                        forceLandscapeOrientation();
                        updateButtonRotation();
                        updateSubtitleViewMargin(format);
                    }

                    // Long videos step one minute per key. Shorter ones split the timeline into 20
                    // steps, so a 10-minute video moves 30 s per key.
                    if (duration != C.TIME_UNSET && duration > TimeUnit.MINUTES.toMillis(20)) {
                        timeBar.setKeyTimeIncrement(TimeUnit.MINUTES.toMillis(1));
                    } else {
                        timeBar.setKeyCountIncrement(20);
                    }

                    boolean isFrameRateMatching = false;

                    if (mPrefs.frameRateMatching && play) {
                        if (displayManager == null ) {
                            displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
                        }

                        if (displayListener == null ) {
                            displayListener = new DisplayManager.DisplayListener() {
                                @Override
                                public void onDisplayAdded(int displayId) {
                                }

                                @Override
                                public void onDisplayRemoved(int displayId) {
                                }

                                @Override
                                public void onDisplayChanged(int displayId) {
                                    // The play flag makes this start deferred playback only once.
                                    // The listener then unregisters itself.
                                    if (play) {
                                        play = false;
                                        displayManager.unregisterDisplayListener(this);

                                        if (player != null ) {
                                            player.play();
                                        }

                                        if (playerView != null) {
                                            hide_controls();
                                        }
                                    }
                                }
                            };
                        }
                        displayManager.registerDisplayListener(displayListener, null);
                    }

                    if (!isFrameRateMatching) {
                        if (displayManager != null) {
                            displayManager.unregisterDisplayListener(displayListener);
                        }
                        if (play) {
                            play = false;
                            player.play();
                            hide_controls();
                        }
                    }

                    updateLoading(false);

                    // Speeds between 0.99 and 1.01 count as normal speed and are not applied.
                    if (mPrefs.speed > 0.99F && mPrefs.speed < 1.01F) {
                        // Ignore
                    } else {
                        player.setPlaybackSpeed(mPrefs.speed);
                    }

                    // Saved track choices are restored only when apiAccess is false.
                    if (!apiAccess) {
                        setSelectedTracks(mPrefs.subtitleTrackId, mPrefs.audioTrackId);
                    }
                }
            } else if (state == Player.STATE_ENDED) {
                // Live streams that are still set to play when ready are not marked finished.
                if (current_category_type == null || !current_category_type.toLowerCase().contains("live") || player == null || !player.getPlayWhenReady())
                    playbackFinished = true;

            }
        }
        @Override
        public void onPlayerError(PlaybackException error) {
            // Errors are ignored outside the player context.
            if (!are_same(current_context, "player")) return;

            boolean isLive = current_category_type != null && current_category_type.toLowerCase().contains("live");
            if (isLive) {
                // On a decoder failure, retry once before reporting the error
                boolean isDecoderError = false;
                // A decoder failure is a renderer-type error, or a message naming a codec or
                // decoder component.
                if (error instanceof ExoPlaybackException) {
                    ExoPlaybackException epe = (ExoPlaybackException) error;
                    if (epe.type == ExoPlaybackException.TYPE_RENDERER) {
                        isDecoderError = true;
                    }
                }
                String msg = error.getMessage();
                if (msg != null) {
                    msg = msg.toLowerCase();
                    if (msg.contains("decoder") || msg.contains("codec") || msg.contains("mediacodec") || msg.contains("omx.") || msg.contains("c2.")) {
                        isDecoderError = true;
                    }
                }

                // The static flag is set before the retry, so a second decoder failure is reported
                // instead of retried again.
                if (isDecoderError && !nextRendererBlacklisted) {
                    nextRendererBlacklisted = true;
                    videoLoading = true;
                    replay_media();
                    return;
                }

                // Only live errors are handled here; other errors return without action.
                wdOnError(error.getMessage() != null ? error.getMessage() : "Live playback error");
                return;
            }
        }
    }
}
