package com.player.bayos.dtpv.youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * An empty overlay inside the player view (id youtube_overlay). It is neither clickable nor
 * focusable, so taps pass through to exo_overlay and the controller below it.
 */
public class YouTubeOverlay extends FrameLayout {

    public YouTubeOverlay(Context context) {
        this(context, null);
    }

    public YouTubeOverlay(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubeOverlay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
    }
}
