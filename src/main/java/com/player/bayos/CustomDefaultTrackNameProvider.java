package com.player.bayos;

import android.content.res.Resources;

import androidx.media3.ui.DefaultTrackNameProvider;

/**
 * Track names for the controller's audio and subtitle menus. Uses media3's default names, which
 * already include the language, role and channel labels.
 */
public class CustomDefaultTrackNameProvider extends DefaultTrackNameProvider {

    public CustomDefaultTrackNameProvider(Resources resources) {
        super(resources);
    }
}
