package com.player.bayos;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen brightness of the activity's window, in levels 0..MAX_LEVEL. Level -1 means the window
 * follows the system brightness.
 */
public class BrightnessControl {
    private static final int MAX_LEVEL = 30;

    private final Activity activity;

    /** Current level, or -1 to follow the system. */
    public int currentBrightnessLevel = -1;

    public BrightnessControl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Window brightness for a level: squared so low levels get finer steps, e.g. 15 gives 0.25
     * and 30 gives 1. Level 0 gives 0.01, not 0, which some devices treat as screen off. A
     * negative level gives BRIGHTNESS_OVERRIDE_NONE (follow the system).
     */
    public float levelToBrightness(int level) {
        if (level < 0) return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        final float fraction = Math.min(level, MAX_LEVEL) / (float) MAX_LEVEL;
        return Math.max(fraction * fraction, 0.01f);
    }

    /** Sets the window's screenBrightness (0..1, or negative to follow the system). */
    public void setScreenBrightness(float brightness) {
        final Window window = activity.getWindow();
        if (window == null) return;
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }
}
