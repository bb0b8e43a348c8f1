package com.player.bayos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.util.RepeatModeUtil;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TimeBar;
import com.squareup.picasso.Picasso;
import java.lang.reflect.Field;

public class PlayerActivity extends Activity {

    public static ExoPlayer player;
    public static long[] chapterStarts;
    private long scrubbingStart;
    public static boolean controllerVisible;
    private boolean scrubbingNoticeable;
    public static boolean controllerVisibleFully;
	
    
    public WebView webViewHome = null;

    // ---------------- Watchdog STREAM : auto-reconnexion live ----------------
    private final android.os.Handler wdHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private Runnable wdRunnable = null;
    private int wdAttempts = 0;
    private volatile boolean wdPendingRecovery = false;
    private volatile boolean wdIsLive = false;
    private volatile long wdMediaGeneration = 0; // invalide les reconnexions en retard
    private volatile String wdLastReason = "";

    // Reconnexion différée sur last_media_url : backoff exponentiel, jusqu'à 5 tentatives.
    private void wdTriggerRecovery(String reason) {
        if (!wdIsLive) return;
        if (wdPendingRecovery) return;                       // déjà une reconnexion planifiée
        if (last_media_url == null || last_media_url.trim().isEmpty()) return;

        // At most five reconnections are scheduled; the next trigger stops the watchdog and asks
        // the user instead. This method only ever increments wdAttempts and never resets it.
        if (wdAttempts >= 5) {
            // Auto-reconnexion stoppée : relance manuelle par l'utilisateur.
            wdStop();
            toast("Flux instable — appuyez sur OK pour relancer");
            return;
        }
        wdAttempts++;
        // Set before posting, so any trigger arriving before the callback runs returns early and
        // only one reconnection is pending at a time.
        wdPendingRecovery = true;
        wdLastReason = reason;

        // Backoff exponentiel : 1000, 2000, 4000, 8000 ms... (cap 15000)
        long delay = (1L << Math.min(wdAttempts - 1, 4)) * 1000L;
        // With the cap, attempts one to five wait 1000, 2000, 4000, 8000 and 15000 ms; the fifth
        // would be 16000 ms (1 << 4 seconds) without the cap.
        if (delay > 15000) delay = 15000;

        if (wdRunnable != null) {
            try {
                wdHandler.removeCallbacks(wdRunnable);
            } catch (Exception e) {
            }
            wdRunnable = null;
        }
        // Capture la génération : si le média change entre la programmation
        // et l'exécution du callback, la tentative est ignorée.
        final long genAtTrigger = wdMediaGeneration;
        wdHandler.postDelayed(() -> {
            // Cleared first, so that even a stale or aborted callback lets the next trigger
            // schedule again.
            wdPendingRecovery = false;
            // Stale : le média a changé — ne pas recharger l'ancienne URL.
            if (wdMediaGeneration != genAtTrigger) return;
            if (!wdIsLive) return;
            if (last_media_url == null || last_media_url.trim().isEmpty()) return;
            // Reconnexion à last_media_url.
            replay_media();
            // The watchdog restarts one second after the reload, unless another recovery was
            // scheduled in the meantime.
            wdHandler.postDelayed(() -> {
                if (!wdPendingRecovery) wdStart();
            }, 1000);
        }, delay);
    }

    public Prefs mPrefs;

    private CoordinatorLayout coordinatorLayout;

    public CustomPlayerView playerView;
    private ImageButton exoPlayPause;
    private ProgressBar loadingProgressBar;

    private CustomDefaultTimeBar timeBar;
    private boolean restorePlayState;
    private boolean isScrubbing;
    private long lastScrubbingPosition;

    private ImageButton buttonAspectRatio;
    private ImageButton buttonRotation;
    private ImageButton exoSettings;
    private TextView titleView;
    private PlayerControlView controlView;

    private PlayerListener playerListener;

    public static boolean isTvBox;

    public static boolean restoreControllerTimeout = false;

    public BrightnessControl mBrightnessControl;

	private AudioManager mAudioManager;
	public boolean frameRendered;
	
	public String config_server = "https://playerco.example/app/";
	public String last_media_url = "";
	
	public int nb_max_home_menu_lines = 21;
	public int[] home_menu_line = new int[nb_max_home_menu_lines];

	private PowerManager.WakeLock screenWakeLock;

	@SuppressLint({"ClickableViewAccessibility", "UnsafeIntentLaunch"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceLandscapeOrientation();
	 	int viewId = R.layout.activity_player;
		

        // Layout direction is forced to LTR, so the controls are not mirrored under right-to-left
        // locales.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        mPrefs = new Prefs(this);

        // Must be set before the listeners and buttons below, several of which branch on it.
        isTvBox = Utils.isTvBox(this);

        setContentView(viewId);
		hideVisibleSystemBars();
        try{
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        catch(Exception e){}
		
        try {
            findViewById(android.R.id.content).setSoundEffectsEnabled(false);
        } catch(RuntimeException ignored) {}
        
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        
		playerView = findViewById(R.id.video_view);
        
		playerView.setKeepScreenOn(true);
		findViewById(android.R.id.content).setKeepScreenOn(true);
		// Gives the custom view a reference back to this activity.
		playerView.player = this;
        
		exoPlayPause = findViewById(R.id.exo_play_pause);
        loadingProgressBar = findViewById(R.id.loading);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setShowFastForwardButton(false);
        playerView.setShowRewindButton(false);
        playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_NONE);
		playerView.setControllerHideOnTouch(true);
		playerView.setControllerAutoShow(false);

        timeBar = playerView.findViewById(R.id.exo_progress);
        timeBar.setPadding(0, 0, 0, 0);
        timeBar.setAdMarkerColor(Color.argb(0, 255, 255, 255));
        timeBar.setPlayedAdMarkerColor(Color.argb(255, 255, 255, 255));
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                // With no player yet, the scrub start is ignored and isScrubbing stays false.
                if (player == null) {
                    return;
                }
                // Remembered so that releasing the thumb resumes playback only if it was playing
                // before.
                restorePlayState = player.isPlaying();
                lastScrubbingPosition = position;
                scrubbingNoticeable = false;
                isScrubbing = true;
				frameRendered = true;
                // A timeout of -1 keeps the controller up for the whole scrub.
                playerView.setControllerShowTimeoutMs(-1);
                scrubbingStart = player.getCurrentPosition();
                // Seeks snap to the nearest sync frame, which previews faster than exact seeking
                // while dragging.
                player.setSeekParameters(SeekParameters.CLOSEST_SYNC);
				reportScrubbing(position);
            }
			
            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                reportScrubbing(position);
                // chapterStarts must be non-null, even if empty, before any scrub. A tick fires
                // each time the thumb crosses a chapter start in either direction, e.g. from 9000
                // to 11000 past a start at 10000.
                for (long chapterStart : chapterStarts) {
                    if (lastScrubbingPosition < chapterStart && position >= chapterStart
                            || lastScrubbingPosition > chapterStart && position <= chapterStart) {
                        playerView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    }
                }
                lastScrubbingPosition = position;
            }
			
            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                playerView.setCustomErrorMessage(null);
                isScrubbing = false;
                if (restorePlayState) {
                    restorePlayState = false;
                    // The 6000 ms controller timeout is put back only on this branch.
                    playerView.setControllerShowTimeoutMs(6000);
                    if (player != null){
                        player.setPlayWhenReady(true);
                    }
                }
            }
        });
        if(!isTvBox){
			Recheck_view();
        }
        buttonAspectRatio = new ImageButton(this, null, 0, R.style.ExoStyledControls_Button_Bottom);
        buttonAspectRatio.setId(2147483547);
        buttonAspectRatio.setContentDescription(getString(R.string.button_crop));
        updatebuttonAspectRatioIcon();
        // Cycles FILL to FIT to ZOOM to FILL; any other mode also goes to FILL.
        buttonAspectRatio.setOnClickListener(view -> {
        final int resizeMode = playerView.getResizeMode();
            // reset any tweaks of scaling and panning
            playerView.setScale(1f);
            
            if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                Utils.showText(playerView, getString(R.string.video_resize_fit));
            } 
            else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) 
            {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                Utils.showText(playerView, getString(R.string.video_resize_crop));
            } 
            else 
            {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                Utils.showText(playerView, "STRETCH");
            }
            updatebuttonAspectRatioIcon();
            resetHideCallbacks();
        });
        // Long-press scaling is offered only on TV boxes running API 24 or later.
        if (isTvBox && (android.os.Build.VERSION.SDK_INT >= 24)) {
            buttonAspectRatio.setOnLongClickListener(v -> {
                scaleStart();
                updatebuttonAspectRatioIcon();
                return true;
            });
        }
        buttonRotation = new ImageButton(this, null, 0, R.style.ExoStyledControls_Button_Bottom);
        buttonRotation.setContentDescription(getString(R.string.button_rotate));
        updateButtonRotation();
        buttonRotation.setOnClickListener(view -> {
            mPrefs.orientation = Utils.getNextOrientation(mPrefs.orientation);
            Utils.setOrientation(this, mPrefs.orientation);
            updateButtonRotation();
            Utils.showText(playerView, getString(mPrefs.orientation.description), 2500L);
            resetHideCallbacks();
        });
        // Still added to the control row on touch devices, but not shown.
        buttonRotation.setVisibility(View.GONE);
		
		findViewById(R.id.layout_login_button).setOnClickListener(v -> login(format_key(((TextView)findViewById(R.id.login_username_text)).getText().toString()), true));
		findViewById(R.id.layout_select_button).setOnClickListener(v -> { });
		findViewById(R.id.layout_login_bottom_icon_settings).setOnClickListener(v -> show_webview("","") );
		findViewById(R.id.bottom_setting_back).setOnClickListener(v -> show_home() );
		try	{
			((EditText)findViewById(R.id.epg_search_text)).addTextChangedListener(new TextWatcher() {
				// Runs on every edit, with no debounce, reloading the EPG with the current text.
				public void afterTextChanged(Editable s) { load_epg("",no_line(String.valueOf(s))); }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
			});	
		}
		catch(Exception e){} 
		findViewById(R.id.layout_live_categories).setFocusable(false);
		findViewById(R.id.layout_live_categories).setFocusableInTouchMode(false);
		findViewById(R.id.category_search_view).setFocusable(false);
		findViewById(R.id.category_search_view).setFocusableInTouchMode(false);
		try	{
			((EditText)findViewById(R.id.category_search_view)).addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) { search_in_categorie(no_line(String.valueOf(s))); }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
			});
	   } catch(Exception e){ }
		findViewById(R.id.playlist_live_top).setFocusable(false);
		findViewById(R.id.playlist_live_top).setFocusableInTouchMode(false);
		findViewById(R.id.playlist_search_view).setFocusable(false);
		findViewById(R.id.playlist_search_view).setFocusableInTouchMode(false);
		try	{
			((EditText)findViewById(R.id.playlist_search_view)).addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) { search_in_playlist_live(no_line(String.valueOf(s))); }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
			});
	   } catch(Exception e){ }
		findViewById(R.id.layout_playlist_player_top).setFocusable(false);
		findViewById(R.id.layout_playlist_player_top).setFocusableInTouchMode(false);
		findViewById(R.id.playlist_player_search_view).setFocusable(false);
		findViewById(R.id.playlist_player_search_view).setFocusableInTouchMode(false);
		try	{
			((EditText)findViewById(R.id.playlist_player_search_view)).addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) { search_in_playlist_player(no_line(String.valueOf(s))); }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
			});
	   } catch(Exception e){ }
		findViewById(R.id.categories_player_search_view).setFocusable(false);
		findViewById(R.id.categories_player_search_view).setFocusableInTouchMode(false);
		try	{
			((EditText)findViewById(R.id.categories_player_search_view)).addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) { search_in_categories_player(no_line(String.valueOf(s))); }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
			});
	   } catch(Exception e){ }


        final int titleViewPaddingHorizontal = Utils.dpToPx(14);
        final int titleViewPaddingVertical = getResources().getDimensionPixelOffset(R.dimen.exo_styled_bottom_bar_time_padding);
        final FrameLayout centerView = playerView.findViewById(R.id.exo_controls_background);
        titleView = new TextView(this);
        titleView.setBackgroundResource(R.color.ui_controls_background);
        titleView.setFocusable(false);
        titleView.setTextColor(Color.WHITE);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextDirection(View.TEXT_DIRECTION_LTR);
        // Placed in the controller background so the title hides and shows with the controls; the
        // content root is the fallback.
        if (centerView != null) {
            centerView.addView(titleView);
        }else {
            final ViewGroup contentRoot = findViewById(android.R.id.content);
            if (contentRoot != null) {
                contentRoot.addView(titleView);
            }
        }
        titleView.setOnClickListener(v -> { /* No-op */ });

        controlView = playerView.findViewById(R.id.exo_controller);
        controlView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
        if (windowInsets != null) {
            view.setPadding(0, 0, 0, 0);
            final int systemWindowInsetLeft = windowInsets.getSystemWindowInsetLeft();
            final int systemWindowInsetRight = windowInsets.getSystemWindowInsetRight();
            // Side padding only where the cutout's safe inset matches the system inset
            final int paddingLeft;
            final int paddingRight;
            // Display cutouts exist only from API 28. Side padding is used only when the cutout's
            // safe inset equals the system inset, e.g. 80 and 80 give 80, while a safe inset of 80
            // with a system inset of 120 gives 0.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && (windowInsets.getDisplayCutout() != null)) {
                paddingLeft = (windowInsets.getDisplayCutout().getSafeInsetLeft() == systemWindowInsetLeft) ? systemWindowInsetLeft : 0;
                paddingRight = (windowInsets.getDisplayCutout().getSafeInsetRight() == systemWindowInsetRight) ? systemWindowInsetRight : 0;
            } else {
                paddingLeft = 0;
                paddingRight = 0;
            }
            Utils.setViewParams(
                    titleView,
                    paddingLeft + titleViewPaddingHorizontal,
                    titleViewPaddingVertical,
                    paddingRight + titleViewPaddingHorizontal,
                    titleViewPaddingVertical,
                    0, 0, 0, 0);
            Utils.setViewParams(findViewById(R.id.exo_bottom_bar), paddingLeft, 0, paddingRight, 0, 0, 0, 0, 0);
            // Only half of the top and bottom insets are added around the error message.
            Utils.setViewMargins(
                    findViewById(R.id.exo_error_message),
                    0,
                    windowInsets.getSystemWindowInsetTop() / 2,
                    0,
                    getResources().getDimensionPixelSize(R.dimen.exo_error_message_margin_bottom) + (windowInsets.getSystemWindowInsetBottom() / 2));
            windowInsets.consumeSystemWindowInsets();
			}
            return windowInsets;
        });
        // Swap in a custom track name provider
        try {
            final CustomDefaultTrackNameProvider trackNameProvider = new CustomDefaultTrackNameProvider(getResources());
            // Private Media3 field, looked up by name; if it is not found, the default track names
            // stay.
            final Field trackNameProviderField = PlayerControlView.class.getDeclaredField("trackNameProvider");
            trackNameProviderField.setAccessible(true);
            trackNameProviderField.set(controlView, trackNameProvider);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Continue without providing custom track names
        }


		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sur écran tactile, demander confirmation si mPrefs.askScope ; sinon passer directement à la suivante.
				if (!isTvBox && mPrefs.askScope) {
					askForScope(false, true);
				} else {
					skipToNext();
				}
			}
		});
		findViewById(R.id.exo_next).setOnClickListener(v -> select_down_playlist_player() );
		findViewById(R.id.exo_prev).setOnClickListener(v -> select_up_playlist_player() );

        exoPlayPause.setOnClickListener(v -> dispatchPlayPause());
        // Consume touches on the bottom bar
		findViewById(R.id.exo_bottom_bar).setOnTouchListener((v, event) -> true);
		playerListener = new PlayerListener();

        mBrightnessControl = new BrightnessControl(this);
        // Restore the last brightness level if not following the system
        if (mPrefs.brightness >= 0) {
            mBrightnessControl.currentBrightnessLevel = mPrefs.brightness;
            mBrightnessControl.setScreenBrightness(
                    mBrightnessControl.levelToBrightness(mBrightnessControl.currentBrightnessLevel));
        }
        playerView.setBrightnessControl(mBrightnessControl);
        final LinearLayout exoBasicControls = playerView.findViewById(R.id.exo_basic_controls);
        final ImageButton exoSubtitle = exoBasicControls.findViewById(R.id.exo_subtitle);
        // A view can have only one parent, so these buttons are detached here before being added
        // to the scrolling row below.
        exoBasicControls.removeView(exoSubtitle);
        exoSettings = exoBasicControls.findViewById(R.id.exo_settings);
        exoBasicControls.removeView(exoSettings);
        final ImageButton exoRepeat = exoBasicControls.findViewById(R.id.exo_repeat_toggle);
        exoBasicControls.removeView(exoRepeat);

        // Long-pressing subtitles opens the system captioning settings, with rotation enabled
        // first.
        exoSubtitle.setOnLongClickListener(v -> {
            enableRotation();
            safelyStartActivityForResult(new Intent(Settings.ACTION_CAPTIONING_SETTINGS), 200);
            return true;
        });
        updateButtons(false);

        // Add player controls buttons to a scrollable horizontal layout.
        final HorizontalScrollView hScroll =
                (HorizontalScrollView) getLayoutInflater().inflate(R.layout.controls, null);
        final LinearLayout controls = hScroll.findViewById(R.id.controls);
        controls.addView(exoSubtitle);
        controls.addView(buttonAspectRatio);
        // Add order sets the left-to-right order of the buttons in the row.
        if (mPrefs.repeatToggle)    controls.addView(exoRepeat);
        if (!isTvBox)               controls.addView(buttonRotation);
        controls.addView(exoSettings);
        exoBasicControls.addView(hScroll);

        // View.setOnScrollChangeListener needs API 23; this check requires 24 or later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            hScroll.setOnScrollChangeListener((view, i, i2, i3, i4) -> resetHideCallbacks());
        }

        playerView.setControllerVisibilityListener(new PlayerView.ControllerVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                controllerVisible = (visibility == View.VISIBLE);
                controllerVisibleFully = playerView.isControllerFullyVisible();
                // The flag is consumed by the first visibility change after it is set.
                if(restoreControllerTimeout){
                    restoreControllerTimeout = false;
                }
            }
        });
    	

try{
webViewHome = (WebView) findViewById(R.id.home_webview);
if( (webViewHome != null) ){
initWebSetting(webViewHome);

 // Lets pages start media without a user gesture.
 webViewHome.getSettings().setMediaPlaybackRequiresUserGesture(false);
webViewHome.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

webViewHome.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(android.webkit.PermissionRequest request) {
                // Accorde les permissions demandées par les pages du serveur de configuration
                try{
                    // Only pages from the configuration server's origin get what they ask for;
                    // every other origin is denied.
                    if (isConfigServerOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }catch(Exception e){}
            }
        });
        
webViewHome.setWebViewClient(createErrorHandlingWebViewClient(webViewHome));
	 
try{
webViewHome.addJavascriptInterface(new WebAppInterface(this,webViewHome,this), "AndroidHome");
}
catch(Exception e){}
// A transparent background lets the player behind the page show through.
webViewHome.setBackgroundColor(0);
// Hardware layer from API 26, software layer below that.
if(android.os.Build.VERSION.SDK_INT >= 26){
webViewHome.setLayerType(View.LAYER_TYPE_HARDWARE, null);
}
else{
webViewHome.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
}

}
}
catch(Exception e){}
	 

		// Guarantees a trailing slash, e.g. "base" becomes "base/". An empty string is left as is,
		// because lastIndexOf returns -1, which equals length - 1.
		if (config_server.toString().lastIndexOf("/") != config_server.toString().length() - 1)
		{
			config_server = config_server+"/";
		}
		
		try{
			setup_key_event_input("login_username_text");
            setup_key_event_input("playlist_search_view");
            setup_key_event_input("category_search_view");
            setup_key_event_input("playlist_player_search_view");
            setup_key_event_input("categories_player_search_view");
            setup_key_event_input("epg_search_text");
		}
		catch(Exception e){}
		
		
		try{
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		catch(Exception e){}
try{
    for(int i = 0; i < nb_max_home_menu_lines; i++) {
        home_menu_line[i] = 0;
    }
    hideVisibleSystemBars();
    // Deferred by 100 ms on the main thread, and load_config always runs before the click handlers
    // are wired.
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            
            load_config("");
            setup_click_events();
        }
    }, 100);
}
catch(Exception e)
{
}
}

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Covers TRIM_MEMORY_RUNNING_LOW and every numerically higher level, including the
        // background ones.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            clearNonEssentialImageCaches();
        }
    }

    // Clear image caches under memory pressure.
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        clearNonEssentialImageCaches();
    }

    private boolean isConfigServerOrigin(android.net.Uri origin) {
        if (origin == null || config_server == null) return false;
        android.net.Uri base = android.net.Uri.parse(config_server);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(origin.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(origin.getHost())
                && base.getPort() == origin.getPort();
    }

    private void clearNonEssentialImageCaches() {
        try {
            // Picasso memory cache via private field "cache".
            Field f = Picasso.class.getDeclaredField("cache");
            f.setAccessible(true);
            Object cache = f.get(Picasso.get());
            if (cache instanceof LruCache) {
                ((LruCache<?, ?>) cache).evictAll();
            }
        } catch (Throwable ignored) {}
        // Kept in its own try, so the disk cache is cleared even when the memory cache step fails.
        try { ImageDiskCache.clear(this); } catch (Throwable ignored) {}
    }

    // ── Écran toujours allumé pendant la lecture ──────────────────────────────
    // PowerManager.WakeLock en complément du FLAG_KEEP_SCREEN_ON posé sur la fenêtre.

private void acquireScreenWakeLock() {
    try {
        // Created only once. Because it is not reference counted, a single release frees it no
        // matter how often it was acquired.
        if (screenWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            screenWakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ON_AFTER_RELEASE,
                    "PLAYERCO:PlayerScreen"
            );
            screenWakeLock.setReferenceCounted(false);
        }
        // The isHeld check prevents a second acquire. There is no timeout, so the lock stays held
        // until it is released.
        if (!screenWakeLock.isHeld()) {
            screenWakeLock.acquire();
        }
    } catch (Exception ex) {
        // ignore
    }
}


}
