package com.player.bayos;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Player state and settings kept in SharedPreferences.
 *
 * Kept across restarts: brightness, orientation, askScope, scopeUri, the user settings, and for
 * each media URI its position, speed and track ids, keyed by the URI. mediaUri, persistentMode
 * and nonPersitentPosition live for the session only.
 *
 * Each play goes through updateMedia(), which reloads the per-media fields (speed,
 * subtitleTrackId, audioTrackId) for the new mediaUri.
 */
public class Prefs {
    private static final String PREF_BRIGHTNESS = "brightness";
    private static final String PREF_ORIENTATION = "orientation";
    private static final String PREF_ASK_SCOPE = "askScope";
    private static final String PREF_SCOPE_URI = "scopeUri";
    private static final String PREF_TUNNELING = "tunneling";
    private static final String PREF_REPEAT_TOGGLE = "repeatToggle";
    private static final String PREF_FRAME_RATE_MATCHING = "frameRateMatching";
    private static final String PREF_SUBTITLE_STYLE_EMBEDDED = "subtitleStyleEmbedded";

    private static final String MEDIA_POSITION = "position_";
    private static final String MEDIA_SPEED = "speed_";
    private static final String MEDIA_SUBTITLE_TRACK = "subtitleTrack_";
    private static final String MEDIA_AUDIO_TRACK = "audioTrack_";

    private final SharedPreferences mSharedPreferences;
    private final SharedPreferences mMediaPreferences;

    public Uri mediaUri;
    private Uri subtitleUri;

    public Utils.Orientation orientation = Utils.Orientation.UNSPECIFIED;
    public int brightness = -1;
    public boolean askScope = true;
    public Uri scopeUri;

    public boolean tunneling = false;
    public boolean repeatToggle = false;
    public boolean frameRateMatching = false;
    public boolean subtitleStyleEmbedded = true;

    public float speed = 1.0f;
    public String subtitleTrackId;
    public String audioTrackId;

    public boolean persistentMode = false;
    public long nonPersitentPosition = 0L;

    public Prefs(Context context) {
        mSharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        mMediaPreferences = context.getSharedPreferences("media_state", Context.MODE_PRIVATE);
        loadSavedPreferences();
        loadUserPreferences();
    }

    private void loadSavedPreferences() {
        brightness = mSharedPreferences.getInt(PREF_BRIGHTNESS, -1);
        try {
            orientation = Utils.Orientation.valueOf(
                    mSharedPreferences.getString(PREF_ORIENTATION, Utils.Orientation.UNSPECIFIED.name()));
        } catch (IllegalArgumentException e) {
            orientation = Utils.Orientation.UNSPECIFIED;
        }
        askScope = mSharedPreferences.getBoolean(PREF_ASK_SCOPE, true);
        final String scope = mSharedPreferences.getString(PREF_SCOPE_URI, null);
        scopeUri = scope == null ? null : Uri.parse(scope);
    }

    /** Re-reads the user settings. */
    public void loadUserPreferences() {
        tunneling = mSharedPreferences.getBoolean(PREF_TUNNELING, false);
        repeatToggle = mSharedPreferences.getBoolean(PREF_REPEAT_TOGGLE, false);
        frameRateMatching = mSharedPreferences.getBoolean(PREF_FRAME_RATE_MATCHING, false);
        subtitleStyleEmbedded = mSharedPreferences.getBoolean(PREF_SUBTITLE_STYLE_EMBEDDED, true);
    }

    /**
     * Makes uri the current media: drops the external subtitle and loads the media's saved state.
     * The type is not needed: the player infers it from the URI.
     */
    public void updateMedia(final Context context, final Uri uri, final String type) {
        mediaUri = uri;
        subtitleUri = null;
        nonPersitentPosition = 0L;
        loadMediaMeta();
    }

    /** External subtitle for the current media, for this session. */
    public void updateSubtitle(final Uri uri) {
        subtitleUri = uri;
    }

    /** Saved position of the current media in ms, 0 if none. */
    public long getPosition() {
        final String key = mediaKey();
        if (key == null) return 0L;
        return mMediaPreferences.getLong(MEDIA_POSITION + key, 0L);
    }

    /** Saves the position of the current media. */
    public void updatePosition(final long position) {
        nonPersitentPosition = position;
        final String key = mediaKey();
        if (key == null) return;
        final SharedPreferences.Editor editor = mMediaPreferences.edit();
        if (position > 0) {
            editor.putLong(MEDIA_POSITION + key, position);
        } else {
            editor.remove(MEDIA_POSITION + key);
        }
        editor.apply();
    }

    public void updateBrightness(final int brightness) {
        this.brightness = brightness;
        mSharedPreferences.edit().putInt(PREF_BRIGHTNESS, brightness).apply();
    }

    public void updateOrientation() {
        mSharedPreferences.edit().putString(PREF_ORIENTATION, orientation.name()).apply();
    }

    /**
     * Saves the track ids and speed of the current media. resizeMode and scale are not kept: each
     * load starts in FILL at scale 1.
     */
    public void updateMeta(final String audioTrackId, final String subtitleTrackId, final int resizeMode,
                           final float scale, final float speed) {
        this.audioTrackId = audioTrackId;
        this.subtitleTrackId = subtitleTrackId;
        this.speed = speed;
        final String key = mediaKey();
        if (key == null) return;
        final SharedPreferences.Editor editor = mMediaPreferences.edit();
        putOrRemove(editor, MEDIA_AUDIO_TRACK + key, audioTrackId);
        putOrRemove(editor, MEDIA_SUBTITLE_TRACK + key, subtitleTrackId);
        if (speed > 0.99f && speed < 1.01f) {
            editor.remove(MEDIA_SPEED + key);
        } else {
            editor.putFloat(MEDIA_SPEED + key, speed);
        }
        editor.apply();
    }

    public void updateScope(final Uri uri) {
        scopeUri = uri;
        mSharedPreferences.edit().putString(PREF_SCOPE_URI, uri == null ? null : uri.toString()).apply();
    }

    public void markScopeAsked() {
        askScope = false;
        mSharedPreferences.edit().putBoolean(PREF_ASK_SCOPE, false).apply();
    }

    public void setPersistent(final boolean persistentMode) {
        this.persistentMode = persistentMode;
    }

    private void loadMediaMeta() {
        final String key = mediaKey();
        if (key == null) {
            speed = 1.0f;
            subtitleTrackId = null;
            audioTrackId = null;
            return;
        }
        speed = mMediaPreferences.getFloat(MEDIA_SPEED + key, 1.0f);
        subtitleTrackId = mMediaPreferences.getString(MEDIA_SUBTITLE_TRACK + key, null);
        audioTrackId = mMediaPreferences.getString(MEDIA_AUDIO_TRACK + key, null);
    }

    private static void putOrRemove(final SharedPreferences.Editor editor, final String key, final String value) {
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
    }

    /** The current media URI, or null without media. */
    private String mediaKey() {
        return mediaUri == null ? null : mediaUri.toString();
    }
}
