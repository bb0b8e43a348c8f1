package com.player.bayos;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Rational;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.StringRes;
import androidx.media3.common.Format;

import java.io.File;
import java.util.Locale;

/**
 * Small helpers for the player screen: device type, orientation, view sizes, time text, volume
 * and the display aspect of a video.
 */
public final class Utils {
    private static final long TEXT_DURATION_MS = 1200;
    private static final float MAX_SCALE = 2.0f;
    private static final int MAX_BOOST_LEVEL = 10;
    /** Loudness gain per boost level, in millibels. */
    private static final int BOOST_STEP_MB = 200;

    private Utils() {}

    /**
     * Orientation modes of the player. UNSPECIFIED follows the system, VIDEO locks to the video's
     * shape (landscape or portrait), SENSOR rotates freely.
     */
    public enum Orientation {
        UNSPECIFIED(R.string.video_orientation_system),
        VIDEO(R.string.video_orientation_video),
        SENSOR(R.string.video_orientation_sensor);

        @StringRes
        public final int description;

        Orientation(@StringRes int description) {
            this.description = description;
        }
    }

    /** True on a television UI mode or a device with the leanback feature. */
    public static boolean isTvBox(Context context) {
        final UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** True when the smallest screen side is at least 600 dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Shows text over the video for TEXT_DURATION_MS. */
    public static void showText(CustomPlayerView playerView, String text) {
        showText(playerView, text, TEXT_DURATION_MS);
    }

    /** Shows text over the video, cleared after durationMs by the view's textClearRunnable. */
    public static void showText(CustomPlayerView playerView, String text, long durationMs) {
        playerView.removeCallbacks(playerView.textClearRunnable);
        playerView.clearIcon();
        playerView.setCustomErrorMessage(text);
        playerView.removeCallbacks(playerView.textClearRunnable);
        playerView.postDelayed(playerView.textClearRunnable, durationMs);
    }

    /**
     * The next mode of the rotation cycle VIDEO, SENSOR, VIDEO, ... UNSPECIFIED is left for VIDEO,
     * so the result is always a concrete mode.
     */
    public static Orientation getNextOrientation(Orientation orientation) {
        if (orientation == Orientation.VIDEO) return Orientation.SENSOR;
        return Orientation.VIDEO;
    }

    /**
     * Requests the orientation for the mode. VIDEO uses the current video: portrait when it is
     * taller than wide, landscape otherwise (also while no video is known).
     */
    public static void setOrientation(Activity activity, Orientation orientation) {
        final int requested;
        switch (orientation) {
            case VIDEO: {
                Format format = PlayerActivity.player != null ? PlayerActivity.player.getVideoFormat() : null;
                if (format != null && getRational(format).floatValue() < 1f) {
                    requested = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                } else {
                    requested = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                }
                break;
            }
            case SENSOR:
                requested = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
        }
        activity.setRequestedOrientation(requested);
    }

    /** dp to px with the system display metrics, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Sets padding (left, top, right, bottom) and then the layout margins. Null is ignored. */
    public static void setViewParams(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                                     int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if (view == null) return;
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setViewMargins(view, marginLeft, marginTop, marginRight, marginBottom);
    }

    /** Sets the layout margins when the view has margin layout params. Null is ignored. */
    public static void setViewMargins(View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if (view == null) return;
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(marginLeft, marginTop, marginRight, marginBottom);
            view.setLayoutParams(params);
        }
    }

    /** Enables or disables the button; a disabled one is drawn with the theme's disabled alpha. */
    public static void setButtonEnabled(Context context, ImageButton button, boolean enabled) {
        if (button == null) return;
        button.setEnabled(enabled);
        float disabledAlpha = 0.5f;
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true)
                && value.type == TypedValue.TYPE_FLOAT) {
            disabledAlpha = value.getFloat();
        }
        button.setAlpha(enabled ? 1f : disabledAlpha);
    }

    /** Time text: "m:ss" under an hour, "h:mm:ss" from an hour, with "-" when negative. */
    public static String formatMilis(long millis) {
        final long totalSeconds = Math.abs(millis) / 1000;
        final long hours = totalSeconds / 3600;
        final long minutes = (totalSeconds % 3600) / 60;
        final long seconds = totalSeconds % 60;
        final String sign = millis < 0 ? "-" : "";
        if (hours > 0) {
            return String.format(Locale.ROOT, "%s%d:%02d:%02d", sign, hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%s%d:%02d", sign, minutes, seconds);
    }

    /** Signed time text: "+0:20" or "-1:05:00"; zero gives "+0:00". */
    public static String formatMilisSign(long millis) {
        return (millis < 0 ? "-" : "+") + formatMilis(Math.abs(millis));
    }

    /**
     * Raises or lowers the music stream by one step. Past the maximum, when canBoost is true and
     * the player has a LoudnessEnhancer, the volume is boosted in BOOST_STEP_MB steps instead;
     * lowering takes the boost away before the stream volume. With showFeedback, "Volume N" is
     * shown over the video (N counts boost steps on top of the stream volume).
     */
    public static void adjustVolume(Context context, AudioManager audioManager, CustomPlayerView playerView,
                                    boolean raise, boolean canBoost, boolean showFeedback) {
        if (audioManager == null) return;
        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final LoudnessEnhancer enhancer = PlayerActivity.loudnessEnhancer;
        if (enhancer == null) PlayerActivity.boostLevel = 0;

        if (raise) {
            if (volume < max) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            } else if (canBoost && enhancer != null && PlayerActivity.boostLevel < MAX_BOOST_LEVEL) {
                PlayerActivity.boostLevel++;
            }
        } else {
            if (PlayerActivity.boostLevel > 0) {
                PlayerActivity.boostLevel--;
            } else {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            }
        }
        if (enhancer != null) {
            try {
                enhancer.setTargetGain(PlayerActivity.boostLevel * BOOST_STEP_MB);
                enhancer.setEnabled(PlayerActivity.boostLevel > 0);
            } catch (RuntimeException ignored) {
                // The audio session may be gone; the stream volume still applies.
            }
        }

        if (showFeedback && playerView != null) {
            final int shown = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + PlayerActivity.boostLevel;
            showText(playerView, "Volume " + shown);
        }
    }

    /**
     * True when the app can delete the media: a file:// file in a writable folder, or a
     * content:// document whose provider supports delete. Anything else (http, live streams) is
     * false.
     */
    public static boolean isDeletable(Context context, Uri uri) {
        if (uri == null || uri.getScheme() == null) return false;
        final String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            final String path = uri.getPath();
            if (path == null) return false;
            final File file = new File(path);
            final File parent = file.getParentFile();
            return file.isFile() && parent != null && parent.canWrite();
        }
        if ("content".equals(scheme)) {
            try {
                if (!DocumentsContract.isDocumentUri(context, uri)) return false;
                try (Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{DocumentsContract.Document.COLUMN_FLAGS}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        final int flags = cursor.getInt(0);
                        return (flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0;
                    }
                }
            } catch (RuntimeException ignored) {
                // No permission or no provider: not deletable.
            }
        }
        return false;
    }

    /**
     * Display aspect of the video, taking the pixel aspect and a 90/270 degree rotation into
     * account, e.g. 1440x1080 with pixel ratio 4:3 gives 16:9. 16:9 while the size is unknown.
     */
    public static Rational getRational(Format format) {
        int width = format.width;
        int height = format.height;
        if (width <= 0 || height <= 0) return new Rational(16, 9);
        final float pixelRatio = format.pixelWidthHeightRatio > 0 ? format.pixelWidthHeightRatio : 1f;
        int displayWidth = Math.max(1, Math.round(width * pixelRatio));
        if (format.rotationDegrees == 90 || format.rotationDegrees == 270) {
            return new Rational(height, displayWidth);
        }
        return new Rational(displayWidth, height);
    }

    /** Keeps a zoom factor between the fit scale (whole video visible) and MAX_SCALE. */
    public static float normalizeScaleFactor(float scaleFactor, float scaleFit) {
        return Math.max(scaleFit, Math.min(scaleFactor, MAX_SCALE));
    }

    /**
     * The Movies folder of the primary storage as a document URI, for ACTION_OPEN_DOCUMENT_TREE's
     * initial folder. Null where the primary storage is not mounted.
     */
    public static Uri getMoviesFolderUri() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
        return DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                "primary:" + Environment.DIRECTORY_MOVIES);
    }
}
