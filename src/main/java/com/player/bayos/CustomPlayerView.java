package com.player.bayos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

/**
 * media3's PlayerView with the few additions the activity uses: a short-lived text over the video
 * (through the error message view), the start of a run of key seeks, and zoom of the video
 * surface.
 *
 * Any non-null custom message clears itself after MESSAGE_TIMEOUT_MS unless it is set again or
 * rescheduled first; clearing also ends the key seek run (keySeekStart back to -1).
 */
public class CustomPlayerView extends PlayerView {

    private static final long MESSAGE_TIMEOUT_MS = 1200;

    /** The activity that owns this view. */
    public PlayerActivity player;

    /** Position where the current run of key seeks began; -1 between runs. */
    public long keySeekStart = -1;

    /** Clears the custom message and its icon, and ends the key seek run. */
    public final Runnable textClearRunnable = () -> {
        setCustomErrorMessage(null);
        clearIcon();
        keySeekStart = -1;
    };

    private BrightnessControl brightnessControl;

    public CustomPlayerView(Context context) {
        super(context);
    }

    public CustomPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCustomErrorMessage(@Nullable CharSequence message) {
        super.setCustomErrorMessage(message);
        // Null during construction only: field initialisers run after PlayerView's constructor.
        if (textClearRunnable == null) return;
        removeCallbacks(textClearRunnable);
        if (message != null) {
            postDelayed(textClearRunnable, MESSAGE_TIMEOUT_MS);
        }
    }

    /** Removes any icon drawn beside the custom message, leaving plain text. */
    public void clearIcon() {
        final View view = findViewById(R.id.exo_error_message);
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesRelative(null, null, null, null);
        }
    }

    /** Zooms the video surface about its centre; 1 means no zoom. */
    public void setScale(float scale) {
        final View surface = getVideoSurfaceView();
        if (surface != null) {
            surface.setScaleX(scale);
            surface.setScaleY(scale);
        }
    }

    /**
     * The surface scale at which the whole video fits inside this view, e.g. about 0.75 for a
     * 4:3 video zoomed to fill a 16:9 view. 1 while the sizes are not known yet.
     */
    public float getScaleFit() {
        final View surface = getVideoSurfaceView();
        if (surface == null || surface.getWidth() <= 0 || surface.getHeight() <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        return Math.min((float) getWidth() / surface.getWidth(),
                (float) getHeight() / surface.getHeight());
    }

    public void setBrightnessControl(BrightnessControl brightnessControl) {
        this.brightnessControl = brightnessControl;
    }
}
