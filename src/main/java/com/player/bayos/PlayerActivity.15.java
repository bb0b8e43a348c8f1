package com.player.bayos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerActivity extends Activity {


    /**
     * Maps a trimmed click-sound URL to its id in the current soundPool. It is emptied whenever
     * the pool is released.
     */
    private final Map<String, Integer> loadedIds = new HashMap<>();
    public static boolean controllerVisible = false;
    public static boolean controllerVisibleFully = false;
    public static ExoPlayer player = null;
    public Prefs mPrefs;
    public CustomPlayerView playerView;
    private AudioManager mAudioManager;
    private SoundPool soundPool;
    private boolean playbackFinished = false;
    private boolean intentReturnResult = false;
    private boolean restorePlayState = false;
    public static boolean focusPlay = false;
    private boolean restoreOrientationLock = false;
    private boolean is_exoplayer = false;
    public static String current_context = "login";
    public static int selected_position_gridview_playlist = 0;
    public String current_selected_view_name = "";
    public PlaylistPlayerAdapter playlist_player_adapter = null;
    public CategoriesPlayerAdapter categories_player_adapter;
    public int last_categories_player_position = 0;
    public int last_category_position = 0;
    public int volume_click_sound = 20;
    private int systemInsetsTop = 0;
    private int systemInsetsBottom = 0;
    private int systemInsetsLeft = 0;
    private int systemInsetsRight = 0;
    private boolean insetsObtained = false;
    public boolean video_intro_is_ended = false;
    public int last_playlist_player_position_selected = 0;
    public String last_player_used = "exo";
    public boolean action_from_keyboard = false;
    public String last_context = "";
    public boolean last_key_is_right = false;

    public int getExtraSystemHeight() {
        // Live window insets are preferred once known. The resource sizes are only a fallback.
        if (insetsObtained) {
            // Priorité aux insets actuels si disponibles
            return systemInsetsTop + systemInsetsBottom;
        } else {
            // Fallback : récupérer taille via resources
            int statusBarHeight = getResourceDimension("status_bar_height");
            int navBarHeight = getResourceDimension("navigation_bar_height");
            return statusBarHeight + navBarHeight;
        }
    }

    public int getExtraSystemWidth() {
        if (insetsObtained) {
            // Priorité aux insets actuels si disponibles
            return systemInsetsLeft + systemInsetsRight;
        } else {
            // Fallback vers les resources (moins fiable)
            int navBarWidth = getResourceDimension("navigation_bar_width");
            return navBarWidth;
        }
    }

    private int getResourceDimension(String name) {
        // getIdentifier returns 0 when the dimension does not exist on this device. The caller
        // then gets 0 px.
        int resourceId = getResources().getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    @Override
    public void onBackPressed() {
        try {
            // Order matters: player or controller first, then settings, then the info screens back
            // to the live playlist, then home asks to exit. Any exception falls back to the
            // default back handling.
            if (is_visible_player() || controllerVisible) {
                player_to_back(false);
            }
            else if(is_visible_settings()) {
                hide_webview();
                show_home();
            }
            else if(is_visible_series_info() || is_visible_vod_info()) {
                show_live(true, "playlist");
            }
            else if(is_visible_home()) {
                ask_exit();
            }
            else{
                show_first_context();
            }
        }
        catch (Exception ex){
            super.onBackPressed();
        }
    }


    /**
     * Finishes the current activity and returns the media item played with result.
     */
    @Override
    public void finish() {
        if (intentReturnResult) {
            // The result uses the mxtech result action, so callers expecting that contract can
            // read end_by, duration and position in milliseconds as int.
            Intent intent = new Intent("com.mxtech.intent.result.VIEW");
            intent.putExtra("end_by", playbackFinished ? "playback_completion" : "user");
            if (!playbackFinished && player != null) {
                // Duration is left out while it is still unknown (TIME_UNSET).
                if (player.getDuration() != C.TIME_UNSET) {
                    intent.putExtra("duration", (int) player.getDuration());
                }
                if (player.isCurrentMediaItemSeekable()) {
                    // In persistent mode, the stored position is reported instead of the live
                    // player position.
                    if (mPrefs.persistentMode)
                        intent.putExtra("position", (int) mPrefs.nonPersitentPosition);
                    else
                        intent.putExtra("position", (int) player.getCurrentPosition());
                }
            }
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;

        // New intents are handled only while the player or playlist player is shown and the last
        // player used was ExoPlayer. Otherwise they are dropped.
        if (are_same(current_context, "player") || are_same(current_context, "playlist_player")) {
            if (!are_same(last_player_used, "exo")) return;
        }
        else return;

        String action = intent.getAction();
        String type = intent.getType();
        Uri uri = intent.getData();

        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            // A subtitle URI is attached to the current media. Any other URI replaces the media
            // and triggers a subtitle search before the player is rebuilt.
            if (SubtitleUtils.isSubtitle(uri, type)) {
                handleSubtitles(uri);
            } else {
                mPrefs.updateMedia(this, uri, type);
                searchSubtitles();
            }
            focusPlay = true;
            initializePlayer();
        } else if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type)) {
            String sharedUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (sharedUrl != null) {
                Uri sharedUri = Uri.parse(sharedUrl);
                // Shared text is used only when it parses to a URI with a scheme. Plain words are
                // ignored.
                if (sharedUri.isAbsolute()) {
                    mPrefs.updateMedia(this, sharedUri, null);
                    focusPlay = true;
                    initializePlayer();
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSubtitleTextSize(newConfig.orientation);
        updateSubtitleViewMargin();
        updateButtonRotation();
        hideVisibleSystemBars();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        if ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_SCROLL: {
                    float value = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    // Mouse wheel: an upward scroll raises the volume, and the event is always
                    // consumed.
                    Utils.adjustVolume(this, mAudioManager, playerView, value > 0, Math.abs(value) > 1.0f, true);
                    return true;
                }
            }
        } else if (((ev.getSource() & InputDevice.SOURCE_JOYSTICK) ==
                InputDevice.SOURCE_JOYSTICK)
                && ev.getAction() == MotionEvent.ACTION_MOVE) {
            float value = ev.getAxisValue(MotionEvent.AXIS_RZ);
            for (int i = 0; i < ev.getHistorySize(); i++) {
                float historical = ev.getHistoricalAxisValue(MotionEvent.AXIS_RZ, i);
                if (Math.abs(historical) > value) {
                    value = historical;
                }
            }
            // The joystick changes volume only when the RZ axis reaches full deflection (±1.0).
            // These events still go on to the default handler.
            if (Math.abs(value) == 1.0f) {
                Utils.adjustVolume(this, mAudioManager, playerView, value < 0, true, true);
            }
        }
        return super.onGenericMotionEvent(ev);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up is always reported to key_up first, in every context, before the context decides
        // whether the event is consumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            key_up(event.getKeyCode(), event);
        }

        // In the player context, when the controller is not fully shown, every key is consumed.
        // Only key-down events reach onKeyDown, so the system never moves focus or handles back on
        // its own.
        if (are_same(current_context, "player")) {
            if (!controllerVisibleFully) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDown(event.getKeyCode(), event);
                }
                return true; // 👈 consommé, le système ne le traitera pas
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // With the controller fully shown, only back keys and typing in the EPG search
                // field go to onKeyDown. All other down events use the normal view dispatch.
                if (key_is_back(event.getKeyCode()) || get_view_by_id("epg_search_text").hasFocus()) {
                    return onKeyDown(event.getKeyCode(), event);
                }
                else {
                    return super.dispatchKeyEvent(event);
                }
            }
            return super.dispatchKeyEvent(event);
        }

        else {
            // c'est seulement sur ACTION_DOWN que l'on appelle les events
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A true from onKeyDown does not consume the event here: it also passes the event
                // to the default dispatch, so focus navigation still runs. A false result swallows
                // the key.
                if (onKeyDown(event.getKeyCode(), event)) {
                    return super.dispatchKeyEvent(event);
                }

                return true;
            }
            // Outside the player context, key-up events are always consumed after key_up has seen
            // them.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }

            return super.dispatchKeyEvent(event); // laisse passer les autres actions (MOVE, etc.)
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (restoreOrientationLock) {
                // Writing 0 turns auto-rotate back off. This needs the system-settings write
                // permission, and a failure is ignored so result handling still runs.
                Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                restoreOrientationLock = false;
            }
        } catch (Exception ignore) {
        }

        // The player is released before the result is handled and rebuilt at the end. Both happen
        // only for RESULT_OK while ExoPlayer is in use, so a cancelled picker leaves playback
        // alone.
        if (resultCode == Activity.RESULT_OK && is_exoplayer) {
            releasePlayer();
        }

        if (requestCode == 1 || requestCode == 20) {
            if (resultCode == RESULT_OK) {
                resetApiAccess();
                restorePlayState = false;
                Uri uri = data.getData();

                if (requestCode == 1) {
                    boolean uriAlreadyTaken = false;
                    ContentResolver cr = getContentResolver();

                    List<UriPermission> persistedUris = cr.getPersistedUriPermissions();
                    // For request 1, this keeps the storage scope grant and the newly picked URI
                    // if it is already held. Every other persisted read grant is released, so only
                    // the scope and the current media stay persisted.
                    for (UriPermission persisted : persistedUris) {
                        if (persisted.getUri().equals(mPrefs.scopeUri)) {
                            continue;
                        }
                        if (persisted.getUri().equals(uri)) {
                            uriAlreadyTaken = true;
                            continue;
                        }
                        try {
                            cr.releasePersistableUriPermission(persisted.getUri(),
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (SecurityException ignore) {
                        }
                    }
                    if (!uriAlreadyTaken && uri != null) {
                        try {
                            cr.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (SecurityException ignore) {
                        }
                    }
                }

                mPrefs.setPersistent(true);
                mPrefs.updateMedia(this, uri, data.getType());
                if (requestCode == 1) {
                    searchSubtitles();
                }
            }

        } else if (requestCode == 2 || requestCode == 21) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // Only request 2 takes a persistable grant for the subtitle URI. Request 21 uses
                // the URI with whatever temporary access came with it.
                if (requestCode == 2) {
                    try {
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException ignore) {
                    }
                }
                handleSubtitles(uri);
            }

        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                try {
                    // The scope folder needs read and write access. If the grant is refused, the
                    // scope is neither stored nor marked as asked.
                    getContentResolver().takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    mPrefs.updateScope(uri);
                    mPrefs.markScopeAsked();
                    searchSubtitles();
                } catch (SecurityException ignore) {
                }
            }

        } else if (requestCode == 100) {
            // Preferences are reloaded for request 100 whatever the result code is.
            mPrefs.loadUserPreferences();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK && is_exoplayer) {
            initializePlayer();
        }
    }


    public boolean isKeyboardVisible() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View focusedView = getCurrentFocus();
            // A focused EditText that the input method is serving counts as an open keyboard
            // without measuring.
            if (focusedView instanceof EditText && imm.isActive(focusedView)) {
                return true;
            }
        }

        View rootView = findViewById(android.R.id.content);
        if (rootView == null) return false;

        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();

        // Hauteur visible après la barre d'état
        int visibleHeight = rect.bottom - rect.top;
        // The window frame shrinks when the soft keyboard opens. For example, a 1080 px screen
        // with a 700 px visible frame gives 380 > 162, so the keyboard counts as shown. A status
        // bar alone stays under the 15% mark.
        int heightDiff = screenHeight - visibleHeight;

        // Seuil pour détecter l'ouverture clavier (15% de la hauteur écran)
        return heightDiff > screenHeight * 0.15;
    }


    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    public void swipe_left(String view_name) {
    }


    public void swipe_right(String view_name) {
    }


    public void swipe_up(String view_name) {
    }


    public void swipe_down(String view_name) {
    }


    public void hideCursor(EditText editText) {
        if (editText != null) {
            editText.setCursorVisible(false);
        }
    }


    public void clear_any_focus() {
        unfocus_input_text("login_username_text");
        unfocus_input_text("playlist_search_view");
        unfocus_input_text("category_search_view");
        unfocus_input_text("playlist_player_search_view");
        unfocus_input_text("categories_player_search_view");
        unfocus_input_text("epg_search_text");
    }


    private void requestFocusSafely(View view, boolean showk) {
        if (view == null) return;

        // The view is forced enabled, visible and focusable first, because requestFocus refuses
        // views that are not.
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // Nettoyer l'ancien focus dans la hiérarchie
        view.getRootView().clearFocus();

        // Forcer le focus après un court délai si nécessaire
        boolean focused = view.requestFocus();
        if (!focused) {
            // One retry after 50 ms for views that cannot take focus until the next layout pass.
            view.postDelayed(() -> view.requestFocus(), 50);
        }

        if (showk && view instanceof EditText) {
            ((EditText) view).setSelection(((EditText) view).getText().length());
            showKeyboardWithRetry(view);
        }
    }


    private void showKeyboardWithRetry(View view) {
        if (view == null) return;

        // Up to three tries: the first after 300 ms, then 500 ms and 700 ms later (300 + attempts
        // × 200). If focus never arrives, it gives up without showing the keyboard.
        final int[] attempts = {0};
        final Handler handler = new Handler(Looper.getMainLooper());

        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                if (!view.hasFocus()) {
                    view.requestFocus();
                }

                if (view.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    }
                } else if (attempts[0] < 2) {
                    attempts[0]++;
                    handler.postDelayed(this, 300 + (attempts[0] * 200));
                }
            }
        };

        handler.postDelayed(showRunnable, 300);
    }


    public void focus_view(String v, boolean show_keyboard, boolean click, boolean select_) {
        View view = get_view_by_id(v);
        if (view == null) return;

        // Focus changes are ignored until the intro video has ended.
        if (!video_intro_is_ended)
            return;

        if (select_)
            select(v, false);

        requestFocusSafely(view, show_keyboard);

        if (click) {
            get_view_by_id(v).performClick();
        }
    }


    public void clear_focus_from_view(String viewId) {
        View view = get_view_by_id(viewId);
        if (view == null) return;

        view.clearFocus();

        // The keyboard is hidden only if the view still holds focus after clearFocus.
        if (view.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    public void clear_all_focus() {
        View root = this.getWindow().getDecorView().getRootView();
        if (root != null) {
            root.clearFocus();
        }

        clear_focus_from_edit_text_views();
    }


    public void clear_focus_from_edit_text_views() {
        clear_focus_from_view("login_username_text");
        clear_focus_from_view("playlist_search_view");
        clear_focus_from_view("category_search_view");
        clear_focus_from_view("playlist_player_search_view");
        clear_focus_from_view("categories_player_search_view");
        clear_focus_from_view("epg_search_text");
    }


    public void unfocus_input_text(String id_view) {
        // clear focus
        try {
            get_view_by_id(id_view).clearFocus();
        } catch (Exception ignore) {
        }

        // hide cursor
        try {
            hideCursor((EditText) get_view_by_id(id_view));
        } catch (Exception ignore) {
        }

        // The flag stays true for 500 ms. Each call posts its own reset, so the first pending
        // reset clears it even if a later call is still counting. The no-argument Handler needs
        // the calling thread to have a Looper.
        action_from_keyboard = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                action_from_keyboard = false;
            }
        }, 500);
    }


    public void setup_key_event_input(String vinp) {
        EditText texte = (EditText) get_view_by_id(vinp);
        if (texte == null) return;

        // Click listener avec protection de focus
        texte.setOnClickListener(view -> select(vinp, true));
        // Listener des touches clavier
        texte.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While this field is not the selected view, every key is consumed so it cannot
                // receive typing. When it is selected, only the down event of an OK key is
                // consumed.
                if (!are_same(vinp, current_selected_view_name)) {
                    return true;
                }
                return (event.getAction() == KeyEvent.ACTION_DOWN) && is_ok_key(keyCode);
            }
        });

        // TextWatcher avec protection de focus
        texte.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!are_same(vinp, current_selected_view_name)) {
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!are_same(vinp, current_selected_view_name)) {
                    return;
                }

            }
        });
    }

    void play_click_sound(String url) {
        if (url == null || url.trim().isEmpty()) return;

        String s = url.trim();
        // The volume is a percentage, for example 20 gives 0.2f for both channels.
        float vol = volume_click_sound / 100.0f;

        try {
            // Handle res://
            String rawName = null;
            if (s.startsWith("res://")) {
                rawName = s.substring("res://".length());
            } else if (s.startsWith("raw/")) {
                rawName = s.substring("raw/".length());
            } else if (s.startsWith("android.resource://")) {
                // Format: android.resource://package/raw/name
                String[] parts = s.split("/");
                // For android.resource URLs, only the last path segment is used as the raw
                // resource name.
                if (parts.length >= 2) rawName = parts[parts.length - 1];
            }

            if (rawName != null) {
                int resId = getResources().getIdentifier(rawName, "raw", getPackageName());
                if (resId == 0) return; // resource introuvable
                if (soundPool == null) {
                    soundPool = new SoundPool.Builder().setMaxStreams(4).build();
                }
                // Sound ids are cached by the trimmed URL, so each raw resource is loaded into the
                // pool once.
                Integer sId = loadedIds.get(s);
                if (sId == null) {
                    sId = soundPool.load(this, resId, 1);
                    loadedIds.put(s, sId);
                }
                soundPool.play(sId, vol, vol, 0, 0, 1.0f);
                return;
            }

            // asset://
            MediaPlayer mp;
            if (s.startsWith("asset://")) {
                String assetPath = s.substring("asset://".length());
                AssetFileDescriptor afd = getAssets().openFd(assetPath);
                mp = new MediaPlayer();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor can be closed once the data source is set, and prepare runs
                // synchronously afterwards.
                afd.close();
                mp.prepare();
            } else {
                // Try to parse as URI (http:// or file:// or content:// or android.resource://)
                Uri uri;
                if (s.matches("^(https?|file|content|android\\.resource)://.*")) {
                    uri = Uri.parse(s);
                } else {
                    // assume file path
                    uri = Uri.fromFile(new File(s));
                }
                // Use MediaPlayer.create which handles prepare and returns null on failure
                mp = MediaPlayer.create(this, uri);
                if (mp == null) return;
            }

            mp.setVolume(vol, vol);
            // Each MediaPlayer releases itself on completion or on error. No reference is kept.
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.setOnErrorListener((m, w, extra) -> {
                m.release();
                return true;
            });
            mp.start();
        } catch (Exception ignore) {
        }
    }

    void release_click_sound() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            // The ids belonged to the released pool, so the cache is cleared with it.
            loadedIds.clear();
        }
    }


    public String get_context() {

        // List and category contexts are returned only while one of their views is actually
        // visible. Otherwise later checks decide.
        if ((are_same(current_context, "live") || are_same(current_context, "categories"))
                && (is_visible_live() || is_visible_categories_live()))
            return current_context;

        if ((are_same(current_context, "playlist_player") || are_same(current_context, "categories_player"))
                && (is_visible_playlist_player() || is_visible_categories_player()))
            return current_context;

        if (are_same(current_context, "login") && is_visible_login())
            return "login";

        else if (are_same(current_context, "home") && is_visible_home())
            return "home";

        else if (are_same(current_context, "vod_info") && is_visible_vod_info())
            return "vod_info";

        else if (are_same(current_context, "series_info") && is_visible_series_info())
            return "series_info";

        else if (controllerVisible && !are_same(current_context, "epg"))
            return "player";

        else if (is_visible_player() && !are_same(current_context, "epg"))
            return "player";

        else if (!current_context.isEmpty())
            return current_context;

        // Reached only when current_context is empty.
        return last_context;
    }


    public void select_last_item_in_context() {
        // The order of the contains checks matters. "playlist_player" and "categories_player" also
        // contain "playlist" and "categories", so they must be tested first.
        if (current_context.contains("playlist_player")) {
            select_playlist_player_item(last_playlist_player_position_selected);
            return;
        }

        else if (current_context.contains("categories_player")) {
            // Negative stored positions are clamped to 0 before selecting.
            select_categories_player_item(Math.max(0, last_categories_player_position));
            return;
        }

        else if (current_context.contains("categories")) {
            select_category_item(Math.max(0, last_category_position), true);
            return;
        }

        else if (current_context.contains("playlist")) {
            select_playlist_item(Math.max(0, selected_position_gridview_playlist));
            return;
        }

        else if (current_context.contains("home")) {
            select_last_home_item();
            return;
        }
    }


    public void change_context(String to_context, String from_context) {
        // The context is switched before show_player, so the player is shown with "player" already
        // current. The last item is reselected afterwards.
        set_context(to_context, true);

        if (are_same(from_context, "playlist_player")
            && are_same(to_context, "player")) {
                show_player(false);
        }

        select_last_item_in_context();
    }


    public boolean in_view(View v, View v_in) {
        if (v == null || v_in == null) return false;

        // Only a strict ancestor counts, so a view is never "in" itself.
        if (v == v_in) return false;

        ViewParent parent = v.getParent();

        while (parent != null) {
            if (parent == v_in) {
                return true;
            }
            parent = parent.getParent();
        }

        return false;
    }


    public void check_selected_item_after_enter(String item_name) {

    }


    public void set_context(String c, boolean auto_select) {
        // Matching is by substring for the list contexts but exact for player, settings, epg and
        // infobar. An unmatched name leaves current_context unchanged.
        String s = c.toLowerCase();

        // Cleared on every call, including when the context name matches nothing.
        last_key_is_right = false;

        if (s.contains("playlist_player")) {
            current_context = "playlist_player";
            last_context = current_context;

            // Switching between the two player lists redraws the other list when it is visible, so
            // its highlight reflects the new context.
            try {
                if (is_visible_categories_player() && categories_player_adapter != null)
                    categories_player_adapter.notifyDataSetChanged();
            } catch (Exception ignore) {}

            return;
        }

        else if (s.contains("categories_player")) {
            current_context = "categories_player";
            last_context = current_context;

            try {
                if (is_visible_playlist_player() && playlist_player_adapter != null)
                    playlist_player_adapter.notifyDataSetChanged();
            } catch (Exception ignore) {}

            return;
        }

        if (s.contains("home")) {
            current_context = "home";
            last_context = current_context;

            return;
        }

        else if (s.contains("vod_info")) {
            current_context = "vod_info";
            last_context = current_context;

            return;
        }

        else if (s.contains("series_info")) {
            current_context = "series_info";
            last_context = current_context;

            return;
        }

        else if (s.contains("categories")) {
            current_context = "categories";
            last_context = current_context;

            return;
        }

        else if (s.contains("playlist")) {
            current_context = "playlist";
            last_context = current_context;

            return;
        }

        else if (s.contains("login")) {
            current_context = "login";
            last_context = current_context;

            return;
        }

        else if (are_same(s, "player")) {
            current_context = "player";
            last_context = current_context;

            return;
        }

        else if (are_same(s, "settings")) {
            current_context = "settings";
            last_context = current_context;

            return;
        }

        else if (are_same(s, "epg")) {
            current_context = "epg";
            last_context = current_context;

            return;
        }

        else if (are_same(s, "infobar")) {
            current_context = "infobar";
            last_context = current_context;

            return;
        }
    }


    /**
     * A depth-first search that stops at the first focused descendant.
     */
    public boolean focus_in_view(View v) {
        if (v == null) return false;

        if (v.isFocused()) return true;

        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (focus_in_view(child)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Keys that confirm or activate an item.
     */
    boolean is_ok_key(int keyCode) {
        return (keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_BUTTON_START ||
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_BUTTON_A ||
                keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER);
    }

}
