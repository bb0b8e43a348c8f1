package com.player.bayos.dtpv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.player.bayos.CustomPlayerView;

/**
 * The player view used by the activity_player layout (id video_view). It adds nothing to
 * CustomPlayerView.
 */
public class DoubleTapPlayerView extends CustomPlayerView {

    public DoubleTapPlayerView(Context context) {
        super(context);
    }

    public DoubleTapPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleTapPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
