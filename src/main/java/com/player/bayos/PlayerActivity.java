package com.player.bayos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Rational;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.session.MediaSession;
import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.media3.common.util.RepeatModeUtil;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TimeBar;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;
import java.lang.reflect.Field;
import android.media.audiofx.AudioEffect;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.common.collect.ImmutableList;
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory;
import java.io.IOException;
import java.util.Objects;
import android.util.DisplayMetrics;
import java.security.SecureRandom;
import java.util.Locale;
import org.json.JSONException;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.app.PendingIntent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import androidx.core.content.FileProvider;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import android.widget.AdapterView;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import java.net.URLEncoder;
import java.util.Comparator;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.widget.ScrollView;
import android.content.pm.ActivityInfo;
import android.view.Display;
import android.view.WindowInsets;
import android.widget.Toast;
import android.webkit.WebSettings;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URLConnection;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import android.graphics.Outline;
import android.graphics.Path;
import android.net.wifi.WifiManager;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.content.ContentResolver;
import android.content.UriPermission;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import androidx.media3.common.util.Util;
import android.graphics.Typeface;
import android.provider.DocumentsContract;
import android.view.accessibility.CaptioningManager;
import androidx.media3.common.PlaybackException;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;

/**
 * Activity that runs every screen of the app (login, home grid, live lists, VOD and series info,
 * player) by toggling layout visibility and tracking the active screen in current_context. The
 * player and a few flags are static, so they are shared by every instance of this class.
 */
@UnstableApi
public class PlayerActivity extends Activity {

	private static final String ACTION_MEDIA_CONTROL = "media_control";
	static final String API_DURATION = "duration";
	static final String API_END_BY = "end_by";
	static final String API_POSITION = "position";
	static final String API_RETURN_RESULT = "return_result";
	static final String API_SUBS = "subs";
	static final String API_SUBS_ENABLE = "subs.enable";
	static final String API_SUBS_NAME = "subs.name";
	static final String API_TITLE = "title";
	/**
	 * Controller hide delay in milliseconds, which is 6 s.
	 */
	public static final int CONTROLLER_TIMEOUT = 6000;
	private static final int CONTROL_TYPE_PAUSE = 2;
	private static final int CONTROL_TYPE_PLAY = 1;
	private static final String EXTRA_CONTROL_TYPE = "control_type";
	private static final int REQUEST_CHOOSER_SCOPE_DIR = 10;
	private static final int REQUEST_CHOOSER_SUBTITLE = 2;
	private static final int REQUEST_CHOOSER_SUBTITLE_MEDIASTORE = 21;
	private static final int REQUEST_CHOOSER_VIDEO = 1;
	private static final int REQUEST_CHOOSER_VIDEO_MEDIASTORE = 20;
	private static final int REQUEST_PAUSE = 2;
	private static final int REQUEST_PLAY = 1;
	private static final int REQUEST_SETTINGS = 100;
	private static final int REQUEST_SYSTEM_CAPTIONS = 200;
	private static final int UPDATE_CONNECT_TIMEOUT_MS = 30000;
	private static final String UPDATE_FILENAME = "update.apk";
	/**
	 * The read timeout is 600000 ms, which is 10 minutes, against a 30000 ms connect timeout.
	 */
	private static final int UPDATE_READ_TIMEOUT_MS = 600000;
	private static final String UPDATE_SUBDIR = "update_apks";
	/**
	 * Watchdog durations are in milliseconds and are compared against SystemClock.elapsedRealtime,
	 * which keeps counting through deep sleep and ignores wall-clock changes.
	 */
	private static final long WD_BUFFERING_TIMEOUT_LIVE_MS = 15000L;
	private static final long WD_FROZEN_TIMEOUT_MS = 15000L;
	private static final long WD_HEALTHY_PLAYBACK_MS = 30000L;
	private static final int WD_MAX_ATTEMPTS = 5;
	private static final long WD_MAX_BACKOFF_MS = 15000L;
	private static final long WD_START_TIMEOUT_MS = 20000L;
	private static final long WD_TICK_INTERVAL_MS = 2000L;

	/**
	 * 239/100 is 2.39, the widest allowed ratio. rationalLimitTall is its inverse, about 0.418.
	 */
	final Rational rationalLimitWide = new Rational(239, 100);
	final Rational rationalLimitTall = new Rational(100, 239);
	public static boolean isTvBox;
	public static boolean haveMedia;

	/**
	 * These static fields are shared by every instance of the activity and outlive any single one.
	 */
	public static ExoPlayer player;
	public static LoudnessEnhancer loudnessEnhancer;
	public static int boostLevel = 0;
	public static boolean focusPlay = false;
	public static boolean locked = false;
	public static boolean restoreControllerTimeout = false;
	public static boolean shortControllerTimeout = false;
	/**
	 * Static, so the flag survives recreation of the activity.
	 */
	private static boolean inBackground = false;
	/**
	 * Static, so it outlives this activity. Once the FFmpeg-capable factory fails to construct,
	 * every later live setup in this process uses default renderers.
	 */
	private static volatile boolean nextRendererBlacklisted = false;
	public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;
	public static int selected_position_gridview_playlist = 0;
	public static ArrayList<PlaylistPlayerModel> array_playlist_player_model_search = null;

//context de la vue (login - home - live...)
	public static String current_context = "login"; // this is the current gui context
	public static Snackbar snackbar;
	private BroadcastReceiver mReceiver;
	private AudioManager mAudioManager;
	private TextView titleView;
	public static long[] chapterStarts;
	private PlayerControlView controlView;
	/**
	 * Static, so it is shared by every instance of this activity.
	 */
	public static boolean controllerVisible;
	public static boolean controllerVisibleFully;
	public BrightnessControl mBrightnessControl;
	public Prefs mPrefs;
	private ImageButton exoPlayPause;
	private ImageButton exoSettings;
	private ImageButton buttonAspectRatio;
	private ImageButton buttonRotation;
	private ProgressBar loadingProgressBar;
	public VideoView mVideoView = null;
	public CustomPlayerView playerView;
	private CustomDefaultTimeBar timeBar;
	private CoordinatorLayout coordinatorLayout;
	private PlayerListener playerListener;
	private DefaultTrackSelector trackSelector;
	private ExoPlaybackException errorToShow;
	private DisplayManager.DisplayListener displayListener;
	private DisplayManager displayManager;
	// Screen wake lock, released while the activity is paused.
	private PowerManager.WakeLock screenWakeLock;
	public Thread chaptersThread;
	public Thread frameRateSwitchThread;
	public boolean frameRendered;

	private boolean apiAccess;
	private boolean apiAccessPartial;
	private String apiTitle;
	private List<MediaItem.SubtitleConfiguration> apiSubs = new ArrayList<>();
	private boolean intentReturnResult;
	private boolean isScrubbing;
	private long lastScrubbingPosition;
	private boolean scrubbingNoticeable;
	private long scrubbingStart;
	private Uri nextUri;
	private Thread nextUriThread;
	private boolean play;
	private boolean playbackFinished;
	private boolean restoreOrientationLock;
	// Transient state for saving the state of the player
	private boolean restorePlayState;
	private boolean restorePlayStateAllowed;

	public WebView webViewHome = null;
	WebView webViewSettings = null;
	private boolean settingsPagePreloaded = false;

	private boolean isScaling = false;
	private boolean isScaleStarting = false;
	private float scaleFactor = 1.0f;
	
	private MediaSession mediaSession;

//SubTitles
	private SubtitleFinder subtitleFinder;
	private float subtitlesScale;
	private boolean is_exoplayer = false;

	/**
	 * Starts as a no-op so it can be posted or removed before a real hider is assigned, without a
	 * null check.
	 */
	private Runnable barsHider = () -> {};

	public String last_codec_video="";
	private boolean needReplayOnResume = false;
	public String default_click_sound_source = "";
	public int nb_tentative_replay_for_vod = 3;
	private final AtomicLong playUrlRequestId = new AtomicLong(0L);

	// ---------------- Watchdog STREAM : auto-reconnexion live ----------------
	// Live playback watchdog state
	private final Handler wdHandler = new Handler(Looper.getMainLooper());
	private Runnable wdRunnable = null;
	private int wdAttempts = 0;
	private volatile long wdPlaybackRequestedAt = 0L;
	private volatile long wdLastFrameAt = 0L;
	private volatile long wdBufferingSince = 0L;
	private volatile long wdHealthySince = 0L;
	private volatile boolean wdFirstFrameSeen = false;
	private volatile boolean wdPendingRecovery = false;
	private volatile boolean wdIsLive = false;
	private volatile long wdMediaGeneration = 0L; // invalide les reconnexions en retard
	private volatile String wdLastReason = "";

	// --- Home video preparation tracking ---
	private final Handler homeVideoHandler = new Handler(Looper.getMainLooper());
	private Runnable pendingHomeVideoRunnable = null;
	private volatile boolean homeVideoPreparing = false;

	/**
	 * Any exception from the orientation request is ignored, so a refused change does not abort
	 * the caller.
	 */
	private void forceLandscapeOrientation() {
		try {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} catch (Exception ignored) {}
	}

	/**
	 * Live detection is a case-insensitive "live" substring match on current_category_type. Any
	 * other type stops the watchdog.
	 */
	private void wdOnPlaybackRequested() {
		long now = SystemClock.elapsedRealtime();
		wdIsLive = (current_category_type != null && current_category_type.toLowerCase().contains("live"));
		// Generation counter, bumped on every playback request.
		wdMediaGeneration++;
		// The generation is bumped before the live check, so non-live requests advance it too.
		if (!wdIsLive) { wdStop(); return; }
		wdPlaybackRequestedAt = now;
		wdLastFrameAt = 0;
		wdBufferingSince = 0;
		wdHealthySince = 0;
		wdFirstFrameSeen = false;
		wdPendingRecovery = false;
		wdStart();
	}
	/**
	 * Each rendered frame refreshes wdLastFrameAt, which is the reference for the frozen-frame
	 * case. It also marks the first frame, which ends the startup case.
	 */
	private void wdOnFrameRendered() { if(!wdIsLive) return; wdLastFrameAt = SystemClock.elapsedRealtime(); wdFirstFrameSeen = true; }
	private void wdOnStateChanged(int state) {
		if(!wdIsLive) return; long now = SystemClock.elapsedRealtime();
		// The buffering start is kept from the first buffering event, so repeated buffering
		// callbacks do not restart the timeout. Buffering also restarts the healthy-playback
		// clock.
		if(state==Player.STATE_BUFFERING) { if(wdBufferingSince==0) wdBufferingSince=now; wdHealthySince=0; }
		else if(state==Player.STATE_READY) { wdBufferingSince=0; }
		else if(state==Player.STATE_ENDED || state==Player.STATE_IDLE) { wdBufferingSince=0; wdHealthySince=0; }
	}
	/**
	 * The healthy clock starts at the first switch to playing and is cleared on any stop.
	 * Continuous playback is required to reach WD_HEALTHY_PLAYBACK_MS.
	 */
	private void wdOnIsPlayingChanged(boolean playing) { if(!wdIsLive) return; if(playing) { if(wdHealthySince==0) wdHealthySince=SystemClock.elapsedRealtime(); } else { wdHealthySince=0; } }
	/**
	 * Errors on non-live content only hide the loading indicator. Live errors go straight to
	 * recovery, without waiting for a tick.
	 */
	private void wdOnError(String type) { if(!wdIsLive){try{updateLoading(false);}catch(Exception ignored){}return;} wdTriggerRecovery("CASE_D_error: "+type); }
	/**
	 * New content picked by the user restores the full retry budget and the renderer choice, so
	 * recovery history from the previous stream is not carried over.
	 */
	private void wdOnUserNewContent() { wdAttempts=0; nextRendererBlacklisted=false; }
	/**
	 * Resets timing state but leaves wdAttempts and wdPlaybackRequestedAt untouched. The retry
	 * budget therefore survives a stop and restart of the watchdog.
	 */
	private void wdStop() { if(wdRunnable!=null){try{wdHandler.removeCallbacks(wdRunnable);}catch(Exception ignored){}wdRunnable=null;} wdPendingRecovery=false; wdFirstFrameSeen=false; wdLastFrameAt=0; wdBufferingSince=0; wdHealthySince=0; }

	/**
	 * wdStop runs first, so only one tick chain exists at a time.
	 */
	private void wdStart() {
		wdStop();
		wdRunnable = new Runnable() {
			@Override public void run() {
				try { wdTick(); } catch (Exception ignored) {}
				// A runnable reposts itself only while it is still the current wdRunnable. Once
				// wdStop clears the field or wdStart replaces it, the old chain ends after its
				// current run. Exceptions from a tick are swallowed so the chain keeps running.
				if (wdRunnable == this) wdHandler.postDelayed(this, WD_TICK_INTERVAL_MS);
			}
		};
		wdHandler.postDelayed(wdRunnable, WD_TICK_INTERVAL_MS);
	}

	/**
	 * Runs every WD_TICK_INTERVAL_MS and checks three stall cases in order: A, B, C. The first
	 * that matches triggers recovery and ends the tick. Timeouts are only noticed on a tick, so
	 * they can fire up to 2000 ms late. For example, the 20000 ms start timeout is seen on the
	 * first tick at or after 20 s.
	 */
	private void wdTick() {
		if (!wdIsLive) return;
		final ExoPlayer p = player; if (p == null) return;
		// While a recovery is pending, ticks do nothing, so one stall cannot trigger a second
		// recovery before the first has run.
		if (wdPendingRecovery) return;
		if (last_media_url == null || last_media_url.trim().isEmpty()) return;
		long now = SystemClock.elapsedRealtime();
		int state = p.getPlaybackState(); boolean pwr = p.getPlayWhenReady(); boolean playing = p.isPlaying();
		if (state==Player.STATE_READY && playing && pwr) {
			if (wdHealthySince==0) wdHealthySince=now;
			// The attempt count is cleared only after 30000 ms of uninterrupted ready, playing and
			// playWhenReady state. A stream that recovers briefly and stalls again keeps counting
			// attempts.
			if (wdAttempts>0 && now-wdHealthySince>=WD_HEALTHY_PLAYBACK_MS) wdAttempts=0;
		}
		// Case A: no frame has been seen since the request and the player is still buffering or
		// idle. The time is measured from wdPlaybackRequestedAt, not from the last state change.
		if (!wdFirstFrameSeen && wdPlaybackRequestedAt>0 && (state==Player.STATE_BUFFERING||state==Player.STATE_IDLE)) { long elapsed=now-wdPlaybackRequestedAt; if(elapsed>=WD_START_TIMEOUT_MS){wdTriggerRecovery("CASE_A_startup_blocked ("+elapsed+"ms)");return;} }
		if (wdFirstFrameSeen && state==Player.STATE_READY && playing && pwr && wdLastFrameAt>0) {
			// HLS is recognised only from the URL: it ends in .m3u8, optionally followed by a
			// query or fragment. HLS gets the 15000 ms frozen threshold and every other stream
			// gets 8000 ms.
			long elapsed=now-wdLastFrameAt; boolean watchdogIsHls=last_media_url!=null&&last_media_url.toLowerCase().matches(".*\\.m3u8(?:[?#].*)?$"); long frozenThreshold=watchdogIsHls?WD_FROZEN_TIMEOUT_MS:8000L;
			// Only a non-HLS freeze sets the static nextRendererBlacklisted flag. It stays set
			// across later playbacks until wdOnUserNewContent clears it.
			if(elapsed>=frozenThreshold){if(!watchdogIsHls&&!nextRendererBlacklisted)nextRendererBlacklisted=true;wdTriggerRecovery("CASE_B_frozen_frame ("+elapsed+"ms)");return;}
		}
		// Case C only counts buffering while playWhenReady is true, so a paused player that is
		// buffering never times out. If no state event set wdBufferingSince, the tick starts the
		// clock itself.
		if (state==Player.STATE_BUFFERING&&pwr) { if(wdBufferingSince==0) wdBufferingSince=now; long elapsed=now-wdBufferingSince; if(elapsed>=WD_BUFFERING_TIMEOUT_LIVE_MS){wdTriggerRecovery("CASE_C_buffering_timeout ("+elapsed+"ms)");return;} }
	}

	public String app_version="18.6";
	public String config_server="https://primary.example/app/";
	public String config_server_backup_1="http://primary.example/app/";
	public String config_server_backup_2="http://secondary.example/app/";
	public String config_server_backup_3="https://secondary.example/app/";
	public String config_server_backup_4="https://mirror-one.example/apps/tv/app/";
	public String config_server_backup_5="https://node.mirror-two.example/apps/tv/app/";
	public String config_server_backup_6="https://mirror-three.example/apps/tv/app/";
	/**
	 * Minimum gap between two accepted selections in each select_*_item method.
	 */
	public int speed_post_delay_ms=50; // delay in ms before a new select is accepted
	public int max_retry_config_loading=6;
	private String last_login_attempt="";
	private String last_retry_operation="config";
	private boolean config_request_in_progress=false;
	private volatile boolean configLayoutsReady = false;
	private boolean initialHomeLoadPending = false;
	private boolean initialHomeLoadStarted = false;
	private boolean homeReloadPending = false;

//Settings
	public String default_user_key="";
	public String default_server="";
	public String default_server_config="";
	public String default_username="";
	public String default_password="";
	public String default_config="";
	public String default_contact_url="";
	public String default_player="exo";
	public String device_mac="";
	public String action_on_leave_player="";
	public String first_logged_context="home";

	public String last_title_player="";
	public String last_stream_id="";
	public String last_stream_extension="";
	public String last_stream_icon="";
	public String current_category_type="";
	public String last_media_url="";
	public String last_series_info="";
	public String last_category_json_result="";
	public String last_playlist_live_result="";
	public String last_category_id="";
	public String m3u_url="";
	public String m3u_content="";
	public String m3u_categories_live="";
	public String m3u_categories_movies="";
	public String m3u_categories_series="";
	public String playlist_sort="";
	public String gridview_categories_player_has_type="";
	public String context_before_alert="";
	public String views_ids="";
	public String current_selected_view_name=""; // the  current selected view name
	

	public String last_selected_view_theme="";  // last selected view theme applied on.
	public String last_selected_view_unselect_theme="";  // last selected view theme applied on unselect.
	public String last_live_context="";
	public String epg_stream_id="";

	//HOME
	/**
	 * Indexed first by home_menu_line_number, then by clicked_home_menu_line_number within that
	 * line.
	 */
	public ArrayList<HomeMenuModel>[] home_menu_model = null;
	public HomeMenuView [] gridview_home_menu = null; // link to the grid
	public RecyclerView category_live_list = null;
	// Home Items.
	public GridView gridview_categories = null;
	public ArrayList<CategoryModel> array_category_model = null;
	public CategoryAdapter category_adapter;

	public CategoriesPlayerAdapter categories_player_adapter ;
	public GridView gridview_categories_player = null; // categories player context
    public static ArrayList<CategoriesPlayerModel> array_categories_player_model=null;

	public PlaylistPlayerAdapter playlist_player_adapter = null;
	public GridView gridview_playlist_player = null; // current gridview player items.
    
	public GridView gridview_playlist_live = null;
	public GridPlaylistAdapter playlist_adapter;
    public ArrayList<GridPlaylistModel> array_playlist_model = null;

	public RecyclerView gridview_series_seasons = null;
	public RecyclerView.Adapter series_seasons_adapter;
    public RecyclerView.LayoutManager series_seasons_LayoutManager;
    public ArrayList<SeriesSeasonsModel> array_series_info_model;

	public EPGAdapter epg_adapter = null;
	public GridView grid_epg = null;
	public ArrayList<EPGModel> array_epg_model = null;
	public JSONArray home_menu=null;
    public JSONObject layout_config = null;
	private ThemeEngine themeEngine = null;
    public JSONObject construct_config = null;
    public JSONObject main_server = null;
    public JSONObject js_config = null;


	public boolean show_recent_added=false;
	public boolean show_all_in_one=false;
	public boolean start_playing=true;

	public  boolean is_timeshift=false;


	public boolean home_menu_inited = false;
	public boolean home_menu_resized = false;
	public boolean home_menu_first_clicked = false;

	public boolean first_touch = false;
	public boolean long_press_player = false;


	public boolean login_input_focused=false;

	public boolean search_epg_focused=false;
	public boolean search_playlist_player_focused=false;
	public boolean search_categories_player_focused=false;
	public boolean search_categories_focused=false;
	public boolean search_playlist_focused=false;

	public boolean epg_focused = true;

	public boolean full_epg_set=false;

	public boolean writing_mode=false;
	public boolean click_icon_favorite=false;
	public Boolean category_is_inited=false;
	public int background_image_selected_item_size=0;
	public int default_background_color_selected_item=0xEE1A8888;
	public int default_background_color_selected_item_off=0x50000000;
	public BitmapDrawable [] background_image_selected_item=null;
	public int index_request=0;
	public int home_menu_nb_categories=0;

	public int default_height_epg=270;



	public int last_categories_player_position=0;
	public int nb_items_player_categories=0;

	public int last_playlist_player_position=0;
	/**
	 * Column count used by the grid's up and down moves.
	 */
	public int nb_item_per_line_gridview_live=4;
	public int nb_items_playlist_player=0;

	public int last_series_info_position=0;
	public int last_vod_info_position=0;
	/**
	 * Index at which server categories start in the list. It is 2 after favorites and history,
	 * plus one each for "new added" and "all categories".
	 */
	public int first_category_item_to_select=2;
	public int last_category_position=0;
	public int home_menu_line_number=0;

	public int clicked_home_menu_line_number=0;

	public int last_key_action=0;
	public int last_epg_position=-1;

	public int height_cur_epg_item=100;
	public Long day_ref_epg=0L;

	/**
	 * Extra key codes compared alongside the D-pad codes. Until set, they hold 111111.
	 * 111111 is a placeholder so remapped direction keys match nothing until real codes are
	 * assigned.
	 */
	public int key_code_left=111111;
	public int key_code_right=111111;
	public int key_code_up=111111;
	public int key_code_down=111111;
	public View current_selected_view=null; // current selected
	public View current_control_focused_view=null;


	public int nb_max_home_menu_lines=21;
	/**
	 * Remembered column for each home row, indexed by row number, so only rows 0 to 20 have a
	 * slot.
	 *
	 * Field initializers run in declaration order, so this array and swiped_menus and
	 * first_menu_item_pos get nb_max_home_menu_lines, which is 21, as their length. Changing that
	 * field later does not resize them.
	 */
	public int[] home_menu_line = new int[nb_max_home_menu_lines];
	public int last_home_column_number=0;
	public int width_home_gridview=0;
	public int height_home_gridview=0;
	public float click_down_horizontal_start=0.0f;
	public float click_down_horizontal_end=0.0f;
	public float click_down_vertical_start=0.0f;
	public float click_down_vertical_end=0.0f;

	public int volume_click_sound=20;
	private SoundPool soundPool;


	public String category_text_value_favorite="MY FAVORITES";
	public String category_text_value_history="MY HISTORIES";
	public String category_text_value_recent="NEW ADDED";
	public String category_text_value_all_categories="ALL CATEGORIES";

	public String current_playing_type="live";

	public int welcome_video_first_duration=12;
	public boolean home_video_loop = true;

	public int buffer_timeout_error=20;


	public String welcome_video_first_url="";

	public String last_json_string_playlist="";
	public String last_search_playlist="";


	private int systemInsetsTop = 0;
	private int systemInsetsBottom = 0;
	private int systemInsetsLeft = 0;
	private int systemInsetsRight = 0;
	private boolean insetsObtained = false;


	public boolean show_playlist_player_icons = false;
	// Active update dialog reference - used to avoid leaks if activity is destroyed while dialog is open
	private AlertDialog updateDialog = null;
	private volatile boolean updateDownloadInProgress = false;
	private File pending_update_apk = null;
	public boolean ffmpegEncoder = false;

	public String last_message="";

	public String deviceName = "";
	public boolean config_is_loaded=false;
	public  String default_bg_home="";
	public  String default_bg_playlist="";



	private boolean videoLoading = false;

	JSONObject jsconfig_theme = null;

	public  String last_video_home_src="";


	public String current_home_video="";
	public boolean video_intro_is_ended=false;
	public boolean mute_videos_home=true;



	public boolean protected_play_home_video=false;




	public boolean auto_login_fired=false;
	public boolean login_fired=false;
	public boolean login_handled=false;
	public boolean first_access=true;


	// Guards against reloading more than once per second
	public boolean protect_loading_categories=true;
	public boolean protect_loading_playlist=true;

	String last_vod_info_id = "";
	String last_vod_info_title = "";
	String last_vod_info_cover = "";
	String last_series_info_id = "";
	String last_series_info_title = "";
	String last_series_info_cover = "";
	public boolean enable_epg=false;

	public boolean channel_has_epg=false;




	public boolean filter_playlist_protection=true;
	public boolean show_home_after_login=false;
	public boolean logged_success=false;
	public boolean webview_home_inited=false;
	public boolean protected_show_home=false;
	public boolean protected_click_home_item=true;
	public boolean protected_select_home_item=true;

	///////////////////////////////// All Select Items.

	public boolean protected_select_playlist=true;
	public boolean protected_select_categories=true;
	public boolean protected_select_playlist_player=true;
	public boolean protected_select_categories_player=true;

	public  String last_playlist_background="";
	public String last_last_playlist_background="";

	public boolean[] swiped_menus = new boolean[nb_max_home_menu_lines];
	public int[] first_menu_item_pos = new int[nb_max_home_menu_lines];
	public boolean start_optimisation = false;
	public int bind_called = 0;


	boolean theme_menu_vertical_home_inited = false;
	String last_item_vertical_menu_selected = "";
	public int last_home_position_selected = -1;
	/**
	 * The size is fixed at 20 and is not tied to nb_max_home_menu_lines.
	 */
	public int[] first_open_menu = new int[20];
	public String bg_home = "";
	public boolean first_select_home = true;
	public boolean initial_home_view = true;
	public int n_inform = 0;
	public boolean infobar_navigable = false;
	// Recheck timer
	private final Handler recheckHandler = new Handler(Looper.getMainLooper());
	private boolean recheckScheduled = false;

	public  boolean is_playing_with_webview=false;
	public boolean web_player_enabled=true;
	public String last_playlist_player_type="live";
	public String last_season_id="";
	public int last_playlist_player_position_selected=0;
	/**
	 * Active backend for the current media source; {@code "exo"} when media is played through ExoPlayer.
	 */
	public  String last_player_used="exo";

	public int index_js_vod=0;
	public String last_played_url="";
	private String vodReplaySourceUrl="";
	String last_search_playlist_player="";


	public boolean action_from_keyboard=false;
	/**
	 * Maps a trimmed click-sound URL to its id in the current soundPool. It is emptied whenever
	 * the pool is released.
	 */
	private final Map<String, Integer> loadedIds = new HashMap<>();
	public String last_context="";
	public boolean key_up_ok=true;

	public boolean last_key_is_right=false;
	public int last_key=0;
	public boolean key_down_ok=true;


    // Reconnexion différée sur last_media_url : backoff exponentiel, jusqu'à 5 tentatives.
    private void wdTriggerRecovery(String reason) {
        if (!wdIsLive) return;
        if (wdPendingRecovery) return;                       // déjà une reconnexion planifiée
        if (last_media_url == null || last_media_url.trim().isEmpty()) return;

        // At most five reconnections are scheduled; the next trigger stops the watchdog and asks
        // the user instead. This method only ever increments wdAttempts and never resets it.
        if (wdAttempts >= WD_MAX_ATTEMPTS) {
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
        if (delay > WD_MAX_BACKOFF_MS) delay = WD_MAX_BACKOFF_MS;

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

	@SuppressLint({"ClickableViewAccessibility", "UnsafeIntentLaunch"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceLandscapeOrientation();
		

        // Layout direction is forced to LTR, so the controls are not mirrored under right-to-left
        // locales.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        mPrefs = new Prefs(this);

        // Must be set before the listeners and buttons below, several of which branch on it.
        isTvBox = Utils.isTvBox(this);

        setContentView(R.layout.activity_player);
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
                    playerView.setControllerShowTimeoutMs(CONTROLLER_TIMEOUT);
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
            safelyStartActivityForResult(new Intent(Settings.ACTION_CAPTIONING_SETTINGS), REQUEST_SYSTEM_CAPTIONS);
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
webViewHome = findViewById(R.id.home_webview);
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
		if (config_server.lastIndexOf("/") != config_server.length() - 1)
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

    private void clearNonEssentialImageCaches() {
        try {
            // Picasso memory cache via private field "cache".
            Field f = Picasso.class.getDeclaredField("cache");
            f.setAccessible(true);
            Object cache = f.get(Picasso.get());
            if (cache instanceof Cache) {
                ((Cache) cache).clear();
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

    /**
     * Releases only if held. Exceptions are swallowed so onPause still completes.
     */
    private void releaseScreenWakeLock() {
        try {
            if (screenWakeLock != null && screenWakeLock.isHeld()) {
                screenWakeLock.release();
            }
        } catch (Exception ignored) {}
    }


    /**
     * Callbacks are cleared first so none runs after the dialog and WebViews below are torn down.
     */
    @Override
    protected void onDestroy() {
        // Cancel any pending rechecks
        try { recheckHandler.removeCallbacksAndMessages(null); } catch (Exception ignored) {}

        // Close update dialog if still showing
        try {
            if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
        } catch (Exception ignored) {}
        updateDialog = null;

        // Cancel any pending home-video prepare callbacks
        try {
            if (homeVideoHandler != null) {
                homeVideoHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ignored) {}
        pendingHomeVideoRunnable = null;
        homeVideoPreparing = false;

        try { wdStop(); } catch (Exception ignored) {}

        // Release WebViews cleanly.
        try {
            // Blank the page and drop the JS bridge before destroy. The field is nulled so later
            // null checks skip it.
            if (webViewHome != null) {
                webViewHome.stopLoading();
                webViewHome.loadUrl("about:blank");
                webViewHome.removeAllViews();
                webViewHome.removeJavascriptInterface("AndroidHome");
                webViewHome.destroy();
                webViewHome = null;
            }
        } catch (Exception ignored) {}

        try {
            if (webViewSettings != null) {
                webViewSettings.stopLoading();
                webViewSettings.loadUrl("about:blank");
                webViewSettings.removeAllViews();
                webViewSettings.removeJavascriptInterface("Android");
                webViewSettings.destroy();
                webViewSettings = null;
            }
        } catch (Exception ignored) {}

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-assert landscape orientation
        forceLandscapeOrientation();

        // Keep screen ON while active
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (playerView != null) {
            playerView.setKeepScreenOn(true);
        }
        acquireScreenWakeLock();

        // Resume pending APK install once the install permission is granted
        if (pending_update_apk != null && pending_update_apk.exists()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Resume the install only once the user has granted install permission. This check
            // exists on API 26 and above.
            if (getPackageManager().canRequestPackageInstalls()) {
                // The field is cleared before installing so a later onResume does not start the
                // same install again.
                File apk_to_install = pending_update_apk;
                pending_update_apk = null;
                install_update_apk(apk_to_install);
            }
        }

        // If these checks throw, execution falls through to the resume logic below.
        try {
            if (are_same(current_context, "home")) {
                show_home();
            }

            // Contexts other than the two player contexts skip playback restoration.
            if (!are_same(current_context, "player") && !are_same(current_context, "playlist_player")) {
                return;
            }
        } catch (Exception ignored) {}

        restorePlayStateAllowed = true;
        // Replay needs both flags. onStop sets needReplayOnResume but not inBackground, so replay
        // happens only after onUserLeaveHint.
        if (inBackground) {
            inBackground = false;
            if (needReplayOnResume) {
                needReplayOnResume = false;
                if (are_same(current_context, "player") || are_same(current_context, "playlist_player")) {
                    if (!last_media_url.isEmpty()) {
                        replay_media();
                    }
                }
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        inBackground = true;
        needReplayOnResume = true;
        super.onUserLeaveHint();
    }

    /**
     * Only the player contexts rebuild the player. Failures are swallowed so onStart always
     * completes.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            if (!(are_same(current_context, "player") || are_same(current_context, "playlist_player"))) {
                return;
            }
            is_exoplayer = true;

            if (Build.VERSION.SDK_INT >= 31 && playerView != null) {
                playerView.removeCallbacks(barsHider);
            }
            initializePlayer();
            updateButtonRotation();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        // Release KEEP_SCREEN_ON / FLAG_KEEP_SCREEN_ON while paused/backgrounded.
        releaseScreenWakeLock();
        if (playerView != null) {
            playerView.setKeepScreenOn(false);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onPause();

        // Persist playback state while paused
        try { savePlayer(); } catch (Exception ignored) {}
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (Build.VERSION.SDK_INT >= 31 && playerView != null) {
                playerView.removeCallbacks(barsHider);
            }

            if (playerView != null) {
                playerView.setCustomErrorMessage(null);
            }

            // No save here because onPause has already saved.
            releasePlayer(false);

            if (mVideoView != null) {
                mVideoView.pause();
            }

        } catch (Exception ignored) {
        }

        // Mark that playback should resume when returning from another app.
        needReplayOnResume = true;
    }

    public void initializePlayer() {
        videoLoading = false;
        last_player_used = "exo";
        is_exoplayer = true;
        initializeExoPlayer();
    }

    public void replay_media() {
        if (!(are_same(current_context, "player") || are_same(current_context, "playlist_player"))) {
            return;
        }

        // Restart 1000 ms later on the main thread. A blank URL returns to home. A category
        // containing "live" in any case, such as "Live TV", goes through play_url; everything else
        // goes through play_vod.
        new Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            boolean noMediaUrl = (last_media_url == null || last_media_url.trim().isEmpty());
            if (noMediaUrl) {
                show_home();
                return;
            }

            if (current_category_type != null && current_category_type.toLowerCase().contains("live")) {
                play_url(last_media_url);
            } else {
                play_vod(last_media_url);
            }

        }, 1000);
    }




    private void initializeExoPlayer() {
        videoLoading = false;

        // Live is decided by a case-insensitive "live" substring in the category. A null category
        // counts as not live.
        boolean isLive = (current_category_type != null) && current_category_type.toLowerCase().contains("live");

        playerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
        last_codec_video = "";
        haveMedia = mPrefs.mediaUri != null;
        // Remove the listener before release so tearing down the old player does not call back
        // into it.
        if (player != null) {
            player.removeListener(playerListener);
            player.clearMediaItems();
            player.release();
            player = null;

        }

        trackSelector = new DefaultTrackSelector(this);

        if (mPrefs.tunneling) trackSelector.setParameters(
                trackSelector.buildUponParameters().setTunnelingEnabled(true));

        if (isLive) {
            // For live streams, allow switching across MIME types and non-seamless switches.
            // Exceeding constraints is preferred over selecting no video track.
            trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                            .setAllowVideoMixedMimeTypeAdaptiveness(true)
                            .setAllowVideoNonSeamlessAdaptiveness(true)
                            .setExceedVideoConstraintsIfNecessary(true));
        }

        // These TS flags reach only the DefaultMediaSourceFactory paths. HLS sources built below
        // do not receive this extractors factory.
        DefaultExtractorsFactory extractorsFactory =
                new DefaultExtractorsFactory().setTsExtractorFlags(
                        DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
                                | DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS
                                | DefaultTsPayloadReaderFactory.FLAG_IGNORE_SPLICE_INFO_STREAM);

        androidx.media3.exoplayer.DefaultRenderersFactory renderersFactory;
        if (isLive) {
            if (nextRendererBlacklisted) {
                // Previously failed - default renderers, no FFmpeg
                renderersFactory = new androidx.media3.exoplayer.DefaultRenderersFactory(this);
            } else {
                try {
                    NextRenderersFactory nextFactory = new NextRenderersFactory(this);
                    nextFactory.setExtensionRendererMode(
                            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
                    nextFactory.setEnableDecoderFallback(true);
                    renderersFactory = nextFactory;
                } catch (Exception e) {
                    // Fall back to the default renderers and remember the failure so the next live
                    // start skips the attempt.
                    nextRendererBlacklisted = true;
                    renderersFactory = new androidx.media3.exoplayer.DefaultRenderersFactory(this);
                }
            }
        } else {
            renderersFactory = new androidx.media3.exoplayer.DefaultRenderersFactory(this);
        }

        // A null media URI becomes an empty string here.
        String urlForBuffer = mPrefs.mediaUri == null ? "" : mPrefs.mediaUri.toString();
        // Matches when the lowercased URI ends in ".m3u8", optionally followed by a query or
        // fragment. For example "a.M3U8?t=1" matches, but "a.m3u8.bak" does not. A null media URI
        // becomes "" and never matches.
        boolean initialMediaIsHLS = urlForBuffer.toLowerCase().matches(".*\\.m3u8(?:[?#].*)?$");

        androidx.media3.exoplayer.DefaultLoadControl loadControl;
        // Arguments are min buffer, max buffer, buffer needed to start, and buffer needed to
        // resume after a rebuffer, all in ms. DefaultLoadControl rejects a start or resume value
        // above the min buffer. Here, live HLS keeps 2.5–10 s buffered, starts after 1 s and
        // resumes after 2 s.
        if (isLive && initialMediaIsHLS) {

            loadControl = new androidx.media3.exoplayer.DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                            2500,
                            10000,
                            1000,
                            2000
                    )
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
        } else if (isLive) {

            // Live non-HLS starts and resumes once 1.5 s is buffered, which is exactly the min
            // buffer.
            loadControl = new androidx.media3.exoplayer.DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                            1500,
                            10000,
                            1500,
                            1500
                    )
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
        } else {
            // VOD keeps 5–30 s buffered and starts after 2.5 s. Prioritizing time means the
            // duration targets hold even after the byte target is reached.
            loadControl = new androidx.media3.exoplayer.DefaultLoadControl.Builder()

                    .setBufferDurationsMs(
                            5_000,
                            30_000,
                            2_500,
                            5_000)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
        }


        androidx.media3.exoplayer.source.MediaSource.Factory mediaSourceFactory;

        // Same test on the same string as initialMediaIsHLS. Routing depends on mPrefs.mediaUri,
        // not last_media_url.
        boolean mediaIsHLS = urlForBuffer.toLowerCase().matches(".*\\.m3u8(?:[?#].*)?$");

        if (mediaIsHLS) {

            // 1. Configure networking (User-Agent and cross-protocol redirection)
            androidx.media3.datasource.DefaultHttpDataSource.Factory httpDataSourceFactory = new androidx.media3.datasource.DefaultHttpDataSource.Factory()
                    .setUserAgent("BayosPlayer")
                    .setAllowCrossProtocolRedirects(true);

            // 2. Wrap the HTTP factory with DefaultDataSource to support both local and remote paths
            androidx.media3.datasource.DataSource.Factory dataSourceFactory = new androidx.media3.datasource.DefaultDataSource.Factory(this, httpDataSourceFactory);

            // 3. Build the HlsMediaSource.Factory for .m3u8 routes
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .setTimestampAdjusterInitializationTimeoutMs(10_000L)
                    .setUseSessionKeys(true);

            mediaSourceFactory = hlsFactory;

        } else if (isLive) {

            // Live non-HLS uses the factory's default data source, so the user agent and timeouts
            // set on the other paths do not apply here.
            mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(
                    this, extractorsFactory);
            
        } else {

            androidx.media3.datasource.DefaultHttpDataSource.Factory httpFactory = new androidx.media3.datasource.DefaultHttpDataSource.Factory()
                    .setUserAgent("BayosPlayer")
                    .setAllowCrossProtocolRedirects(true)
                    .setConnectTimeoutMs(30_000)
                    .setReadTimeoutMs(60_000);

            // Wrap with DefaultDataSource to support local storage paths
            androidx.media3.datasource.DataSource.Factory dataSourceFactory = new androidx.media3.datasource.DefaultDataSource.Factory(this, httpFactory);


            mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(
                    dataSourceFactory, extractorsFactory);
        }

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(mediaSourceFactory);

        player = playerBuilder.build();
        // WAKE_MODE_NETWORK keeps CPU and Wi-Fi awake during playback. A failure here does not
        // stop setup.
        try { player.setWakeMode(C.WAKE_MODE_NETWORK); } catch (Exception ignored) {}


        playerView.setPlayer(player);


        if (isLive) {
            // For live playback, both the first-frame callback and the per-frame metadata listener
            // below report to wdOnFrameRendered.
            player.addAnalyticsListener(new androidx.media3.exoplayer.analytics.AnalyticsListener() {
                @Override
                public void onRenderedFirstFrame(
                        androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime,
                        Object output,
                        long renderTimeMs) {
                    wdOnFrameRendered();
                }
            });
        }



        if (isLive) {
            player.setVideoFrameMetadataListener((presentationTimeUs, releaseTimeNs, format, mediaFormat) -> wdOnFrameRendered());
        }

        // -1 keeps the controller from auto-hiding. The restore branch below changes the timeout
        // to 6000 ms.
        playerView.setControllerShowTimeoutMs(-1);

        locked = false;
        // Reset so chapter markers from the previous item are not shown.
        chapterStarts = new long[0];


        if (haveMedia) {
            timeBar.setBufferedColor(0x33FFFFFF);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerView.setScale(1.0f);
            updatebuttonAspectRatioIcon();

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build();

            // true lets the player handle audio focus itself.
            player.setAudioAttributes(audioAttributes, true);



            MediaItem.Builder mediaItem = new MediaItem.Builder()
                    .setUri(mPrefs.mediaUri);

            String uri = mPrefs.mediaUri == null ? "" : mPrefs.mediaUri.toString();
            String u = uri.toLowerCase();
            boolean uriLooksHls = u.matches(".*\\.m3u8(?:[?#].*)?$");

            if (uriLooksHls) {
                // HLS is tagged explicitly. Live non-HLS is forced to MPEG-TS rather than left to
                // inference from the URI.
                mediaItem.setMimeType(androidx.media3.common.MimeTypes.APPLICATION_M3U8);
            } else if (isLive) {
                mediaItem.setMimeType(androidx.media3.common.MimeTypes.VIDEO_MP2T);
            }

            // Subtitles are attached only with apiAccess and a non-empty list.
            if (apiAccess && apiSubs.size() > 0) mediaItem.setSubtitleConfigurations(apiSubs);
            long seekPos = 0;

            // Only non-HLS VOD resumes from the saved position. HLS and live items are given 0.
            if (!uriLooksHls && !isLive) {
                seekPos = mPrefs.getPosition();
            }

            player.setMediaItem(mediaItem.build(), seekPos);

            notifyAudioSessionUpdate(true);

             videoLoading = true;

            updateLoading(true);
            play = true;
            player.setPlayWhenReady(true);


            if (titleView != null && !last_title_player.isEmpty()) {

                titleView.setText(utf8(last_title_player));

                View iconTitle = get_view_by_name("home_icon_player_detail");

                if (iconTitle instanceof TextView) {
                    ((TextView) iconTitle).setText(utf8(last_title_player));
                }

                titleView.setVisibility(View.VISIBLE);
            }

            updateButtons(true);
        }

        // The listener is attached before prepare so no preparation callbacks are missed.
        player.addListener(playerListener);
        player.prepare();
        // restorePlayState is set by releasePlayer when the player was playing and restoring was
        // allowed. It is consumed once here.
        if (restorePlayState) {
            restorePlayState = false;
            if (are_same(current_context, "player")) {
                playerView.showController();
                playerView.setControllerShowTimeoutMs(CONTROLLER_TIMEOUT);
            }
            player.setPlayWhenReady(true);

        }
    }


    private void savePlayer() {
        // Nothing is saved without a player.
        if (player == null) return;
        mPrefs.updateBrightness(mBrightnessControl.currentBrightnessLevel);
        mPrefs.updateOrientation();
        if (haveMedia) {
            // The position is stored only when the item is seekable. Live positions are therefore
            // not written back.
            if (player.isCurrentMediaItemSeekable()) mPrefs.updatePosition(player.getCurrentPosition());
            mPrefs.updateMeta(
                    getSelectedTrack(C.TRACK_TYPE_AUDIO),
                    getSelectedTrack(C.TRACK_TYPE_TEXT),
                    playerView.getResizeMode(),
                    playerView.getVideoSurfaceView().getScaleX(),
                    player.getPlaybackParameters().speed);
        }
    }

    public void releasePlayer() {
        releasePlayer(false);
    }

    /**
     * The watchdog stops first. Saving must happen before release because savePlayer reads the
     * player.
     */
    public void releasePlayer(boolean save) {
        wdStop();
        if (save) {
            savePlayer();
        }
        if (player != null) {
            notifyAudioSessionUpdate(false);
            if (mediaSession!= null) {
                mediaSession.release();
            }
            // Remember to resume on the next initialization if playback was active when released.
            if (player.isPlaying() && restorePlayStateAllowed) {
                restorePlayState= true;
            }
            player.removeListener(playerListener);
            player.clearMediaItems();
            player.release();
            // Detach the view so it does not keep a released player.
            if(playerView!=null)playerView.setPlayer(null);
            player = null;
        }
        updateButtons(false);

    }

    /**
     * Stops and releases the ExoPlayer instance.
     */
    public void stop_exo_player() {
        if (player != null) {
            notifyAudioSessionUpdate(false);
            
            if (mediaSession != null) {
                mediaSession.release();
            }
            
            player.isPlaying();
            
            player.removeListener(playerListener);
            player.clearMediaItems();
            player.release();
            player = null;
        }
        updateButtons(false);
    }

    /**
     * Returns true if the ExoPlayer instance is currently playing.
     */
    public boolean isExoPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Fully stops ExoPlayer, clears media items, and resets the PlayerView.
     */
    public void stopExoPlayerOnly() {
        // Stop and release the player
        releasePlayer(true);
        
        // Explicitly clear the media
        haveMedia = false;
        
        // Clear the player view
        playerView.setPlayer(null);
        titleView.setText("");
        
        // Hide player controls
        updateButtons(false);
        
        // Hide any visible UI elements
        hide_elements_player();
        
    }

    public void stop_playing() {
        webViewSettings.loadUrl("file:///android_asset/empty.html");
        stop_exo_player();
    }


    void updateButtons(boolean hasMedia) {
        Utils.setButtonEnabled(this,  buttonAspectRatio, hasMedia);
    }

    void showError(ExoPlaybackException error) {
        String errorString = null;
        String errorGeneral= error.getLocalizedMessage();
        if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = error.getRendererException();
            errorString= cause.getLocalizedMessage();
        } else if (error.type == ExoPlaybackException.TYPE_UNEXPECTED) {
            RuntimeException cause = error.getUnexpectedException();
            errorString= cause.getLocalizedMessage();
        }
        else  if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            IOException cause = error.getSourceException();
            errorString= cause.getLocalizedMessage();
        } else {
            errorString = errorGeneral;
        }
        showSnack(errorGeneral, errorString);
    }

    /**
     * The offset is measured from scrubbingStart. Once it exceeds 1000 ms either way, the notice
     * stays on for later calls. For example, position 65000 with scrubbingStart 60000 shows +5000 ms
     * formatted.
     */
    void reportScrubbing(long position) {
        long diff = position - scrubbingStart;
        if (Math.abs(diff) > 1000) scrubbingNoticeable = true;
        if (scrubbingNoticeable) {
            playerView.clearIcon();
            playerView.setCustomErrorMessage(Utils.formatMilisSign(diff));
        }
        // Seek only after a frame has rendered, then clear the flag so the next seek waits for the
        // next frame.
        if (frameRendered) {
            frameRendered= false;
            if (player != null) player.seekTo(position);
        }
    }


    /**
     * No-op without a player. Loading UI is toggled only in the "player" context, not in
     * "playlist_player".
     */
    void updateLoading(boolean isLoading) {
        if (player == null) return;

        if (last_media_url.isEmpty()) {
            hide_elements_player();
            return;
        }

        if (!are_same(current_context, "player")) {
            return;
        }

        if (isLoading) {
            exoPlayPause.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else  {
            loadingProgressBar.setVisibility(View.GONE);
            exoPlayPause.setVisibility(View.VISIBLE);
            if (focusPlay) {
                focusPlay = true;
                exoPlayPause.requestFocus();
            }
        }
    }

    /**
     * Tells audio-effect apps that this session opened or closed. Content type is sent only on
     * open. A SecurityException from the broadcast is ignored.
     */
    private void notifyAudioSessionUpdate(boolean active) {
        if (player == null) return;
        int id;
        String behavior;
        try {
            id = player.getAudioSessionId();
             behavior = active ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION
                    : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION;
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(behavior);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, id);
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (active) intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        try {
            sendBroadcast(intent);
        } catch (SecurityException e) {
        }
    }



    @Nullable
    private TrackGroup getTrackGroupFromFormatId(@C.TrackType int type, String formatId) {
        if (formatId == null && type == C.TRACK_TYPE_AUDIO) return null;
        if (player == null) return null;
        ImmutableList<Tracks.Group> trackGroups = player.getCurrentTracks().getGroups();
        for (Tracks.Group trackGroup : trackGroups) {
            if (trackGroup.getType() != type) continue;
            TrackGroup mediaTrackGroup = trackGroup.getMediaTrackGroup();
            Format format = mediaTrackGroup.getFormat(0);
            if (Objects.equals(formatId, format.id)) {
                return mediaTrackGroup;
            }
        }
        return null;
    }

    public void setSelectedTracks(@Nullable String selectedSubtitleTrackFormatId, @Nullable String selectedAudioTrackFormatId) {
        // "#none" disables default and forced text tracks. It does nothing when there is no track
        // selector.
        if ("#none".equals(selectedSubtitleTrackFormatId)) {
            if(trackSelector==null) return;
            trackSelector.setParameters(trackSelector.buildUponParameters().setDisabledTextTrackSelectionFlags(C.SELECTION_FLAG_DEFAULT | C.SELECTION_FLAG_FORCED));
        }
        TrackGroup subtitleTrackGroup = getTrackGroupFromFormatId(C.TRACK_TYPE_TEXT, selectedSubtitleTrackFormatId);
        TrackGroup audioTrackGroup = getTrackGroupFromFormatId(C.TRACK_TYPE_AUDIO, selectedAudioTrackFormatId);
        TrackSelectionParameters.Builder mOverrideBuilder = new TrackSelectionParameters.Builder(this);
        TrackSelectionOverride override = null;
        ArrayList<Integer> tracks = new ArrayList<>();
        // Each override selects track 0 of its group.
        tracks.add(0);
        if (subtitleTrackGroup!= null) {
            override = new TrackSelectionOverride(subtitleTrackGroup, tracks);
            mOverrideBuilder.addOverride(override);
        }
        if (audioTrackGroup != null) {
            override = new TrackSelectionOverride(audioTrackGroup, tracks);
            mOverrideBuilder.addOverride(override);
        }

        // When both groups are found, override holds the audio one. Only that override is applied
        // to the player.
        if (player != null) {
            TrackSelectionParameters.Builder trackSelectionParametersBuilder = player.getTrackSelectionParameters().buildUpon();
            if (override != null) {
                trackSelectionParametersBuilder.setOverrideForType(override);
            }
            player.setTrackSelectionParameters(trackSelectionParametersBuilder.build());
        }
    }


    private boolean hasOverrideType(int trackType){
        // Needs a non-null player.
        TrackSelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
        for (TrackSelectionOverride t : trackSelectionParameters.overrides.values()) {
            if (t.getType() == trackType){
                return true;
            }
        }
        return false;
    }

    public String getSelectedTrack(int trackType) {
        if (player == null)
            return null;
        Tracks tracks = player.getCurrentTracks();
        if (!tracks.isTypeSelected(trackType)) {
            return "#none";
        }
        // Audio is reported only when the user picked a track explicitly
        if (trackType == C.TRACK_TYPE_AUDIO && !hasOverrideType(C.TRACK_TYPE_AUDIO)) {
            return null;
        }

        ImmutableList<Tracks.Group> trackGroups = tracks.getGroups();
        for (Tracks.Group trackGroup : trackGroups) {
            if (trackGroup.isSelected() && trackGroup.getType() == trackType) {
                for (int i = 0; i < trackGroup.length; i++) {
                    if (trackGroup.isTrackSelected(i)) return trackGroup.getTrackFormat(i).id;
                }
            }
        }
        return null;
    }

    public String getWebAccountInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("appName", "BAYOS");
            info.put("version", app_version == null ? "" : app_version);
            info.put("username", default_username == null ? "" : default_username);
            info.put("deviceId", getUniqueDeviceId() == null ? "" : getUniqueDeviceId());
            info.put("resetCode", get_mac_user() == null ? "" : get_mac_user());
            info.put("mac", get_mac() == null ? "" : get_mac());
            info.put("server", default_server == null ? "" : default_server);
            info.put("loggedIn", default_username != null && !default_username.trim().isEmpty());
            info.put("context", current_context != null ? current_context : "");
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    public String getWebPlayerState() {
        JSONObject state = new JSONObject();
        try {
            state.put("title", last_title_player == null ? "" : last_title_player);
            state.put("url", last_media_url == null ? "" : last_media_url);
            state.put("player", "exo");
            state.put("type", current_playing_type == null ? "" : current_playing_type);
            state.put("context", current_context != null ? current_context : "");
            boolean playing = player != null && player.isPlaying();
            long position = player == null ? 0 : Math.max(0, player.getCurrentPosition());
            long duration = player == null ? 0 : Math.max(0, player.getDuration());
            state.put("playing", playing);
            state.put("position", position);
            state.put("duration", duration);
        } catch (JSONException ignored) {
        }
        return state.toString();
    }

    public void webPausePlayback() {
        runOnUiThread(() -> {
            try {
                if (player != null) {
                    player.pause();
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void webResumePlayback() {
        runOnUiThread(() -> {
            try {
                if (player != null) {
                    player.play();
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void webTogglePlayback() {
        runOnUiThread(() -> {
            try {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    webPausePlayback();
                } else {
                    webResumePlayback();
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void webSeekBy(long deltaMs) {
        runOnUiThread(() -> {
            try {
                if (player == null || !player.isCurrentMediaItemSeekable()) {
                    return;
                }
                long target = Math.max(0, player.getCurrentPosition() + deltaMs);
                long duration = player.getDuration();
                if (duration > 0) {
                    target = Math.min(target, duration);
                }
                player.seekTo(target);
            } catch (Exception ignored) {
            }
        });
    }

    public void webSetVolume(int volume) {
        int safe = Math.max(0, Math.min(100, volume));
        runOnUiThread(() -> {
            try {
                if (player != null) {
                    player.setVolume(safe / 100f);
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void webRefreshSettings() {
        runOnUiThread(() -> {
            try {
                settingsPagePreloaded = false;
                show_webview("", "");
            } catch (Exception ignored) {
            }
        });
    }

    public String get_mac_user(){
        String cle=filegetcontents("usermac");
        if(cle==null || cle.trim().length()<2) {
            cle=generate_key();
            fileputcontents("usermac",cle);
        }
        return cle.trim();
    }
    public String generate_key() {
        String characters = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            int randomIndex = random.nextInt(characters.length());
            key.append(characters.charAt(randomIndex));
        }

        return key.toString();
    }

    public String getUniqueDeviceId() {
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }
    public void hide_alert(){
        View alertLayout=findViewById(R.id.layout_alert);
        alertLayout.setVisibility(View.GONE);
    }
    public void alert(String toShow){
        show_webview(toShow, "");
    }

    public void hide_webview(){
        is_playing_with_webview=false;
        if(is_visible("layout_settings") && webViewSettings!=null){
            webViewSettings.loadUrl("file:///android_asset/empty.html");
        }
        View settingsLayout=findViewById(R.id.layout_settings);
        settingsLayout.setVisibility(View.GONE);
    }
    public void show_webview( final String toShow, final String url){
        try {

            current_selected_view_name="";
            if(webViewSettings==null){
                webViewSettings=findViewById(R.id.webview_settings);
                if(webViewSettings==null)
                    return;
                initWebSetting(webViewSettings);
                webViewSettings.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webViewSettings.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webViewSettings.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    try {
                        if (isConfigServerOrigin(request.getOrigin())) {
                            request.grant(request.getResources());
                            return;
                        }
                        for (String resource : request.getResources()) {
                            if (PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID.equals(resource)) {
                                request.grant(new String[]{resource});
                                return;
                            }
                        }
                        request.deny();
                    } catch (Exception ignored) {
                    }
                }
            });
                webViewSettings.setWebViewClient(createErrorHandlingWebViewClient(webViewSettings));
                try {
                    webViewSettings.addJavascriptInterface(new WebAppInterface(PlayerActivity.this, webViewSettings, PlayerActivity.this), "Android");
                } catch (Exception ignored) {
                }
                try {
                    webViewSettings.setLayerType(View.LAYER_TYPE_NONE, null);
                } catch (Exception ignored) {
                }
            }

            String macuser=get_mac_user();
            String uid=getUniqueDeviceId();

            if(config_server.lastIndexOf("/")!=(config_server.length()-1)){
                config_server+="/";
            }

            if(url.isEmpty()){
                hide_all(true, false, true);
                hide_controls();
            }

            if(isKeyboardVisible())
                hideKeyboard();

            show_bg("settings");
            View settingsLayout=findViewById(R.id.layout_settings);
            settingsLayout.setVisibility(View.VISIBLE);

            set_context("settings", false);

            if(webViewSettings==null)
                return;

            final boolean isMessage = (toShow != null && !toShow.isEmpty());
            if(isMessage)
                last_message=toShow;
            webViewSettings.post(() -> {
                try {
                    if(isMessage){
                        webViewSettings.loadUrl("file:///android_asset/dialog.html");
                    }else{
                        String finalUrl=url;
                        if(finalUrl.isEmpty()){
                            finalUrl=config_server+"settings.php?uid="+uid+"&macuser="+macuser+"&version="+app_version+"&username="+Uri.encode(filegetcontents("userkey"))+"&mac="+get_mac();
                    }
                        webViewSettings.loadUrl(finalUrl);
                    }
                } catch (Exception ignored) {
                }
            });
        } catch (Exception e){
        }
    }

    private boolean isConfigServerOrigin(Uri origin) {
        if (origin == null || config_server == null)
            return false;
        Uri base = Uri.parse(config_server);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(origin.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(origin.getScheme())
                && base.getPort() == origin.getPort();
    }

    public void show_info_bar(String menuTitle){
        if(default_username.isEmpty()) {
            show_login();
        }else{
            current_selected_view_name = "";
            set_context("infobar", false);
        }
    }
    public boolean isAmazon() {
        return deviceName.toLowerCase().contains("amazon");
    }

    private String getDeviceInfoQueryParams() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        deviceName = model;
        if (!manufacturer.isEmpty() && !model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            deviceName = manufacturer + " " + model;
        }

        return "&device_name=" + Uri.encode(deviceName)
                + "&device_model=" + Uri.encode(model)
                + "&device_manufacturer=" + Uri.encode(manufacturer)
                + "&device_brand=" + Uri.encode(Build.BRAND == null ? "" : Build.BRAND)
                + "&device=" + Uri.encode(Build.DEVICE == null ? "" : Build.DEVICE)
                + "&device_product=" + Uri.encode(Build.PRODUCT == null ? "" : Build.PRODUCT)
                + "&device_hardware=" + Uri.encode(Build.HARDWARE == null ? "" : Build.HARDWARE)
                + "&android_version=" + Uri.encode(Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "")
                + "&android_sdk=" + Build.VERSION.SDK_INT;
    }

    void load_config(String url_config){
        if (config_request_in_progress) {
            return;
        }
        config_request_in_progress = true;
        last_retry_operation = "config";

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float density = getResources().getDisplayMetrics().density;

        String config_params = "config3.php?version="+Uri.encode(app_version)+"&uid="+Uri.encode(String.valueOf(getUniqueDeviceId()))+"&macuser="+Uri.encode(get_mac_user())+"&ExtraSystemWidth="+getExtraSystemWidth()+"&density="+density+"&screenWidth="+getResources().getDisplayMetrics().widthPixels+"&screenHeight="+getResources().getDisplayMetrics().heightPixels+"&dpHeight="+(displayMetrics.heightPixels/density)+"&dpWidth="+(displayMetrics.widthPixels/density)+"&userkey="+Uri.encode(filegetcontents("userkey"))+getDeviceInfoQueryParams();

        ArrayList<String> candidateUrls = new ArrayList<>();
        if(url_config != null && !url_config.trim().isEmpty()){
            candidateUrls.add(url_config.trim());
        }else{
            String[] configServers = {
                    config_server,
                    config_server_backup_1,
                    config_server_backup_2,
                    config_server_backup_3,
                    config_server_backup_4,
                    config_server_backup_5,
                    config_server_backup_6
            };

            for(String server : configServers){
                if(server == null || server.trim().isEmpty())
                    continue;
                String currentServer = server.trim();
                if(!currentServer.endsWith("/"))
                    currentServer += "/";
                String currentUrl = currentServer + config_params;
                if(!candidateUrls.contains(currentUrl))
                    candidateUrls.add(currentUrl);
            }
        }

        show_loader();
        new Thread(() -> requestConfigCandidate(candidateUrls), "BAYOS-Config").start();
    }

    private void requestConfigCandidate(ArrayList<String> candidateUrls){
        String selectedContent = null;
        String selectedUrl = "";
        JSONObject selectedJson = null;

        for(String currentUrl : candidateUrls){
            String currentContent = url_get_contents(currentUrl);
            if(currentContent == null || currentContent.trim().isEmpty())
                continue;

            try {
                JSONObject currentJson = new JSONObject(currentContent);
                if(currentJson.has("home_menu") && currentJson.get("home_menu") instanceof JSONArray){
                    selectedContent = currentContent;
                    selectedUrl = currentUrl;
                    selectedJson = currentJson;
                    break;
                }
            } catch (Exception ignored) {
            }
        }

        final String response = selectedContent;
        final String responseUrl = selectedUrl;
        final JSONObject parsedConfig = selectedJson;

        runOnUiThread(() -> {
            config_request_in_progress = false;
            hide_loader();

            if(response != null){
                config_is_loaded = true;
                fileputcontents("user_config", response);
                apply_config(response, responseUrl, parsedConfig);
                return;
            }

            config_is_loaded = false;
            String old_config = filegetcontents("user_config");
            if(old_config.contains("home_menu")){
                apply_config(old_config, "");
            }else{
                // No check on the bundled config: its Retry loads the config, then checks.
                auto_login_fired = true;
                apply_config(asset_get_contents("config.html"), "");
                auto_login_fired = false;
                last_message = "{\"type\":\"error\",\"category\":\"config_unavailable\",\"title\":\"BAYOS\",\"message\":\"Impossible de charger la configuration. Vérifiez votre connexion Internet puis réessayez.\",\"buttons\":[{\"label\":\"Retry\",\"action\":\"load_config\",\"primary\":true},{\"label\":\"Exit\",\"action\":\"exit\"}]}";
                show_webview(last_message, "");
            }
        });
    }

    public void retryConfigLoading(){
        runOnUiThread(() -> {
            if(config_request_in_progress)
                return;
            last_message = "";
            load_config("");
        });
    }

    public void retryLastLogin(){
        runOnUiThread(() -> {
            String uu = last_login_attempt;
            if(uu == null || uu.trim().isEmpty()){
                try {
                    uu = ((EditText)findViewById(R.id.login_username_text)).getText().toString();
                } catch (Exception ignored) {
                }
            }

            if(uu == null || uu.trim().isEmpty()){
                show_login();
            }else{
                login(uu, true);
            }
        });
    }

    public void retryLastOperation(){
        if("login".equals(last_retry_operation)){
            retryLastLogin();
        }else{
            retryConfigLoading();
        }
    }

    public void dismissMessage(){
        hide_webview();
        show_home();
    }
    void error_config(){
        last_message="{\"type\":\"error\",\"category\":\"config_unavailable\",\"title\":\"BAYOS\",\"message\":\"Error configs.\",\"buttons\":[{\"label\":\"Retry\",\"action\":\"load_config\",\"primary\":true},{\"label\":\"Exit\",\"action\":\"exit\"}]}";
        show_webview(last_message, "");
    }

    void apply_config(String configJson, String configUrl){
        apply_config(configJson, configUrl, null);
    }

    private void apply_config(String configJson, String source, JSONObject parsedConfig)
    {
        hide_all(true, false, true);
        initialHomeLoadPending = false;
        initialHomeLoadStarted = false;
        homeReloadPending = false;
        home_menu_inited = false;
        configLayoutsReady = false;
        try
        {
            js_config = parsedConfig != null ? parsedConfig : new JSONObject(configJson);
            try{ home_menu = js_config.getJSONArray("home_menu"); home_menu_nb_categories = home_menu.length(); } catch(Exception err){ error_config(); return;}
            try
            {
                main_server = js_config.getJSONObject("main_server");
                if( main_server.getString("dns_server").length() > 1 && main_server.getString("https_port").length() > 1 ){ default_server = "https://"+main_server.getString("dns_server")+":"+main_server.getString("https_port"); }
                if( main_server.getString("dns_server").length() > 1 && main_server.getString("http_port").length() > 1 ){ default_server = "http://"+main_server.getString("dns_server")+":"+main_server.getString("http_port"); }
                if( main_server.getString("default_username").length() > 1 && main_server.getString("default_password").length() > 1 ){ default_username = main_server.getString("default_username"); default_password = main_server.getString("default_password"); }
                default_server_config = default_server;
            }
            catch(Exception err){ error_config(); return;}

            try{ 
                JSONObject jsconfig_player = js_config.getJSONObject("player");
                if(jsconfig_player.getString("action_on_leave_player").length() > 1){ action_on_leave_player = jsconfig_player.getString("action_on_leave_player"); }
            } catch(Exception err){  }
            
            try
            {
                jsconfig_theme = js_config.has("theme") ? js_config.getJSONObject("theme") : new JSONObject();
                try{ default_player = jsconfig_theme.getString("default_player"); } catch(Exception err){  }
                try{ default_contact_url = jsconfig_theme.getString("default_contact_url"); } catch(Exception err){  }
                try{ default_click_sound_source = jsconfig_theme.getString("default_click_sound_source"); } catch(Exception err){  }
                try{ mute_videos_home = !jsconfig_theme.getString("mute_videos_home").contains("false") ; } catch(Exception err){  }
                try{ web_player_enabled = !jsconfig_theme.getString("web_player_enabled").contains("false") ; } catch(Exception err){  }
                try{ welcome_video_first_url = jsconfig_theme.getString("welcome_video_first_url"); } catch(Exception err){  }
                try{ welcome_video_first_duration = jsconfig_theme.getInt("welcome_video_first_duration"); } catch(Exception err){  }
                try{ volume_click_sound = jsconfig_theme.getInt("volume_click_sound"); } catch(Exception err){  }
                try{ home_video_loop = !"false".equals(jsconfig_theme.getString("home_video_loop")); } catch(Exception err){  }
                try{ infobar_navigable = "true".equals(jsconfig_theme.getString("infobar_navigable")); } catch(Exception err){  }
                try{ buffer_timeout_error = jsconfig_theme.getInt("buffer_timeout_error"); } catch(Exception err){  }
                try{ nb_item_per_line_gridview_live = jsconfig_theme.getInt("nb_item_per_line_gridview_live"); } catch(Exception err){  }
                try{ if(jsconfig_theme.getString("show_recent_added").toLowerCase().contains("true")){ show_recent_added = true; } } catch(Exception err){ }
                try{ if(jsconfig_theme.getString("show_playlist_player_icons").toLowerCase().contains("true")){ show_playlist_player_icons = true; } } catch(Exception err){ }
                try{ if(jsconfig_theme.getString("ffmpegEncoder").toLowerCase().contains("true")){ ffmpegEncoder = true; } } catch(Exception err){ }
                try{ if(jsconfig_theme.getString("enable_epg").toLowerCase().contains("true")){ enable_epg = true; } } catch(Exception err){ }
                try{ if(jsconfig_theme.getString("show_all_in_one").toLowerCase().contains("true")){ show_all_in_one = true; } } catch(Exception err){ }
                
                try{ if(jsconfig_theme.getString("category_text_value_favorite").toLowerCase().contains("favorite")){ category_text_value_favorite = jsconfig_theme.getString("category_text_value_favorite"); } } catch(Exception err){ }
                try{ if(jsconfig_theme.getString("category_text_value_history").toLowerCase().contains("history")){ category_text_value_history = jsconfig_theme.getString("category_text_value_history"); } } catch(Exception err){ }
                try{ if(jsconfig_theme.getString("category_text_value_recent").length() > 1){ category_text_value_recent = jsconfig_theme.getString("category_text_value_recent"); } } catch(Exception err){ }
                try{ if(jsconfig_theme.getString("category_text_value_all_categories").length() > 1){ category_text_value_all_categories = jsconfig_theme.getString("category_text_value_all_categories"); } } catch(Exception err){ }
                
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            default_bg_home = jsconfig_theme.getString("background_home");
                            default_bg_playlist = jsconfig_theme.getString("background_playlist");
                            ThemeEffects.setImageSrc(findViewById(R.id.bgapp_image), jsconfig_theme.getString("background_app") );
                        }catch(Exception err){ }
                    }
                }, 1000); 
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            ThemeEffects.setImageSrc(findViewById(R.id.bgapp_image_home), jsconfig_theme.getString("background_home") );
                        }catch(Exception err){ }
                    }
                }, 3000); 
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            ThemeEffects.setImageSrc(findViewById(R.id.bgapp_image_login), jsconfig_theme.getString("background_login") );
                        }catch(Exception err){ }
                    }
                }, 5000); 
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            ThemeEffects.setImageSrc(findViewById(R.id.bgapp_image_playlist), jsconfig_theme.getString("background_playlist") );
                        }catch(Exception err){ }
                    }
                }, 7000); 
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            ThemeEffects.setImageSrc(findViewById(R.id.bgapp_image_settings), jsconfig_theme.getString("background_settings") );
                        }catch(Exception err){ }
                    }
                }, 9000); 
                
                try{
                    configLayoutsReady = false;
                    layout_config = js_config.getJSONObject("layout");
                    themeEngine = new ThemeEngine(this, layout_config);
                    JSONArray layoutNames = layout_config.names();
                    if (layoutNames != null && layoutNames.length() > 0) {
                        applyConfigLayoutsInBatches(layoutNames, 0);
                    } else {
                        configLayoutsReady = true;
                        startPendingInitialHomeLoad();
                    }
                }catch(Exception err){
                    try {
                        configLayoutsReady = true;
                        startPendingInitialHomeLoad();
                    } catch(Exception ignored) {}
                }
            }
            catch(Exception err){ }
            
            try { startConfigIntro(); } catch(Exception ignored) {}
            try { auto_login(welcome_video_first_url != null && welcome_video_first_url.trim().length() > 2); } catch(Exception ignored) {}
            
        }
        catch(Exception err){ error_config(); return;}
    }

    private void applyConfigLayoutsInBatches(final JSONArray layoutNames, final int startIndex) {
        if (layoutNames == null || isFinishing() || isDestroyed()) {
            return;
        }
        final int batchSize = 2;
        final int endIndex = Math.min(startIndex + batchSize, layoutNames.length());
        for (int i = startIndex; i < endIndex; i++) {
            try {
                final String key = layoutNames.getString(i);
                View target = get_view_by_name(key);
                if (target != null) {
                    apply_theme_layout(target, layout_config, key);
                }
            } catch (Exception ignored) {}
        }
        if (endIndex < layoutNames.length()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> applyConfigLayoutsInBatches(layoutNames, endIndex), 16);
        } else {
            configLayoutsReady = true;
            startPendingInitialHomeLoad();
        }
    }

    private void startPendingInitialHomeLoad() {
        if (!configLayoutsReady || !initialHomeLoadPending || initialHomeLoadStarted || isFinishing() || isDestroyed()) {
            return;
        }
        initialHomeLoadPending = false;
        initialHomeLoadStarted = true;
        load_home_initial_async();
    }

    private void requestInitialHomeLoad() {
        initialHomeLoadPending = true;
        startPendingInitialHomeLoad();
    }

    private void startConfigIntro() {
        final String introUrl = welcome_video_first_url;
        final int introDuration = welcome_video_first_duration;
        if (introUrl == null || introUrl.trim().length() <= 2) {
            video_intro_is_ended = true;
            return;
        }
        video_intro_is_ended = false;
        Handler introHandler = new Handler(Looper.getMainLooper());
        introHandler.post(() -> {
            if (!isFinishing() && !isDestroyed() && !video_intro_is_ended) {
                play_home_video_background(introUrl, true, introDuration, true);
            }
        });
        introHandler.postDelayed(() -> {
            if (!video_intro_is_ended && !isFinishing() && !isDestroyed()) {
                finish_video_intro();
            }
        }, (introDuration * 1000L) + 2000L);
    }

    private void finish_video_intro() {
        if (video_intro_is_ended) {
            return;
        }
        video_intro_is_ended = true;
        if (first_access && home_menu_inited) {
            show_home();
        }
    }
                    void play_home_video_background(final String url, final boolean is_intro, final int video_duration, final boolean forced)
                    {
                        if(url.isEmpty()){ return; }
		    			if(protected_play_home_video){ return; } 
		    			protected_play_home_video = true; 
		    			new Handler().postDelayed(new Runnable() { public void run() { protected_play_home_video = false; }},500);
                        show_home_video();
                        if(!forced)
                        {
                            if(!is_intro)
                            {
                                if(last_video_home_src.contains(url)){ return;}
                            }
                        }
                        mVideoView = findViewById(R.id.myvideoview_intro);
                        mVideoView.setVideoURI(Uri.parse(url.replace("<packagename>",getPackageName())));
                        mVideoView.start();
                        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                            @Override public void onPrepared(MediaPlayer mp)
                            {
                               last_video_home_src = url;
                               if(!is_intro)
                               { 
                                    if(home_video_loop){ mp.setLooping(true); }
                                    mp.setVolume(0, 0); 
                               }
                            }
                        });
                        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return true;
                            }
                        });
    } 
                    
				    
                    
    void auto_login(final boolean is_during_intro) 
    {
        if(auto_login_fired){ return; } 
        auto_login_fired = true; 
        new Thread(() -> {
              String savedKey = "";
              try { savedKey = filegetcontents("userkey"); } catch(Exception ignored) {}
              final String s1 = (savedKey != null && !savedKey.trim().isEmpty()) ? savedKey : getUniqueDeviceId();
              runOnUiThread(() -> {
                  if(!isFinishing() && !isDestroyed()){
                  	requestInitialHomeLoad();
                  	new Handler().postDelayed(() -> login(s1, false), is_during_intro ? (welcome_video_first_duration * 1000L) + 2000L : 0); // the check's answer waits for the intro's end
                  }
              });
        }, "BAYOS-AutoLogin").start();
    }
    
    
    private void load_home_initial_async()
    {
        try
        {
            if(home_menu == null)
            {
                home_menu_inited = true;
                show_first_context();
                return;
            }

            home_menu_nb_categories = home_menu.length();
            if(home_menu_nb_categories == 0)
            {
                home_menu_inited = true;
                show_first_context();
                return;
            }

            try{ apply_theme_layout(get_view_by_name("scrollview_home_vertical"), layout_config, "scrollview_home_vertical"); }catch(Throwable ignored){}

            for(int i = 0; i < home_menu_nb_categories; i++)
            {
                try
                {
                    View home_item = get_view_by_name("scrollview_item_"+i);
                    if(home_item != null)
                    {
                        home_item.setVisibility(View.VISIBLE);
                        JSONObject menuObject = home_menu.getJSONArray(i).getJSONObject(0);

                        TextView titleView = (TextView) get_view_by_name("scrollview_item_title_"+i);
                        if(titleView != null){ titleView.setText(utf8(menuObject.getString("title"))); }

                        ThemeEffects.setBackground(home_item, menuObject.getString("menu_icon_bg"));
                        ThemeEffects.setImageSrc((ImageView) get_view_by_name("scrollview_item_image_"+i), menuObject.getString("menu_icon"), false, true );
                    }
                }catch(Throwable ignored){}

                try{ apply_theme_layout(get_view_by_name("scrollview_item_"+i), layout_config, "scrollview_home_vertical_item"); }catch(Throwable ignored){}
                try{ setup_click_icon_home(i); }catch(Throwable ignored){}
                try{ init_home_menu_item(home_menu, i, i, false); }catch(Throwable ignored){}
            }

            new Handler().postDelayed(new Runnable() { public void run() { home_menu_inited = true; }}, 1000);
        }
        catch(Throwable error_load_home)
        {
            toast("FATAL Err load_home: "+error_load_home.getMessage());
            initialHomeLoadStarted = false;
            home_menu_inited = false;
        }
    }
                
                
    public void login(String uu,boolean is_click)
        {
            if(login_fired){ return; }
            login_fired = true;
            new Handler().postDelayed(new Runnable() { public void run() { login_fired = false; }},3000);
            
            final String u = no_line(filter_str(uu," "));
            last_login_attempt = u;
            last_retry_operation = "login";
            final String requestUrl = config_server+"config3.php?check_key="+u+"&device_id="+getUniqueDeviceId()+"&mac="+get_mac_user()+getDeviceInfoQueryParams();
            final String url = requestUrl;
            show_loader();                        
            new Thread(() -> {
                final String string = url_get_contents(url);
                runOnUiThread(() -> {
                    if(string == null){ handleLoginNetworkError(); } else { handleLoginResponse(u, string); }
                    hide_loader();
                });
            }, "BAYOS-Login").start();
        }

    private void handleLoginResponse(String u, String string)
        {
            if(login_handled){ return; }
            login_handled = true;
            new Handler().postDelayed(new Runnable() { public void run() { login_handled = false; }},3000);

            if(string.contains("error:")){
                alert(string);
                hide_loader();
                default_username = "";
            }
            else
            {
                if(string.toLowerCase().contains("\"status\"") && string.toLowerCase().contains("\"active\""))
                {
                    if(string.contains("message:")){ alert(string); hide_loader(); }
                    logged_success = true;
                    hide_loader();
                    fileputcontents("default_user_key", u);
                    if(!are_same("bayos", u)){ fileputcontents("userkey", u); }
                    
                    toast("success Login with "+u+". Wait loading home items.");
					show_home_after_login = true;
					show_home();
                }
                else
                {
                    if(!u.isEmpty() && !are_same(u, "bayos")){ toast("Error login with key "+u); }
                    hide_loader();
                    if(!u.isEmpty()){if(isKeyboardVisible()){hideKeyboard();} clear_any_focus(); }
                    if(string.contains("message:")){ new Handler().postDelayed(new Runnable() { public void run() { alert(string); }},2000); hide_loader(); }
                }
            }
        }

    private void handleLoginNetworkError()
        {
            hide_loader();
            if(isKeyboardVisible()){hideKeyboard();}
            clear_any_focus();
            last_message = "{\"type\":\"error\",\"category\":\"login_network\",\"title\":\"Connexion impossible\",\"message\":\"La v\u00e9rification du compte a \u00e9chou\u00e9. V\u00e9rifiez votre connexion Internet puis r\u00e9essayez.\",\"buttons\":[{\"label\":\"Retry\",\"action\":\"checklogin\",\"primary\":true},{\"label\":\"Exit\",\"action\":\"exit\"}]}";
            show_webview(last_message, "");
        }
                
                
    public void show_login()
    {    
        if(is_visible_settings()){ return; }
        
        if(welcome_video_first_url.length()>2 && video_intro_is_ended==false) // wait for the intro video to end
        {
            return;
        }
        
        end_exo_played_items();
        hide_all(true, false, true);
        
        show_bg("login");
        findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
        set_context("login", false);
        EditText usernameInput = (EditText)findViewById(R.id.login_username_text);

        if(first_access)
        {  
            first_access = false;

            new Handler().postDelayed(new Runnable() { public void run() 
            {
                if(default_username.isEmpty()) 
                {
                    show_login();
                    if(is_visible_login()){ focus_view("login_username_text",true,true,true); }
                }
            }}, welcome_video_first_duration * 1000);
        }
        else
        { 
            ((EditText)get_view_by_id("login_username_text")).setText("");
            select_item("", usernameInput, "login_username_text", "", "", "login");
        }
    }
    public void hide_login(){ findViewById(R.id.layout_login).setVisibility(View.GONE); }

    public void webLoadUpdate(final String url) {
        runOnUiThread(() -> load_update(url));
    }

    public void load_update(String url_apk) {
        if (url_apk == null || url_apk.trim().isEmpty()) return;
        final String final_url = url_apk.trim();
        runOnUiThread(() -> start_update_download(final_url));
    }

    private void start_update_download(final String url_apk) {
        if (updateDownloadInProgress) return;
        if (isFinishing()) return;
        updateDownloadInProgress = true;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update_progress, null);
        final ProgressBar progressBar = dialogView.findViewById(R.id.pb_update_progress);
        final TextView tvPercent = dialogView.findViewById(R.id.tv_update_percent);
        final TextView tvMessage = dialogView.findViewById(R.id.tv_update_message);
        updateDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        updateDialog.show();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> download_update_apk(url_apk, mainHandler, progressBar, tvPercent, tvMessage),
                "BAYOS-UpdateDownload").start();
    }

	private void download_update_apk(String url_apk, Handler mainHandler, ProgressBar progressBar, TextView tvPercent, TextView tvMessage)
	{
		File apkFile = null;
		HttpURLConnection connection = null;
		try {
			File updateDir = new File(getCacheDir(), UPDATE_SUBDIR);
			if (!updateDir.exists() && !updateDir.mkdirs()) {
				throw new Exception("Impossible de cr\u00e9er le dossier de mise \u00e0 jour");
			}
			apkFile = new File(updateDir, UPDATE_FILENAME);
			if (apkFile.exists()) apkFile.delete();

			URL url = new URL(url_apk);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(UPDATE_CONNECT_TIMEOUT_MS);
			connection.setReadTimeout(UPDATE_READ_TIMEOUT_MS);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Accept", "application/vnd.android.package-archive,*/*");
			connection.connect();

			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new Exception("Erreur HTTP " + responseCode);
			}
			int fileLength = connection.getContentLength();

			try {
				try (InputStream input = connection.getInputStream();
					 FileOutputStream output = new FileOutputStream(apkFile)) {
					byte[] buffer = new byte[8192];
					long total = 0L;
					int lastPercent = -1;
					int bytesRead;
					while ((bytesRead = input.read(buffer)) != -1) {
						output.write(buffer, 0, bytesRead);
						total += bytesRead;
						if (fileLength > 0) {
							int percent = (int) (100L * total / fileLength);
							if (percent != lastPercent) {
								lastPercent = percent;
								mainHandler.post(() -> {
									progressBar.setProgress(percent);
									tvPercent.setText(percent + " %");
								});
							}
						}
					}
					output.flush();
				}
			} finally {
				connection.disconnect();
			}

			if (apkFile.length() == 0L) {
				throw new Exception("Fichier APK vide");
			}
			PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
			if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
				throw new Exception("Fichier APK invalide");
			}
			File downloaded = apkFile;
			mainHandler.post(() -> {
				updateDownloadInProgress = false;
				if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
				updateDialog = null;
				install_update_apk(downloaded);
			});
		} catch (Exception e) {
			if (apkFile != null && apkFile.exists()) apkFile.delete();
			if (connection != null) connection.disconnect();
			mainHandler.post(() -> {
				updateDownloadInProgress = false;
				if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
				updateDialog = null;
				show_update_error(e.getMessage());
			});
		}
	}

	private void install_update_apk(File apkFile)
	{
		try {
			// Unknown-sources permission is needed first; installation resumes once it is granted
			if (Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
				pending_update_apk = apkFile;
				show_enable_install_permission_dialog();
				return;
			}
			Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			grantUriToAllInstallers(apkUri, installIntent);

			List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(installIntent, 0);
			if (handlers != null && !handlers.isEmpty()) {
				try {
					startActivity(installIntent);
				} catch (Exception e) {
					installWithPackageInstaller(apkFile);
				}
			} else {
				installWithPackageInstaller(apkFile);
			}
		} catch (Exception e) {
			show_update_error("Impossible de lancer l'installateur : " + e.getMessage());
		}
	}

	private void grantUriToAllInstallers(Uri apkUri, Intent installIntent)
	{
		try {
			List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(installIntent, 0);
			if (handlers == null) return;
			for (ResolveInfo info : handlers) {
				if (info.activityInfo == null) continue;
				String pkg = info.activityInfo.packageName;
				try {
					grantUriPermission(pkg, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} catch (Exception e) {}
			}
		} catch (Exception e) {}
	}

	private void installWithPackageInstaller(File apkFile)
	{
		try {
			PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
			PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
			params.setAppPackageName(getPackageName());
			int sessionId = packageInstaller.createSession(params);
			PackageInstaller.Session session = packageInstaller.openSession(sessionId);

			try (InputStream in = new FileInputStream(apkFile);
				 OutputStream out = session.openWrite("bayos_update", 0L, apkFile.length())) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				session.fsync(out);
			}

			Intent callbackIntent = new Intent(this, UpdateResultReceiver.class);
			int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, sessionId, callbackIntent, flags);
			session.commit(pendingIntent.getIntentSender());
			session.close();
		} catch (Exception e) {
			show_update_error("Installation impossible sur cet appareil : " + e.getMessage());
		}
	}

	private void show_enable_install_permission_dialog()
	{
		if (isFinishing()) return;
		new AlertDialog.Builder(this)
				.setTitle("Permission requise")
				.setMessage("Pour installer la mise \u00e0 jour, autorisez BAYOS \u00e0 installer des applications inconnues.\n\nApr\u00e8s activation, revenez \u00e0 l'application : l'installation se lancera automatiquement.")
				.setPositiveButton("Ouvrir les param\u00e8tres", (d, w) -> {
					try {
						Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(intent);
					} catch (Exception e) {}
				})
				.setNegativeButton("Annuler", (d, w) -> {
					if (pending_update_apk != null && pending_update_apk.exists()) pending_update_apk.delete();
					pending_update_apk = null;
				})
				.setCancelable(false)
				.show();
	}

	private void show_update_error(String message)
	{
		if (isFinishing()) return;
		new AlertDialog.Builder(this)
				.setTitle("\u00c9chec de la mise \u00e0 jour")
				.setMessage(message != null ? message : "Une erreur est survenue.")
				.setPositiveButton("OK", null)
				.setCancelable(true)
				.show();
	}

	public void load_categories(String Search,boolean load_playlist)
	{
		if(!protect_loading_categories) return;
		protect_loading_categories = false;
		new android.os.Handler().postDelayed(new Runnable() {
			@Override public void run() { protect_loading_categories = true; }
		}, 1000);

		is_timeshift = false;
		try{ if(home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).m3u_plus.length()<=3) m3u_content = ""; }catch(Exception e){}

		if(!m3u_content.isEmpty()) {
			// the explorers compare the type with ==: it must be one of these literals, not the config's text
			current_category_type = current_category_type.contains("movies") ? "movies" : current_category_type.contains("series") ? "series" : "live";
			list_categories(explorer_m3u_playlist_categories(m3u_content,current_category_type),Search);
			list_categories_player(explorer_m3u_playlist_categories(m3u_content,current_category_type),Search);
			
			try{
				select_category_item(first_category_item_to_select,true);
				load_live_playlist(array_category_model.get(first_category_item_to_select).getCategory(),first_category_item_to_select,array_category_model.get(first_category_item_to_select).getTitle());
			}catch (Exception e){}

			hide_loader();
			return;
		}

		String url = "";
		try{
			if(home_menu_model != null && home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).m3u_plus.length()>3)
			{
				url = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).m3u_plus;
				current_category_type = current_category_type.contains("movies") ? "movies" : current_category_type.contains("series") ? "series" : "live";
			}else if(current_category_type.toLowerCase().contains("timeshift")){
				current_category_type = "live";
				is_timeshift = true;
				url = config_server+"timeshift_categories.php" + get_user_in_arg();
			}else if(current_category_type.contains("movies")){
				current_category_type = "movies";
				url = get_api_url_action() + "&action=get_vod_categories";
			}else if(current_category_type.contains("series")){
				current_category_type = "series";
				url = get_api_url_action() + "&action=get_series_categories";
			}else{
				current_category_type = "live";
				url = get_api_url_action() + "&action=get_live_categories";
			}
		}catch(Exception ex){
			hide_loader();
			return;
		}

		show_loader();

		index_request++;
		int index_local = index_request;
		String finalUrl = url;
		new Thread(() -> {
			String contents = url_get_contents(finalUrl);
			runOnUiThread(() -> {
				try{
					hide_loader();
					if(index_local!=index_request) return;
					if(contents==null) return;
					last_category_json_result = contents;
					// an m3u_plus source answers with the M3U text itself: its groups are the categories
					if(contents.startsWith("#EXTM3U")){ m3u_content = contents; last_category_json_result = explorer_m3u_playlist_categories(m3u_content,current_category_type); }
				}catch (Exception e){return;}

				try{
					list_categories(last_category_json_result,Search);
				}catch (Exception e){}
				try{
					list_categories_player(last_category_json_result,Search);
				}catch (Exception e){}

				if(!load_playlist) return;

				try{
					if(array_category_model == null) return;
					if(array_category_model.size()>first_category_item_to_select){
						select_category_item(first_category_item_to_select,true);
						load_live_playlist(array_category_model.get(first_category_item_to_select).getCategory(),first_category_item_to_select,array_category_model.get(first_category_item_to_select).getTitle());
					}
				}catch (Exception e){}
			});
		}, "BAYOS-Categories").start();
	}



	public void load_live_playlist(String id_category,int position,String title)
	{
		if(!protect_loading_playlist) return;
		protect_loading_playlist = false;
		new android.os.Handler().postDelayed(new Runnable() {
			@Override public void run() { protect_loading_playlist = true; }
		}, 1000);

		last_category_id = id_category;

		try
		{
			TextView LivePlaylistTitle = findViewById(R.id.playlist_live_title);
			LivePlaylistTitle.setText(utf8(title));
		}catch(Exception ex){}

		if(!m3u_content.isEmpty())
		{
			try {
				last_playlist_live_result = explorer_m3u_playlist_streams(m3u_content,array_category_model.get(position).getTitle(),current_category_type);
				parseJsonData_live_playlist(last_playlist_live_result,"");
				if(are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")) {
					select_playlist_player_item(0);
				}else{
					select_playlist_item(0);
				}

				hide_loader();
			} catch (Exception e) {}
			return;
		}


		if("-1".equals(id_category))
		{
			try {
				last_playlist_live_result = get_favorite(current_category_type);
				parseJsonData_live_playlist(last_playlist_live_result,"");
				if(are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")) {
					select_playlist_player_item(0);
				}else{
					select_playlist_item(0);
				}

				hide_loader();
			} catch (Exception e) {}
			return;
		}
		if("-2".equals(id_category))
		{
			try {
				last_playlist_live_result = get_history(current_category_type);
				parseJsonData_live_playlist(last_playlist_live_result,"");
				if(are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")) {
					select_playlist_player_item(0);
				}else{
					select_playlist_item(0);
				}

				hide_loader();
			} catch (Exception e) {}
			return;
		}

		String url = "";
		try{
			url = get_api_url_action() + "&action=get_live_streams&category_id="+id_category;
			if(is_timeshift){url = config_server+"timeshift_streams.php" + get_user_in_arg() + "&category_id="+id_category;}
			if("-3".equals(id_category)){url = config_server+"recent_added.php" + get_user_in_arg() + "&category_id="+id_category+"&type=live";}
			if("-4".equals(id_category)){url = get_api_url_action() + "&action=get_live_streams";}
			if(current_category_type.contains("movies")) {
				url = get_api_url_action() + "&action=get_vod_streams&category_id="+id_category;
				if("-3".equals(id_category)){url = config_server+"recent_added.php" + get_user_in_arg() + "&category_id="+id_category+"&type=vod";}
				if("-4".equals(id_category)){url = get_api_url_action() + "&action=get_vod_streams";}
			}
			if(current_category_type.contains("series")) {
				url = get_api_url_action() + "&action=get_series&category_id="+id_category;
				if("-3".equals(id_category)){url = config_server+"recent_added.php" + get_user_in_arg() + "&category_id="+id_category+"&type=series";}
				if("-4".equals(id_category)){url = get_api_url_action() + "&action=get_series";}
			}
			if (home_menu_model != null
					&& home_menu_line_number >= 0
					&& home_menu_line_number < home_menu_model.length
					&& home_menu_model[home_menu_line_number] != null
					&& clicked_home_menu_line_number >= 0
					&& clicked_home_menu_line_number < home_menu_model[home_menu_line_number].size())
			{
				HomeMenuModel m = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number);
				if(m != null && m.m3u_plus != null && m.m3u_plus.length()>1)
				{
					// the playlist is not loaded yet: the streams come from it, under the category's title
					url = m.m3u_plus;
				}
			}
		}catch(Exception ex){
			hide_loader();
			return;
		}

		index_request++;
		int index_local = index_request;
		String finalUrl = url;
		show_loader();
		hide_view("gridview_playlist_live");
		new Thread(() -> {
			String contents = url_get_contents(finalUrl);
			runOnUiThread(() -> {
				hide_loader();
				show_view("gridview_playlist_live");
				if(index_local!=index_request) return;
				if(contents==null) return;

				try {
					last_playlist_live_result = contents.startsWith("#EXTM3U") ? explorer_m3u_playlist_streams(m3u_content = contents,title,current_category_type) : contents;
					parseJsonData_live_playlist(last_playlist_live_result,"");
					if(are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")) {
						select_playlist_player_item(0);
					}else{
						select_playlist_item(0);
					}
				} catch (Exception e) {}
			});
		}, "BAYOS-Playlist").start();
	}

	public boolean has_js_function(WebView webview, String function) {
		if (webview == null || function == null || function.trim().isEmpty()) return false;
		CountDownLatch latch = new CountDownLatch(1);
		final boolean[] exists = {false};

		boolean posted = webview.post(() -> {
			try {
				if (!webview.getSettings().getJavaScriptEnabled()) { latch.countDown(); return; }
				if (webview.getProgress() < 100) { latch.countDown(); return; }
				if (webview.getUrl() == null) { latch.countDown(); return; }
				String js = "typeof window[" + JSONObject.quote(function) + "] === 'function'";
				webview.evaluateJavascript(js, value -> {
					exists[0] = "true".equals(value);
					latch.countDown();
				});
			} catch (Exception e) {
				latch.countDown();
			}
		});
		if (!posted) return false;
		try {
			return latch.await(1500, TimeUnit.MILLISECONDS) && exists[0];
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

    /**
     * Records the movie so the favorite buttons act on it, and swaps which favorite button is
     * visible. With an M3U playlist loaded, details come from that text and no request is made;
     * otherwise the page in webViewHome fetches them.
     */
    public void load_vod_info(String stream_id, String title, String cover){
        last_vod_info_id = stream_id;
        last_vod_info_title = title;
        last_vod_info_cover = cover;
        if (favorite_exist("movies", stream_id)) {
            findViewById(R.id.vod_info_del_favorite).setVisibility(View.VISIBLE);
            findViewById(R.id.vod_info_add_favorite).setVisibility(View.GONE);
        } else {
            findViewById(R.id.vod_info_del_favorite).setVisibility(View.GONE);
            findViewById(R.id.vod_info_add_favorite).setVisibility(View.VISIBLE);
        }
        if (!m3u_content.isEmpty()){
            try {
                // Any failure while building or parsing the local details is swallowed, so the
                // info panel is left as it was.
                parseJsonData_vod_info(explorer_m3u_playlist_vod_info(m3u_content, stream_id));
            }catch (Exception exception){}
            hide_loader();
            return;
        }
        String url = get_api_url_action()+"&action=get_vod_info&vod_id="+stream_id;
        show_loader();
        last_stream_id = stream_id;
        index_request ++;
        int index_local = index_request;
        try {
            // JSONObject.quote turns title and url into JavaScript string literals, so a quote or
            // backslash in a title cannot end the string early.
            String js = "window.loadvod_info("+JSONObject.quote(title)+","+JSONObject.quote(url)+");";
            // The callback gets the script's result as JSON text, hence the unquoting by
            // nettoyerChaine before parsing.
            webViewHome.evaluateJavascript(js, result -> {
                hide_loader();
                String s = nettoyerChaine(result);
                if (s.isEmpty()) return;
                // ignore answers to requests that have since been superseded
                if (index_request != index_local) return;
                try {
                    parseJsonData_vod_info(s);
                }catch (Exception exception){}
            });
        }catch (Exception exception){ hide_loader(); }
    }
    /**
     * Strips one pair of surrounding quotes and undoes common escapes. Escaped quotes are restored
     * before doubled backslashes. Example: "{\"p\":\"a\\/b\"}" becomes {"p":"a/b"}. Null input
     * returns null.
     */
    public static String nettoyerChaine(String chaine) {
        if (chaine == null) return null;
        String resultat = chaine;
        if (resultat.startsWith("\"") && resultat.endsWith("\"")) {
            resultat = resultat.substring(1, resultat.length() - 1);
        }
        return resultat
                .replace("\\\"", "\"")
                .replace("\\\\", "\\")
                .replace("\\n", "\n")
                .replace("\\r", "\r")
                .replace("\\t", "\t")
                .replace("\\/", "/");
    }


    /**
     * Same flow as load_vod_info. The raw details text is also kept in last_series_info.
     */
    public void load_series_info(String series_id, String title, String cover){
        last_series_info_id = series_id;
        last_series_info_title = title;
        last_series_info_cover = cover;
        if (favorite_exist("series", series_id)) {
            findViewById(R.id.series_del_favorite).setVisibility(View.VISIBLE);
            findViewById(R.id.series_add_favorite).setVisibility(View.GONE);
        } else {
            findViewById(R.id.series_del_favorite).setVisibility(View.GONE);
            findViewById(R.id.series_add_favorite).setVisibility(View.VISIBLE);
        }
        if (!m3u_content.isEmpty()){
            try {
                last_series_info = explorer_m3u_playlist_series_info(m3u_content, series_id);
                parseJsonData_series_info(last_series_info);
            }catch (Exception exception){}
            hide_loader();
            return;
        }
        // This path does not set last_stream_id, unlike load_vod_info.
        String url = get_api_url_action()+"&action=get_series_info&series_id="+series_id;
        show_loader();
        // Shares index_request with load_vod_info and load_epg, so any later call of these makes
        // this answer stale.
        index_request ++;
        int index_local = index_request;
        try {
            String js = "window.load_series_info("+JSONObject.quote(title)+","+JSONObject.quote(url)+");";
            webViewHome.evaluateJavascript(js, result -> {
                hide_loader();
                String s = nettoyerChaine(result);
                if (s.isEmpty()) return;
                if (index_request != index_local) return;
                try {
                    last_series_info = s;
                    parseJsonData_series_info(s);
                }catch (Exception exception){}
            });
        }catch (Exception exception){ hide_loader(); }
    }
    /**
     * Does nothing unless enable_epg is set. An empty stream_id reuses the last epg_stream_id, and
     * an empty search takes the text of epg_search_text.
     */
    public void load_epg(String stream_id, String search) {
        if (!enable_epg) return;
        last_epg_position = -1;
        channel_has_epg = false;
        if (search.isEmpty()){
            search = ((TextView)findViewById(R.id.epg_search_text)).getText().toString();
        }
        epg_stream_id = stream_id.isEmpty()?epg_stream_id:stream_id;
        try {
            // A credential of the clicked home menu entry replaces the default only if it is
            // longer than one character; an empty or one-character value falls back to the
            // default.
            String server_ = default_server;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server.length() > 1){
                server_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server;
            }
            String username_ = default_username;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username.length() > 1){
                username_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username;
            }
            String password_ = default_password;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password.length() > 1){
                password_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password;
            }
            // Username, password and search are URL-encoded. The date is the displayed text of
            // epg_day.
            String url = config_server+"epg.php?is_timeshift="+(is_timeshift?"1":"0")+"&server="+server_+"/&username="+URLEncoder.encode(username_, "UTF-8")+"&password="+URLEncoder.encode(password_, "UTF-8")+"&action=get_short_epg&stream_id="+epg_stream_id+"&limit=10&size=10&search="+URLEncoder.encode(search, "UTF-8")+"&date="+((TextView)findViewById(R.id.epg_day)).getText();
            RequestQueue queue = Volley.newRequestQueue(this);
            // Bumping the shared counter also invalidates any pending vod or series info answer.
            index_request ++;
            int index_local = index_request;
            final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String string) {
                            // Each load has its own queue, stopped once its one request is answered.
                            queue.stop();
                            // Only the latest request's answer reaches list_epg_content. Errors
                            // and parse failures change nothing.
                            if (index_local != index_request) return;
                            try {
                                list_epg_content(string);
                            }catch (Exception exception){}
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) { queue.stop(); }
            });
            queue.add(stringRequest);
        }catch (Exception exception){}
    }
    /**
     * Resets both category lists and the player category count. It does not touch the grids'
     * adapters.
     */
    void empty_categories(){
        array_category_model = new ArrayList<>();
        array_categories_player_model = new ArrayList<>();
        nb_items_player_categories = 0;
    }

    void list_categories(String jsonString, String search){
        try {
            // the raw array is wrapped so that JSONObject can parse it
            JSONArray jsarray = new JSONObject("{\"js\":" + jsonString + "}").getJSONArray("js");
            // Layout with both options on: favorites 0, histories 1, new added 2, all categories
            // 3, server categories from 4 on. All categories is appended before the server entries
            // are inserted, so it always precedes them.
            first_category_item_to_select = 2;
            array_category_model = new ArrayList<>();
            // Search "-1" keeps only the favorites entry, and matching server entries are inserted
            // ahead of it at index 0.
            if (are_same(search, "-1")) {
                array_category_model.add(0, new CategoryModel(this, category_text_value_favorite, "-1"));
                first_category_item_to_select = 0;
            } else if (search.length() == 0) {
                array_category_model.add(0, new CategoryModel(this, category_text_value_favorite, "-1"));
                array_category_model.add(1, new CategoryModel(this, category_text_value_history, "-2"));
                if (show_recent_added) {
                    array_category_model.add(2, new CategoryModel(this, category_text_value_recent, "-3"));
                    first_category_item_to_select++;
                }
                if (show_all_in_one) {
                    array_category_model.add(new CategoryModel(this, category_text_value_all_categories, "-4"));
                    first_category_item_to_select++;
                }
            } else {
                first_category_item_to_select = 0;
            }
            // search may hold a "|"-separated list of category ids or names
            String search1 = search.toLowerCase();
            int nn = 0;
            for (int i = 0; i < jsarray.length(); i++) {
                // Whole-token match: search "12|news" becomes "|12|news|", which contains "|12|"
                // but not "|1|". The search and the names are lowercased; ids are compared as received.
                if (search1.length() <= 0
                        || ("|" + search1 + "|").indexOf("|" + jsarray.getJSONObject(i).getString("category_id") + "|") != -1
                        || ("|" + search1 + "|").indexOf("|" + jsarray.getJSONObject(i).getString("category_name").toLowerCase() + "|") != -1) {
                    array_category_model.add(first_category_item_to_select + nn, new CategoryModel(this, jsarray.getJSONObject(i).getString("category_name"), jsarray.getJSONObject(i).getString("category_id")));
                    nn++;
                }
            }
            category_adapter = new CategoryAdapter(this, array_category_model);
            // The grid and its click listener are set up once; later calls only swap the adapter.
            // The listener reads array_category_model at click time, so it follows the latest
            // list.
            if (gridview_categories == null) {
                gridview_categories = findViewById(R.id.gridview_categories);
                gridview_categories.setFocusable(false);
                gridview_categories.setFocusableInTouchMode(false);
                gridview_categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                        last_category_position = position;
                        load_live_playlist(array_category_model.get(position).getCategory(), position, array_category_model.get(position).getTitle());
                    }
                });
            }
            gridview_categories.setAdapter(category_adapter);
            category_is_inited = true;
        }catch (Exception e){

        }
    }

    /**
     * Same layout and matching rules as list_categories, for the grid of the player overlay.
     */
    void list_categories_player(String jsonString, String search){
        try {
            JSONObject obj = new JSONObject("{\"js\":" + jsonString + "}");
            JSONArray jsarray = obj.getJSONArray("js");
            array_categories_player_model = new ArrayList<>();
            int n = 2;
            if (are_same(search, "-1")) {
                array_categories_player_model.add(0, new CategoriesPlayerModel(this, category_text_value_favorite, "-1", "", ""));
                n = 0;
            } else if (search.length() == 0) {
                array_categories_player_model.add(0, new CategoriesPlayerModel(this, category_text_value_favorite, "-1", "", ""));
                array_categories_player_model.add(1, new CategoriesPlayerModel(this, category_text_value_history, "-2", "", ""));
                if (show_recent_added) {
                    array_categories_player_model.add(2, new CategoriesPlayerModel(this, category_text_value_recent, "-3", "", ""));
                    n++;
                }
                if (show_all_in_one) {
                    array_categories_player_model.add(new CategoriesPlayerModel(this, category_text_value_all_categories, "-4", "", ""));
                    n++;
                }
            } else {
                n = 0;
            }
            String search1 = search.toLowerCase();
            // Counts every server category, matched or not.
            nb_items_player_categories = jsarray.length();
            for (int i = 0; i < jsarray.length(); i++) {
                if (search1.length() <= 0
                        || ("|" + search1 + "|").indexOf("|" + jsarray.getJSONObject(i).getString("category_id") + "|") != -1
                        || ("|" + search1 + "|").indexOf("|" + jsarray.getJSONObject(i).getString("category_name").toLowerCase() + "|") != -1) {
                    array_categories_player_model.add(n, new CategoriesPlayerModel(this, jsarray.getJSONObject(i).getString("category_name"), jsarray.getJSONObject(i).getString("category_id"), "", ""));
                    n++;
                }
            }
            categories_player_adapter = new CategoriesPlayerAdapter(this, array_categories_player_model);
            gridview_categories_player_has_type = "categories";
            if (gridview_categories_player == null) {
                gridview_categories_player = findViewById(R.id.gridview_categories_player);
                gridview_categories_player.setFocusable(false);
                gridview_categories_player.setFocusableInTouchMode(false);
                setup_click_gridview_categories_player();
            }
            gridview_categories_player.setAdapter(categories_player_adapter);
        }catch (Exception e){

        }
    }

    /**
     * Drops calls made within 1500 ms of an accepted one rather than queueing them. The Handler is
     * bound to the calling thread's Looper.
     */
    void parseJsonData_live_playlist(String jsonString, String search){
        if (!filter_playlist_protection)return;
        // block further calls for a short moment
        filter_playlist_protection = false;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                filter_playlist_protection = true;
            }
        }, 1500L);
        last_json_string_playlist = jsonString;
        last_search_playlist = search;
        try {
            if (gridview_playlist_live == null) {
                gridview_playlist_live = findViewById(R.id.gridview_playlist_live);
                gridview_playlist_live.setNumColumns(nb_item_per_line_gridview_live);
                gridview_playlist_live.setFocusable(false);
                gridview_playlist_live.setFocusableInTouchMode(false);

            }
            // Both lists are emptied before parsing, so a JSON error leaves them empty.
            clear_live_playlist();
            clear_playlist_player();
            JSONObject obj = new JSONObject("{\"js\":" + jsonString + "}");
            JSONArray jsarray = obj.getJSONArray("js");
            if (playlist_sort == "up") {
                jsarray = sort(jsarray, new Comparator() {
                    @Override
                    public int compare(Object a, Object b) {
                        final JSONObject ja = (JSONObject)a;
                        final JSONObject jb = (JSONObject)b;
                        return ja.optString("name", "").toLowerCase().compareTo(jb.optString("name", "").toLowerCase());
                    }
                });
            } else if(playlist_sort == "down") {
                jsarray = sort(jsarray, new Comparator() {
                    // Parameters are declared (b, a), which reverses the comparison and sorts
                    // names Z to A.
                    @Override
                    public int compare(Object b, Object a) {
                        final JSONObject ja = (JSONObject)a;
                        final JSONObject jb = (JSONObject)b;
                        return ja.optString("name", "").toLowerCase().compareTo(jb.optString("name", "").toLowerCase());
                    }
                });
            }

            // Counts all entries, not only those matching the search.
            nb_items_playlist_player = jsarray.length();
            search = search.toLowerCase();
            int n =0;
            for (int i = 0; i < jsarray.length(); i++) {
                // Case-insensitive substring match on the name; an empty search keeps everything.
                if (search.isEmpty() || jsarray.getJSONObject(i).getString("name").toLowerCase().indexOf(search) != -1) {

                    // Checked in order movies, series, then live for anything else. Only the live
                    // branch also fills the player list, using stream_id and stream_icon.
                    if (current_category_type.contains("movies")) {
                        array_playlist_model.add(new GridPlaylistModel(this, jsarray.getJSONObject(i).getString("name"), jsarray.getJSONObject(i).getString("stream_id"), jsarray.getJSONObject(i).getString("stream_icon"), "movies"));
                    } else if (current_category_type.contains("series")) {
                        array_playlist_model.add(new GridPlaylistModel(this, jsarray.getJSONObject(i).getString("name"), jsarray.getJSONObject(i).getString("series_id"), jsarray.getJSONObject(i).getString("cover"), "series"));
                    } else {
                        array_playlist_model.add(new GridPlaylistModel(this, jsarray.getJSONObject(i).getString("name"), jsarray.getJSONObject(i).getString("stream_id"), jsarray.getJSONObject(i).getString("stream_icon"), "live"));
                        try {
                            array_playlist_player_model.add(n, new PlaylistPlayerModel(this, jsarray.getJSONObject(i).getString("name"), jsarray.getJSONObject(i).getString("stream_id"), "live", "", jsarray.getJSONObject(i).getString("stream_icon")));
                        }catch (Exception e){}
                    }
                    n++;
                }
            }

            // The player grid is rebound only when the type contains "live".
            if (current_category_type.contains("live")) {
                if (gridview_playlist_player == null) {
                    gridview_playlist_player = findViewById(R.id.gridview_playlist_player);
                    gridview_playlist_player.setFocusable(false);
                    gridview_playlist_player.setFocusableInTouchMode(false);
                    gridview_playlist_player.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                            click_playlist_player_item(position);
                        }
                    });
                }
                playlist_player_adapter = new PlaylistPlayerAdapter(this, array_playlist_player_model);
                gridview_playlist_player.setAdapter(playlist_player_adapter);
            }

            playlist_adapter = new GridPlaylistAdapter(this, array_playlist_model);
            gridview_playlist_live.setAdapter(playlist_adapter);
            // The click is posted 30 ms later instead of running inside the grid's click dispatch.
            gridview_playlist_live.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            click_playlist_item(position);
                        }
                    }, 30L);
                }
            });

        }catch (JSONException e){

        }

    }
    /**
     * Fills the player overlay list without touching the main grid. Nothing happens while the
     * overlay is hidden.
     */
    void parseJsonData_playlist_player(String jsonString, String search){
        last_playlist_player_type = "live";

        if (!is_visible_playlist_player())return;
        boolean first_found = false;
        try {
            JSONObject obj = new JSONObject("{\"js\":" + jsonString + "}");
            JSONArray jsarray = obj.getJSONArray("js");
            nb_items_playlist_player = jsarray.length();
            search = search.toLowerCase();

            for (int i = 0; i < jsarray.length(); i++) {
                if (search.isEmpty() || jsarray.getJSONObject(i).getString("name").toLowerCase().indexOf(search) != -1) {
                    // The old list is replaced only once a match is found. A search with no match
                    // returns early and leaves the previous list shown.
                    if (!first_found) {
                        array_playlist_player_model = new ArrayList<>();
                    }
                    first_found = true;
                    try {
                        array_playlist_player_model.add(new PlaylistPlayerModel(this, jsarray.getJSONObject(i).getString("name"), jsarray.getJSONObject(i).getString("stream_id"), "live", "", jsarray.getJSONObject(i).getString("stream_icon")));
                    }catch (Exception e){ }
                }
            }
            if (!first_found){
                return;
            }

            if (gridview_playlist_player == null) {
                gridview_playlist_player = findViewById(R.id.gridview_playlist_player);
                gridview_playlist_player.setFocusable(false);
                gridview_playlist_player.setFocusableInTouchMode(false);
                gridview_playlist_player.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                        last_playlist_player_position_selected = position;
                        click_playlist_player_item(position);
                    }
                });
            }
            playlist_player_adapter = new PlaylistPlayerAdapter(this, array_playlist_player_model);
            gridview_playlist_player.setAdapter(playlist_player_adapter);
            // A non-empty search resets the remembered selection to the first item.
            if (!search.isEmpty()) {
                last_playlist_player_position_selected = 0;
            }
        }catch (JSONException e){

        }

    }
    void parseJsonData_vod_info(String jsonString){
        // Answers without "container_extension" are ignored, so the info panel is not opened for
        // them.
        if (jsonString.indexOf("container_extension")==-1) return;
        try {
            JSONObject obj = new JSONObject(jsonString);
            JSONObject jsarray = obj.getJSONObject("info");
            ((TextView)findViewById(R.id.vod_info_title)).setText(utf8(jsarray.getString("name")));
            ((TextView)findViewById(R.id.vod_info_description)).setText(utf8(jsarray.getString("description")));
            ((TextView)findViewById(R.id.vod_info_director)).setText(utf8("Directed by : "+jsarray.getString("director")));
            ((TextView)findViewById(R.id.vod_info_type)).setText(utf8("Genre : "+jsarray.getString("genre")));
            ((TextView)findViewById(R.id.vod_info_duration)).setText(utf8(jsarray.getString("duration")));
            int stars = 0;
            try {
                // Rating must be an integer string. Width is min(100, rating*10 + 1): 7 gives 71,
                // 10 or more gives 100. A rating such as "7.5" fails to parse and the catch sets
                // width 1.
                stars = Integer.parseInt(jsarray.getString("rating"));
                LinearLayout ll;
                ViewGroup.LayoutParams params;
                ll = findViewById(R.id.layout_vod_info_star);
                params = ll.getLayoutParams();
                params.width = (int)Math.min(100.0, Math.floor(stars * 10) + 1);
                ll.setLayoutParams(params);

            }catch (Exception e){
                LinearLayout ll;
                ViewGroup.LayoutParams params;
                ll = findViewById(R.id.layout_vod_info_star);
                params = ll.getLayoutParams();
                params.width = (int)Math.min(100.0, Math.floor(stars * 10) + 1);
                ll.setLayoutParams(params);
            }

            try {
                ThemeEffects.setImageSrc(findViewById(R.id.vod_info_image), jsarray.getString("movie_image"));
            }catch (Exception exception){}
            try {
                ThemeEffects.setImageSrc(findViewById(R.id.vod_info_bg_image), jsarray.getString("cover_big"));
            }catch (Exception exception){}
            // Takes the text after "container_extension":" (22 characters) up to the next quote:
            // "container_extension":"mkv" gives mkv.
            last_stream_extension = jsonString.substring(jsonString.indexOf("container_extension\":\"") + 22);
            last_stream_extension = last_stream_extension.substring(0, last_stream_extension.indexOf("\""));
        }catch (Exception e){

        }
        // Runs even when parsing failed, so the panel may show fields from an earlier movie.
        show_vod_info();
    }

    /**
     * Returns at once when the raw text has no "info" substring anywhere, before any JSON parsing.
     * If "info" or "episodes" is absent or malformed, the panel is still shown and nothing else is
     * filled.
     */
    void parseJsonData_series_info(String jsonString) {

        if (!jsonString.contains("info")) {
            return;
        }

        int nb = 0;

        JSONObject jsarray;
        JSONObject  js_episodes;

        try {
            JSONObject js = new JSONObject(jsonString);
            jsarray = js.getJSONObject("info");
            js_episodes = js.getJSONObject("episodes");
            ((TextView) findViewById(R.id.series_info_title)).setText(utf8(jsarray.getString("name")));
            ((TextView) findViewById(R.id.series_info_description)).setText(utf8(jsarray.getString("plot")));
            ((TextView) findViewById(R.id.series_info_director)).setText(utf8("Directed by : " + jsarray.getString("director")));
            ((TextView) findViewById(R.id.series_info_type)).setText(utf8("Genre : " + jsarray.getString("genre")));
        } catch (Exception e) {
            show_series_info();
            return;
        }

        try {
            int rating = 0;
            try {
                // Only whole-number ratings parse. A decimal or missing rating throws, rating stays 0,
                // and the catch sets the same bar width from 0.
                rating = Integer.parseInt(jsarray.getString("rating"));
                LinearLayout layout = findViewById(R.id.layout_series_info_star);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                // Width is rating times 10 plus 1, capped at 100. For example, rating 7 gives 71,
                // rating 10 gives 100, and a failed parse gives 1.
                params.width = (int)Math.min(100, Math.floor((rating * 10)) + 1);
                layout.setLayoutParams(params);
            } catch (Exception e) {
                LinearLayout layout = findViewById(R.id.layout_series_info_star);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.width = (int)Math.min(100, Math.floor((rating * 10)) + 1);
                layout.setLayoutParams(params);
            }
        } catch (Exception e) {
            show_series_info();
            return;
        }

        // Each cover lookup has its own catch, so a missing cover leaves the image unchanged
        // without stopping the season list.
        try {
            ThemeEffects.setImageSrc(findViewById(R.id.series_info_image), jsarray.getString("cover"));
        } catch (Exception e) { }

        try {
            ThemeEffects.setImageSrc(findViewById(R.id.series_info_bg_image), jsarray.getString("cover"));
        } catch (Exception e) { }

        try {
            array_series_info_model = new ArrayList<SeriesSeasonsModel>();

            array_categories_player_model = new ArrayList<CategoriesPlayerModel>();

            // Seasons are looked up by the keys "1" to "30". A missing key throws and is skipped,
            // so seasons above 30 are never listed.
            for (int i=1;i<=30;i++) { try { //With try we skip Season 7,8,9 etc ... to 29,30 if not exist//
                JSONArray episodes_ = js_episodes.getJSONArray(String.valueOf(i));
                // A season with an empty episode array is left out of both lists and of the count.
                if (episodes_.length() > 0) { //if have episodes only//
                    array_series_info_model.add(new SeriesSeasonsModel(PlayerActivity.this, "Season "+ String.valueOf(i), String.valueOf(i)));
                    array_categories_player_model.add(new CategoriesPlayerModel(PlayerActivity.this, "Season "+ String.valueOf(i), String.valueOf(i), "", ""));
                    nb++;
                }
            } catch (Exception e) {}}

            ((TextView) findViewById(R.id.series_info_nb_seasons)).setText(String.valueOf(nb) + " Seasons");

            gridview_series_seasons = findViewById(R.id.gridview_series_seasons);
            gridview_series_seasons.setHasFixedSize(false);

            series_seasons_LayoutManager = new LinearLayoutManager(PlayerActivity.this, LinearLayoutManager.HORIZONTAL, false);
            gridview_series_seasons.setLayoutManager(series_seasons_LayoutManager);

            gridview_series_seasons.setFocusable(false);
            gridview_series_seasons.setFocusableInTouchMode(false); //true detect item focused

            series_seasons_adapter = new SeriesSeasonsAdapter(getApplicationContext(), array_series_info_model);
            gridview_series_seasons.setAdapter(series_seasons_adapter);

            // The first season is selected before the category grid gets its adapter.
            select_series_info_item(0); //select seasons 1 by default first item gridview_series_seasons_

            gridview_categories_player_has_type = "seasons";

            // The grid lookup and the click handler are set up once and kept across later calls.
            // Only the adapter is replaced each time.
            if (gridview_categories_player == null) {
                gridview_categories_player = findViewById(R.id.gridview_categories_player);

                gridview_categories_player.setFocusable(false);
                gridview_categories_player.setFocusableInTouchMode(false); //true detect item focused

                setup_click_gridview_categories_player();
            }

            categories_player_adapter = new CategoriesPlayerAdapter(PlayerActivity.this, array_categories_player_model);
            gridview_categories_player.setAdapter(categories_player_adapter);

        } catch (Exception e) { }

        // Runs even when building the season lists failed, so the panel still opens with whatever
        // was filled above.
        show_series_info();
    }

    void list_epg_content(String epg_programs) {

        try {
            JSONObject js = new JSONObject(epg_programs);

            JSONArray epg_listings = js.getJSONArray("epg_listings");

            array_epg_model = new ArrayList<EPGModel>();

            // An entry missing any of start, title, url or cover throws inside the per-item catch
            // and is left out.
            for (int i=0;i<epg_listings.length();i++) { try {
                array_epg_model.add(new EPGModel(PlayerActivity.this,
                    epg_listings.getJSONObject(i).getString("start"),
                    epg_listings.getJSONObject(i).getString("title"),
                    epg_listings.getJSONObject(i).getString("url"),
                    epg_listings.getJSONObject(i).getString("cover")
                ));
            } catch (Exception e) {}}

            if (grid_epg == null) {
                grid_epg = findViewById(R.id.grid_epg);
                grid_epg.setFocusableInTouchMode(false); //true detect item focused
            }

            // Stores the selected row, then redraws every row so the adapter is rebuilt with the
            // new last_epg_position.
            grid_epg.setOnItemSelectedListener(new GridView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    last_epg_position = position;
                    try {
                        epg_adapter.notifyDataSetChanged();
                    } catch (Exception e) { }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {}
            });

            grid_epg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // click_epg runs 10 ms later on this thread's looper, not inside the click
                    // callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            click_epg(position);
                        }
                    }, 10);
                }
            });

            // Only ever set to true here. An empty listing leaves the earlier value in place.
            if (array_epg_model.size() > 0) {
                channel_has_epg = true;
            }

            epg_adapter = new EPGAdapter(getApplicationContext(), array_epg_model);
            grid_epg.setAdapter(epg_adapter);

            grid_epg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    // The focus state is stored before the empty-list checks, so it stays current
                    // even when there is nothing to redraw.
                    epg_focused = hasFocus;

                    if (array_epg_model == null) { return; }
                    if (array_epg_model.size() == 0) { return; }

                    try {
                        epg_adapter.notifyDataSetChanged();
                    } catch (Exception e) { }
                }
            });

        } catch (Exception e) {  }
    }

    /**
     * Rebuilds only the home categories whose first item's type contains "favorite", ignoring
     * case. A category whose JSON is malformed is skipped.
     */
    public void refresh_home_favorites() {

        if (home_menu == null || home_menu_model == null) { return; }

        for (int i = 0; i < home_menu_nb_categories; i++) { try {

            String type = home_menu.getJSONArray(i).getJSONObject(0).getString("type");

            if (type.toLowerCase().contains("favorite")) {
                init_home_menu_item(home_menu, i, i, true);
            }

        } catch (JSONException e) {}}
    }

    /**
     * Storage format: rows are joined by "<r>", and each row is id<c>name<c>cover. Removing the id
     * first keeps each id to a single row.
     */
    public void add_favorite(String stream_type, String stream_id, String stream_name, String stream_cover) {

        if (stream_type.isEmpty()) { return; }
        if (stream_id.isEmpty()) { return; }
        if (stream_name.isEmpty()) { return; }

        del_favorite(stream_type, stream_id, false);
        fileaddcontents("favorite_"+stream_type, stream_id+"<c>"+utf8(stream_name)+"<c>"+stream_cover, 500);

        toast(utf8(stream_name) + " added to Favorites");

        refresh_home_favorites();
    }

    /**
     * Keeps every row that has a "<c>" and does not start with stream_id followed by "<c>". Rows
     * with no "<c>" are dropped when the file is rewritten. The id is not trimmed here.
     */
    public void del_favorite(String stream_type, String stream_id, Boolean delete_action) {
        del_row("favorite_"+stream_type, stream_id);

        // The toast and the home refresh happen only for an explicit delete, not for the removal
        // done inside add_favorite.
        if (delete_action) {
            toast("Item with id : " + stream_id + " Deleted");
            refresh_home_favorites();
        }
    }

    /**
     * Compares ids after trimming both sides, unlike the deletes, which match the raw prefix.
     */
    boolean favorite_exist(String stream_type, String stream_id) {
        String fav = filegetcontents("favorite_"+stream_type);

        if (fav == null || fav.isEmpty()) { return false; }

        String [] result = fav.split("<r>");

        for(int i = 0; i < result.length; i++) {

            if (result[i].contains("<c>")) {

                String[] result_row = result[i].split("<c>");
                if (result_row.length > 0) {

                    if (result_row[0].trim().equals(stream_id.trim())){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * An empty or missing store gives "[]". The series type uses the keys series_id and cover, and
     * every other type uses stream_id and stream_icon.
     */
    public String get_favorite(String stream_type) {
        String fav = filegetcontents("favorite_"+stream_type);

        if (fav == null || fav.isEmpty()) { return "[]"; }

        StringBuilder s2 = new StringBuilder("[");

        String[] result = fav.split("<r>");
        int nb = 0;

        for (int i = 0; i < result.length; i++) {

            final String row = result[i];

            if (row != null && row.contains("<c>")) {

                // The -1 keeps trailing empty fields: a row saved with an empty cover, such as
                // "id<c>name<c>", still has three.
                final String[] result_row = row.split("<c>", -1);
                if (result_row.length >= 3) {

                    final String stream_id = result_row[0].trim();
                    final String name = result_row[1].trim();
                    final String icon = result_row[2].trim();

                    // Rows with a blank id or name are skipped, and no comma is added for them
                    // because nb is unchanged.
                    if (stream_id.isEmpty() || name.isEmpty()) { continue; }

                    if (nb > 0) s2.append(",");

                    if ("series".equals(stream_type)) {
                        s2.append("{")
                            .append("\"series_id\":").append(JSONObject.quote(stream_id)).append(",")
                            .append("\"name\":").append(JSONObject.quote(utf8(name))).append(",")
                            .append("\"cover\":").append(JSONObject.quote(icon))
                            .append("}");
                    } else {
                        s2.append("{")
                            .append("\"stream_id\":").append(JSONObject.quote(stream_id)).append(",")
                            .append("\"name\":").append(JSONObject.quote(utf8(name))).append(",")
                            .append("\"stream_icon\":").append(JSONObject.quote(icon))
                            .append("}");
                    }

                    nb++;
                }
            }
        }

        s2.append("]");
        return s2.toString();
    }

    /**
     * The old row for this id is removed first, so a re-watched item is stored again rather than
     * duplicated.
     */
    public void add_history(String stream_type, String stream_id, String stream_name, String stream_cover) {

        del_history(stream_type, stream_id);

        fileaddcontents("history_"+stream_type, stream_id+"<c>"+stream_name+"<c>"+stream_cover, 500);
    }

    public void del_history(String stream_type, String stream_id) {
        del_row("history_"+stream_type, stream_id);
    }

    /**
     * Rewrites the stored list without the rows whose id is stream_id.
     */
    private void del_row(String file_name, String stream_id) {
        String fav = filegetcontents(file_name);
        String fav_ = "";

        String [] result = fav.split("<r>");

        for(int i = 0; i < result.length; i++) {

            if (result[i].indexOf("<c>") != -1) {
                if (result[i].indexOf(stream_id+"<c>") != 0) {

                    if (!fav_.isEmpty()) {
                        fav_ = fav_ + "<r>";
                    }
                    fav_ = fav_ + result[i];
                }
            }
        }

        fileputcontents(file_name, fav_);
    }

    public String get_history(String stream_type) {
        String fav = filegetcontents("history_"+stream_type);
        String s2 = "";

        String [] result = fav.split("<r>");
        int nb = 0;

        s2 = "[";
        for(int i = 0; i < result.length; i++) {

            if (result[i].indexOf("<c>") != -1) {

                String[] result_row = result[i].split("<c>", -1);
                if (result_row.length >= 3) {

                    if (nb > 0) s2 += ",";

                    if (!"series".equals(stream_type)) {
                        s2 += "{\"stream_id\":" + JSONObject.quote(result_row[0]) + ",\"name\":" + JSONObject.quote(result_row[1]) + ",\"stream_icon\":" + JSONObject.quote(result_row[2]) + "}";
                    } else {
                        s2 += "{\"series_id\":" + JSONObject.quote(result_row[0]) + ",\"name\":" + JSONObject.quote(result_row[1]) + ",\"cover\":" + JSONObject.quote(result_row[2]) + "}";
                    }

                    nb++;
                    // The check runs after nb is incremented, so at most 101 entries are returned.
                    if  (nb > 100) {
                        break;
                    }
                }
            }
        }

        s2 += "]";

        return s2;
    }

    public void add_recent(String stream_type, String stream_id, String stream_name, String stream_cover) {

        del_recent(stream_type, stream_id);

        fileaddcontents("recent_"+stream_type, stream_id+"<c>"+stream_name+"<c>"+stream_cover, 500);
    }

    public void del_recent(String stream_type, String stream_id) {
        del_row("recent_"+stream_type, stream_id);
    }

    public String get_recent(String stream_type) {
        String fav = filegetcontents("recent_"+stream_type);
        String s2 = "";

        String [] result = fav.split("<r>");
        int nb = 0;

        s2 = "[";
        for(int i = 0; i < result.length; i++) {

            // The check runs before each row, so at most 101 entries are returned, the same cap as
            // get_history.
            if (nb > 100) { break; }

            if (result[i].indexOf("<c>") != -1) {

                String[] result_row = result[i].split("<c>", -1);
                if (result_row.length >= 3 && (!result_row[0].isEmpty() && !result_row[1].isEmpty())) {

                    if (nb > 0) s2 += ",";

                    if (!"series".equals(stream_type)) {
                        s2 += "{\"stream_id\":" + JSONObject.quote(result_row[0]) + ",\"name\":" + JSONObject.quote(result_row[1]) + ",\"stream_icon\":" + JSONObject.quote(result_row[2]) + "}";
                    } else {
                        s2 += "{\"series_id\":" + JSONObject.quote(result_row[0]) + ",\"name\":" + JSONObject.quote(result_row[1]) + ",\"cover\":" + JSONObject.quote(result_row[2]) + "}";
                    }

                    nb++;
                }
            }
        }

        s2 += "]";

        return s2;
    }

    /**
     * No entry cap here. An empty store gives {"items":[]}. Each row becomes a home-menu item
     * whose title, icon and stream_id come from the stored name, cover and id.
     */
    public String get_history_live_home(String stream_type) {
        String fav = filegetcontents("history_"+stream_type);
        String s2 = "";

        String [] result = fav.split("<r>");
        int nb = 0;

        for(int i = 0; i < result.length; i++) {

            if (result[i].indexOf("<c>") != -1) {

                String[] result_row = result[i].split("<c>", -1);
                if (result_row.length >= 3 && (!result_row[0].isEmpty() && !result_row[1].isEmpty())) {

                    if (nb > 0) s2 += ",";

                    if (!"series".equals(stream_type)) {
                        //stream_id, name, stream_icon
                        s2 += "{\"title\":" + JSONObject.quote(result_row[1]) + ",\"type_item\":\"" + stream_type + "\",\"icon_mipmap\":" + JSONObject.quote(result_row[2]) + ",\"background_icon\":\"@mipmap/bgmenu_home_items\",\"background\":\"\",\"background_playlist\":\"\",\"server\":\"\",\"username\":\"\",\"password\":\"\",\"category_id\":\"\",\"stream_id\":" + JSONObject.quote(result_row[0]) + ",\"m3u_plus\":\"\",\"filter\":\"\"}";
                    } else {
                        s2 += "{\"title\":" + JSONObject.quote(result_row[1]) + ",\"type_item\":\"series\",\"icon_mipmap\":" + JSONObject.quote(result_row[2]) + ",\"background_icon\":\"@mipmap/bgmenu_home_items\",\"background\":\"\",\"background_playlist\":\"\",\"server\":\"\",\"username\":\"\",\"password\":\"\",\"category_id\":\"\",\"stream_id\":" + JSONObject.quote(result_row[0]) + ",\"m3u_plus\":\"\",\"filter\":\"\"}";
                    }

                    nb++;
                }
            }
        }

        s2 = "{\"items\":["+s2+"]}";
        return s2;
    }

    public String get_favorite_live_home(String stream_type) {
        String fav = filegetcontents("favorite_"+stream_type);
        String s2 = "";

        String [] result = fav.split("<r>");
        int nb = 0;

        for(int i = 0; i < result.length; i++) {

            if (result[i].indexOf("<c>") != -1) {

                String[] result_row = result[i].split("<c>", -1);
                // Unlike the history version, an empty name is accepted here. Only a blank id is
                // skipped.
                if (result_row.length >= 3 && !result_row[0].isEmpty()) {

                    if (nb > 0) s2 += ",";

                    if (!"series".equals(stream_type)) {
                        //stream_id, name, stream_icon
                        s2 += "{\"title\":" + JSONObject.quote(result_row[1]) + ",\"type_item\":\"" + stream_type + "\",\"icon_mipmap\":" + JSONObject.quote(result_row[2]) + ",\"background_icon\":\"@mipmap/bgmenu_home_items\",\"background\":\"\",\"background_playlist\":\"\",\"server\":\"\",\"username\":\"\",\"password\":\"\",\"category_id\":\"\",\"stream_id\":" + JSONObject.quote(result_row[0]) + ",\"m3u_plus\":\"\",\"filter\":\"\"}";
                    } else {
                        s2 += "{\"title\":" + JSONObject.quote(result_row[1]) + ",\"type_item\":\"series\",\"icon_mipmap\":" + JSONObject.quote(result_row[2]) + ",\"background_icon\":\"@mipmap/bgmenu_home_items\",\"background\":\"\",\"background_playlist\":\"\",\"server\":\"\",\"username\":\"\",\"password\":\"\",\"category_id\":\"\",\"stream_id\":" + JSONObject.quote(result_row[0]) + ",\"m3u_plus\":\"\",\"filter\":\"\"}";
                    }

                    nb++;
                }
            }
        }

        s2 = "{\"items\":["+s2+"]}";
        return s2;
    }

    /**
     * Resets the EPG day reference to now. The previous and next methods step from this value.
     */
    public String get_day() {
        Long tsLong = System.currentTimeMillis();
        day_ref_epg = tsLong;
        SimpleDateFormat s1 = new SimpleDateFormat("dd-MM-yyyy");
        String d1 = s1.format(new Date(tsLong));
        return d1;
    }

    public String get_day_previous() {
        // 86400000 ms is 24 hours. Each call moves the reference by one day, and repeated calls
        // keep stepping.
        Long tsLong = day_ref_epg - 86400000L;
        day_ref_epg = tsLong;

        SimpleDateFormat s1 = new SimpleDateFormat("dd-MM-yyyy");
        String d1 = s1.format(new Date(tsLong));
        return d1;
    }

    public String get_day_next() {
        Long tsLong = day_ref_epg + 86400000L;
        day_ref_epg = tsLong;

        SimpleDateFormat s1 = new SimpleDateFormat("dd-MM-yyyy");
        String d1 = s1.format(new Date(tsLong));
        return d1;
    }

    /**
     * position must be a valid index into array_epg_model. The title is set before play, so it
     * stays even if playback throws.
     */
    public void click_epg(int position) {
        last_title_player = array_epg_model.get(position).title;
        titleView.setText(utf8(array_epg_model.get(position).title));
        try {
            play_vod(array_epg_model.get(position).url);
        } catch (Exception e) {}
    }

    /**
     * Toggles between expanded and minimised. force_minimise always takes the minimised branch,
     * whatever the current state.
     */
    public void full_epg(boolean force_minimise) {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        try {
            ViewGroup.LayoutParams params = findViewById(R.id.layout_control_epg).getLayoutParams();

            if (!full_epg_set && !force_minimise) {
                full_epg_set = true;

                int he = outMetrics.heightPixels;

                // default_height_epg, 270 by default, is the lower bound for the expanded height.
                params.height = Math.max(default_height_epg, he);

                exoPlayPause.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.GONE);

            } else {
                full_epg_set = false;

                exoPlayPause.setVisibility(View.VISIBLE);
                // Minimised height is the item height plus the bottom bar and the top bar, each
                // with a floor. With the defaults and smaller views this is 100 + 90 + 75 = 265.
                params.height = height_cur_epg_item + Math.max(90, get_height_view(get_view_by_id("exo_bottom_bar"))) + Math.max(75, get_height_view(get_view_by_id("layout_epg_top")));
            }

            findViewById(R.id.layout_control_epg).setLayoutParams(params);

        } catch (Exception e) { }
    }
	public void show_home()
	{
		// Ignores repeated calls within 500 ms. The flag is taken before the login checks, so a
		// redirect to login also starts the window.
		if(protected_show_home) return;
		protected_show_home = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				protected_show_home = false;
			}
		}, 500);

		if(!logged_success )
		{
			show_login();
			return;
		}

		if(!home_menu_inited)
		{
			show_login();
			return;
		}
		show_home_video();
		// Restarts the background video only when arriving from another context, not when home is
		// already current.
		if(!are_same(current_context,"home")) play_home_video_background(current_home_video,false,5,false);

		// Nothing more to do when home is already current and visible.
		if(are_same(current_context,"home") && is_visible_home()) return;
		first_access = false;


		current_selected_view_name = "";

		set_context("home",true);
		// Without a home video the home image shows; the video's layer lies above it.
		if(current_home_video.isEmpty()) show_bg("home");
		else hide_bg();
		findViewById(R.id.layout_home).setVisibility(View.VISIBLE);
		hide_all(true,false,false);
		unselect_any_previous();
		select_last_item_in_context();

		end_exo_played_items();

		select_home_item(0,true);


		// Runs once after a login: the flag is cleared so later calls skip the welcome, the first
		// video and the web view load.
		if(!show_home_after_login) return;
		show_home_after_login = false;

		toast("Welcome to Nova Player");
		try {
			current_home_video = home_menu.getJSONArray(0).getJSONObject(0).getString("menu_video");
			play_home_video_background(current_home_video,false,5,false);
		}catch (Exception e){}

		// The web view loads after a 1000 ms delay. Clicks are ignored until then, because
		// click_home_item needs webview_home_inited.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(webViewHome == null) return;

				webview_home_inited = true;
				try{
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					float density  = getResources().getDisplayMetrics().density;
					// The dp sizes are pixels divided by density. For example, 1920 px at density
					// 2.0 gives 960.0. The cache is cleared so the page is fetched again.
					String url =  config_server + "home2.php?version=" + Uri.encode(app_version) + "&uid=" + Uri.encode(String.valueOf(getUniqueDeviceId())) + "&macuser=" + Uri.encode(get_mac_user()) + "&ExtraSystemWidth=" + getExtraSystemWidth() +  "&density=" + density + "&screenWidth=" + getResources().getDisplayMetrics().widthPixels + "&screenHeight=" + getResources().getDisplayMetrics().heightPixels + "&dpHeight=" + displayMetrics.heightPixels / density + "&dpWidth=" + displayMetrics.widthPixels / density + "&userkey=" + Uri.encode(filegetcontents("userkey")) + getDeviceInfoQueryParams();
					webViewHome.clearCache(true);
					webViewHome.loadUrl(url);
				} catch (Exception ex) {
				}
			}
		}, 1000);

	}
	public void hide_home()
	{
		last_video_home_src = "";
		hide_home_video();
		findViewById(R.id.layout_home).setVisibility(View.GONE);
	}
	public void show_home_video()
	{

		findViewById(R.id.layout_video_vod).setVisibility(View.VISIBLE);
		findViewById(R.id.myvideoview_intro).setVisibility(View.VISIBLE);

	}

	public void hide_home_video() {

		findViewById(R.id.layout_video_vod).setVisibility(View.GONE);
		findViewById(R.id.myvideoview_intro).setVisibility(View.GONE);
	}
	// setup click mouse or touch
	public void setup_click_icon_home(int i)
	{
		// Touch or mouse click on a line selects that line's first item.
		get_view_by_name("scrollview_item_" +  String.valueOf(i)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					home_menu_line_number = i;
					select_home_item(0);
				}
				catch (Exception e){}
			}
		});
	}

	public void init_home_menu_item(JSONArray home_menu_, int menu_num,int layout_num,boolean updating) {
		try {
			init_home_menu_item_final(home_menu_,menu_num, layout_num,updating);
		} catch (Exception ex) {
		}
	}


	public void init_home_menu_item_final(JSONArray home_menu_,int menu_num,int layout_num,boolean updating) throws JSONException
	{
		// Lines past the fixed capacity of nb_max_home_menu_lines are ignored.
		if(menu_num>=nb_max_home_menu_lines) return;
		if(home_menu_!=null)
		{
			try
			{
				JSONArray home_menu =  home_menu_.getJSONArray(menu_num).getJSONObject(0).getJSONArray("items");
				// The value is discarded, but a line without "title" throws here and is skipped
				// entirely.
				home_menu_.getJSONArray(menu_num).getJSONObject(0).getString("title");
				String home_menu_type = home_menu_.getJSONArray(menu_num).getJSONObject(0).getString("type");



				// The type is matched case-insensitively by substring. A type may match several
				// checks, and the last match decides which local list replaces the server items.
				if(home_menu_type.toLowerCase().indexOf("live history")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_history_live_home("live"));
					home_menu =  js_menu.getJSONArray("items");
				}

				if(home_menu_type.toLowerCase().indexOf("live favorite")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_favorite_live_home("live"));
					home_menu =  js_menu.getJSONArray("items");

				}

				if(home_menu_type.toLowerCase().indexOf("movies history")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_history_live_home("movies"));
					home_menu =  js_menu.getJSONArray("items");
				}

				if(home_menu_type.toLowerCase().indexOf("movies favorite")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_favorite_live_home("movies"));
					home_menu =  js_menu.getJSONArray("items");

				}

				if(home_menu_type.toLowerCase().indexOf("series history")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_history_live_home("series"));
					home_menu =  js_menu.getJSONArray("items");
				}

				if(home_menu_type.toLowerCase().indexOf("series favorite")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_favorite_live_home("series"));
					home_menu =  js_menu.getJSONArray("items");

				}


				// Rebuilding a line resets its remembered position to the first item.
				home_menu_line[layout_num] = 0;


				if(home_menu_model==null) home_menu_model =  new ArrayList[nb_max_home_menu_lines];
				// When updating, the existing list object is cleared and reused rather than
				// replaced.
				if(!updating) home_menu_model[layout_num] = new ArrayList<HomeMenuModel>();
				else    home_menu_model[layout_num].clear();

				for (int i = 0; i < home_menu.length(); i++) {
					home_menu_model[layout_num].add(i, new HomeMenuModel(this,home_menu_type,
							home_menu.getJSONObject(i).getString("title"),
							home_menu.getJSONObject(i).getString("type_item"),
							home_menu.getJSONObject(i).getString("icon_mipmap"),
							home_menu.getJSONObject(i).getString("background_icon"),
							home_menu.getJSONObject(i).getString("filter"),
							home_menu.getJSONObject(i).getString("background"),
							home_menu.getJSONObject(i).getString("background_playlist"),
							home_menu.getJSONObject(i).getString("server"),
							home_menu.getJSONObject(i).getString("username"),
							home_menu.getJSONObject(i).getString("password"),
							home_menu.getJSONObject(i).getString("category_id"),
							home_menu.getJSONObject(i).getString("stream_id"),
							home_menu.getJSONObject(i).getString("m3u_plus"), menu_num));

				}
			}
			catch (Exception e){
				// A missing field in any item stops the build here. Items added before it stay in
				// the model, and the grid below is not refreshed.
				return;
			}
		}

		try
		{
			if(gridview_home_menu==null) gridview_home_menu = new HomeMenuView[nb_max_home_menu_lines];

			if(gridview_home_menu[layout_num]==null)
			{
				gridview_home_menu[layout_num] = (HomeMenuView) get_view_by_name("gridview_home_menu_" +  layout_num);
				if(gridview_home_menu[layout_num]!=null)
				{
					gridview_home_menu[layout_num].setPlayer(this);
					gridview_home_menu[layout_num].setFocusable(false);
					gridview_home_menu[layout_num].setFocusableInTouchMode(false);
				}

			}

			if(gridview_home_menu[layout_num]!=null) gridview_home_menu[layout_num].setItems(home_menu_model[layout_num]);

		}
		catch (Exception e){}
	}

    public void click_home_item(final int menu_home_num, int position, String group_type) {


        // Debounce: the flag is cleared before any other check, so even a call rejected below
        // blocks further clicks for 1000 ms.
        if(!protected_click_home_item) return;
        protected_click_home_item = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                protected_click_home_item = true;
            }
        }, 1000);

		if(!webview_home_inited) return;
		wdOnUserNewContent();
		if(!is_visible_home()) return;


		if(home_menu_model==null) return;
		if(home_menu_line_number<0) return;
		if(home_menu_line_number>=home_menu_model.length) return;
		if(home_menu_model[home_menu_line_number]==null) return;
			if(home_menu_line_number>= home_menu_line.length) return;


			try {
				unselect(current_selected_view_name);
			} catch (Exception e) {}

		if(home_menu_model==null) return;
		if(menu_home_num<0) return;
		if(menu_home_num>=home_menu_model.length) return;
		if(home_menu_model[menu_home_num]==null) return;
		if(position<0) return;
		if(position>=home_menu_model[menu_home_num].size()) return;
		if(home_menu_model[menu_home_num].get(position)==null) return;

				clicked_home_menu_line_number = position;
					home_menu_line_number = menu_home_num;

				// A numeric category id hides the live categories panel, and any other value shows
				// it.
				if(isNumeric(home_menu_model[menu_home_num].get(position).category_id)){
                    hide_live_categories();
                }else{
                    show_live_categories();
                }

			findViewById(R.id.playlist_wide_icon2).setVisibility(View.VISIBLE);

			home_menu_first_clicked = true;

				try
				{
				if(menu_home_num>=0)
				{
					// A numeric stream id plays the item directly, and a numeric category id opens
					// that category's playlist. Any other item loads categories by its filter.
					if(isNumeric(home_menu_model[menu_home_num].get(position).stream_id))
					{
						// direct play
						if(!group_type.isEmpty()) current_category_type = group_type;
						select_home_item(position);
						String server_ = default_server;
						// Reads through home_menu_line_number and clicked_home_menu_line_number,
						// so these must be assigned first, as the lines just above do.
						if(home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server.length()>1) server_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server;
						String username_ = default_username;
						if(home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username.length()>1) username_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username;
						String password_ = default_password;
						if(home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password.length()>1) password_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password;

						// Builds the live stream address as server, "live/", user, password, then
						// stream id plus ".ts". For example stream id 123 gives
						// ".../live/<user>/<pass>/123.ts". The server, user and password come from
						// the item only when longer than one character.
						last_media_url = format_url(server_) + "live/" + username_ + "/" + password_ + "/" + home_menu_model[home_menu_line_number].get(position).stream_id + ".ts";
						last_stream_id = home_menu_model[home_menu_line_number].get(position).stream_id;
						last_title_player = home_menu_model[menu_home_num].get(position).getgrid_name();

						play_url(last_media_url);
						return ;
					}

					if(isNumeric(home_menu_model[menu_home_num].get(position).category_id))
					{
						if(!group_type.isEmpty()) current_category_type = group_type;
						empty_categories();
						load_categories("",false);
						select_home_item(position);
						show_live(true,"playlist");
						findViewById(R.id.playlist_wide_icon2).setVisibility(View.GONE);
						load_live_playlist(home_menu_model[home_menu_line_number].get(position).category_id,0,home_menu_model[home_menu_line_number].get(position).getgrid_name());


						return ;
					}

				}

				if(position>=0)
				{
					current_category_type = home_menu_model[home_menu_line_number].get(position).get_home_id();
					load_categories(home_menu_model[home_menu_line_number].get(position).filter,true);
					return ;
				}

				if(!group_type.isEmpty())
				{
					current_category_type = group_type;
					load_categories("",true);
					return ;
				}


				}
				catch (Exception e){}


	}

    	public static void scrollToView(View view) {
		if (view == null) return;

		// Find the first ScrollView ancestor
		View parent = (View) view.getParent();
		ScrollView scrollView = null;
		while (parent != null) {
			if (parent instanceof ScrollView) {
				scrollView = (ScrollView) parent;
				break;
			}
			parent = (View) parent.getParent();
		}

		if (scrollView == null) return;

		// Top and bottom are taken relative to the view's parent. For example, with top 900,
		// bottom 1000, scrollY 200 and height 600, the visible band is 200..800, so it scrolls to
		// 1000 - 600 = 400.
		int viewTop = view.getTop();
		int viewBottom = view.getBottom();
		int scrollY = scrollView.getScrollY();
		int scrollHeight = scrollView.getHeight();
		int visibleTop = scrollY;
		int visibleBottom = scrollY + scrollHeight;

		// Already fully visible → do nothing
		if (viewTop >= visibleTop && viewBottom <= visibleBottom) {
			return;
		}

		// If top is above visible area → scroll to top
		if (viewTop < visibleTop) {
			scrollView.smoothScrollTo(0, viewTop);
		}

		// If bottom is below visible area → scroll so that bottom becomes visible
		else {
			scrollView.smoothScrollTo(0, viewBottom - scrollHeight);
		}
	}


	public static void set_tag(View v, String tag_id, String tag_value)
	{
		if(v==null || tag_id==null) return;
		// The key is the name's hashCode, so two names with equal hashes share one tag slot.
		int key = tag_id.hashCode();
		v.setTag(key,tag_value);
	}



	/**
	 * Returns null only for null arguments, and "" when the stored tag is missing or not a String.
	 */
	public static String get_tag(View v, String tag_id)
	{
		if(v==null || tag_id==null) return null;
		int key = tag_id.hashCode();
		Object value = v.getTag(key);
		if (value instanceof String) {
			return (String) value ;
		} else {
			return "";
		}
	}

	public void setup_theme_default_home_item(View item_view,int pos, int home_menu_line_number)
	{
		try
		{
			apply_theme_layout(item_view,layout_config,"home_default_container_item");
		}
		catch (Exception e){toast("Error Theme");}

	}

	public void home_unlight_menu()
	{
		for(int i=0;i<nb_max_home_menu_lines;i++)
		{
			if(is_visible("scrollview_item_" + String.valueOf(i)))
			apply_theme_layout(get_view_by_id("scrollview_item_" + String.valueOf(i)), layout_config,"scrollview_home_vertical_item");
		}
		last_item_vertical_menu_selected = "";
	}

	public void home_light_vertical_menu()
	{

		if(!are_same(current_context,"home")) return;


		// The first call resets the theme of every visible line once. After that, only the
		// previous and the new line are restyled.
		if(!theme_menu_vertical_home_inited)
		{
			theme_menu_vertical_home_inited = true;
			for (int i = 0; i < nb_max_home_menu_lines; i++) {
				if (is_visible("scrollview_item_" + String.valueOf(i)))
					apply_theme_layout(get_view_by_id("scrollview_item_" + String.valueOf(i)), layout_config, "scrollview_home_vertical_item");
			}

		}

		View im = get_view_by_id("scrollview_item_" + String.valueOf(home_menu_line_number));
		if(!last_item_vertical_menu_selected.isEmpty())
		{

			// Already highlighted, so no restyle and no scroll.
			if(are_same("scrollview_item_" +  String.valueOf(home_menu_line_number) ,last_item_vertical_menu_selected) ) return;


			apply_theme_layout(get_view_by_id(last_item_vertical_menu_selected), layout_config,"scrollview_home_vertical_item");

		}

		apply_theme_layout(im, layout_config,"scrollview_home_vertical_item_selected");
		last_item_vertical_menu_selected = "scrollview_item_" + String.valueOf(home_menu_line_number);
		scrollToView(im);
	}
public void unselect_last_home_item(int num)
	{
		// A negative index, such as the initial -1, means there is nothing to restore.
		if(num<0) return;
		try
		{
			apply_theme_layout(home_menu_model[home_menu_line_number].get(num).item_view,layout_config,"home_default_container_item");
		}
		catch (Exception e){}

	}
	public void select_last_home_item()
	{
		try
		{
			if(!home_menu_inited) return;
			// Resets a negative stored position to the first item before selecting it.
			if(home_menu_line[home_menu_line_number]<0) home_menu_line[home_menu_line_number] = 0;
			select_home_item(home_menu_line[home_menu_line_number]);

		} catch (Exception ex)
		{
		}
	}
	public void select_home_item(int position)
	{
		select_home_item(position,false);
	}

	public void select_home_item(int position, final boolean first)
	{

		if(!home_menu_inited) return;

		// Debounce of 200 ms on Amazon devices and 50 ms elsewhere. It is taken before the context
		// check, so a call outside "home" still blocks the next one for that window.
		if(!protected_select_home_item) return;
		protected_select_home_item = false;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				protected_select_home_item = true;
			}
		}, isAmazon() ?  200: 50);


		if(!are_same(current_context,"home")) return;

		if(home_menu_model==null) return;

			if(home_menu_line_number<0) return;
			if(home_menu_line_number>=home_menu_model.length) return;
			if(home_menu_model[home_menu_line_number]==null) return;


        if(home_menu_line_number>= home_menu_line.length) return;
				int lineSize  = home_menu_model[home_menu_line_number].size();
				if (lineSize == 0) return;

				// Clamps the position into the line. For example, with 5 items a request for 9
				// selects 4, and -1 selects 0.
				if (position<0) position = 0;
				if (position >= lineSize) position = lineSize - 1;



			if(home_menu_model[home_menu_line_number].get(position)==null) return;
			home_menu_line[home_menu_line_number] = position; // selected pos



			try
			{
				home_light_vertical_menu();
			}catch (Exception e){}


		if(home_menu_inited)
		{
			try
			{


				// A background longer than two characters that contains "mp4" or "/raw/" becomes
				// the home video; any other such background is shown as the image. Otherwise the
				// line's "menu_video" is played if set.
				if(home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background.length()>2)
				{
					if(home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background.contains("mp4") || home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background.contains("/raw/"))
					{
						current_home_video = home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background;
					}
					else
					{
						if(bg_home!=home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background)
						{
							bg_home = home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background;
							ThemeEffects.setImageSrc(findViewById(R.id.bgapp_image_home), home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background,false,true);

						}


					}

				}
				else
				{
					if(!home_menu.getJSONArray(home_menu_line_number).getJSONObject(0).getString("menu_video").isEmpty())
					{

						if(are_same(current_context,"home"))
						{
							current_home_video = home_menu.getJSONArray(home_menu_line_number).getJSONObject(0).getString("menu_video");
							play_home_video_background(current_home_video,false,5,false);
						}
					}
					else
					{
						if(bg_home!=default_bg_home)
						{
							bg_home = default_bg_home;

						}
					}
				}
			}
			catch (Exception e){}
		}



		if(home_menu_inited)
		{
			if(video_intro_is_ended)
			{
				// Only after the intro video has ended are the other lines' containers hidden, so
				// before that every line stays visible.
				for(int i=0;i<nb_max_home_menu_lines;i++)
				{
					if(i!=home_menu_line_number)
					{
						try
						{
							View container = get_view_by_id("container_home_menu_" + String.valueOf(i));
							if(container!=null) container.setVisibility(View.GONE);
						}
						catch (Exception e){}
					}
				}
			}
		}

		try
		{
			if(home_menu_inited && video_intro_is_ended){
				// Restores the theme of the previously selected item only after the intro has
				// ended and only when the position changed.
				if(last_home_position_selected!=position) unselect_last_home_item(last_home_position_selected);
			}
			last_home_position_selected = position;
			if(home_menu_inited)
			{
				if(video_intro_is_ended && !is_visible("container_home_menu_" + String.valueOf(home_menu_line_number)))
				{
					// Marks the first second after a line's container becomes visible again.
					initial_home_view = true;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							initial_home_view = false;
						}
					}, 1000);
				}
			}

			View container = get_view_by_id("container_home_menu_" + String.valueOf(home_menu_line_number));
			if(container!=null)
			{
				container.setVisibility(View.VISIBLE);
			}
			if(gridview_home_menu!=null) if(home_menu_line_number<gridview_home_menu.length) if(gridview_home_menu[home_menu_line_number]!=null) gridview_home_menu[home_menu_line_number].scrollToItem(home_menu_line[home_menu_line_number]);
		}catch (Exception e){}





		first_select_home = false;

	}
	public void inform()
	{
		n_inform ++;
	}

	public void home_next()
	{
		select_right_grid_home();
	}
	public void home_previous()
	{
		select_left_grid_home();
	}
	public void select_up_grid_home()
	{
		// From the top line, focus moves to the first visible icon in this fixed order, and the
		// home line loses its highlight.
		if(home_menu_line_number==0)
		{
			unselect_last_home_item(last_home_position_selected);
			home_unlight_menu();
			if(is_visible("home_icon_player_layout"))
			{
				select("home_icon_player_layout",true);
			}
			else if(is_visible("home_icon_grid_list"))
			{
				select("home_icon_grid_list",true);
			}
			else if(is_visible("home_icon_account"))
			{
				select("home_icon_account",true);
			}
			else if(is_visible("home_icon_whatsapp"))
			{
				select("home_icon_whatsapp",true);
			}
			else if(is_visible("home_icon_setting"))
			{
				select("home_icon_setting",true);
			}
			else if(is_visible("home_icon_exit"))
			{
				select("home_icon_exit",true);
			}

			return;
		}

		int n = home_menu_line_number-1;
		if(n>=0)
		{
				home_menu_line_number = n;
				// select the last if the position doesn't exist
				last_home_column_number = Math.min(home_menu_model[n].size()-1,home_menu_line[home_menu_line_number]);
				select_home_item(last_home_column_number);
				return ;
		}
	}

// ==================== gridview home ======================

    public void select_down_grid_home(){
		// Moving down past the last category row leaves the grid. The row index resets to 0 and
		// focus goes to the infobar or the first visible top icon.
		if(home_menu_line_number+1<Math.min(home_menu_nb_categories, nb_max_home_menu_lines)) {
            home_menu_line_number++;
            // Restores the column last used on the new row, capped at that row's last item.
            last_home_column_number = Math.min(home_menu_model[home_menu_line_number].size()-1, home_menu_line[home_menu_line_number]);
            select_home_item(last_home_column_number);
		}else{
            unselect_last_home_item(last_home_position_selected);
            home_unlight_menu();

            home_menu_line_number = 0;

            // Icons are tried in this fixed order. The first visible one takes focus, and if none
            // is visible nothing is selected.
            if(infobar_navigable) {
                unselect(current_selected_view_name);
                current_selected_view_name = "";
                set_context("infobar",false);
            }else{
                if (is_visible("home_icon_player_layout")) {
                    select("home_icon_player_layout", true);
                } else if (is_visible("home_icon_grid_list")) {
                    select("home_icon_grid_list", true);
                } else if (is_visible("home_icon_account")) {
                    select("home_icon_account", true);
                } else if (is_visible("home_icon_whatsapp")) {
                    select("home_icon_whatsapp", true);
                } else if (is_visible("home_icon_setting")) {
                    select("home_icon_setting", true);
                } else if (is_visible("home_icon_exit")) {
                    select("home_icon_exit", true);
                }
            }

		}
	}
	public void select_left_grid_home(){
        try{
			int count = home_menu_model[home_menu_line_number].size();
			// An empty row returns here, before the modulo below would divide by zero.
			if (count <= 0) return;

			int current = home_menu_line[home_menu_line_number];
			// Adding count keeps the left side non-negative, because Java's % keeps the sign of
			// the dividend. With count 5 and current 0: (0 - 1 + 5) % 5 = 4, which wraps to the
			// last item.
			last_home_column_number = (current - 1 + count) % count;

			select_home_item(last_home_column_number);
        }catch(Exception e){}
	}
	public void select_right_grid_home(){
        try{
            int count = home_menu_model[home_menu_line_number].size();
            if (count <= 0) return;

			int current = home_menu_line[home_menu_line_number];
			// Wraps past the end. With count 5 and current 4: (4 + 1) % 5 = 0.
			last_home_column_number = (current + 1) % count;

            select_home_item(last_home_column_number);
        }catch(Exception e){}
	}

    public void ask_exit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit?");
        // Ends the whole process rather than only finishing this activity.
        builder.setPositiveButton("Exit", (dialogInterface, i) -> System.exit(0));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> { });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void ask_update(String url,String Version){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("A new version "+Version+" is avalailable,Do you want to update Bayos?");
        builder.setPositiveButton("Update now", (dialogInterface, i) -> {
            webLoadUpdate(url);
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> { });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Drops any API-supplied title and subtitles and puts mPrefs back into persistent mode.
     */
    void resetApiAccess(){
        apiAccess = false;
        apiAccessPartial = false;
        apiTitle = null;
        apiSubs.clear();
        mPrefs.setPersistent(true);
    }

    private void enableRotation(){

    }
	/**
	 * Re-hides the system bars every 5 s for as long as the activity lives. The flag keeps
	 * repeated calls from starting parallel chains.
	 */
	public void Recheck_view() {
		if (isFinishing() || isDestroyed()) {
            return;
        }

		if(recheckScheduled) return;
		recheckScheduled = true;

		recheckHandler.postDelayed(() -> {
			// Cleared before the recursive call below so that call can schedule the next pass.
			recheckScheduled = false;
			// Checked again at fire time, because the activity may have finished during the 5 s
			// wait.
			if (isFinishing() || isDestroyed()) {
                return;
            }

			hideVisibleSystemBars();
			Recheck_view();
		}, 5000);
	}

    public void view_epg_horloge(){}

    public void rotate_landscape(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        hideVisibleSystemBars();
    }

    public void rotate_portrait(){
        forceLandscapeOrientation();
    }

    public void rotate_auto(){
        forceLandscapeOrientation();
    }

    public String get_orientation(){
        // Returns the Configuration orientation constant as text, for example "2" for landscape
        // and "1" for portrait.
        return String.valueOf(getResources().getConfiguration().orientation);
    }

    public boolean has_status_bar_visible(){
        try {
            View decorView = getWindow().getDecorView();

            // On API 30 and later the insets give the real state. Before the view is attached they
            // are null, and the legacy flags below are used instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets != null) {
                    return insets.isVisible(WindowInsets.Type.statusBars());
                }
            }

            int uiOptions = decorView.getSystemUiVisibility();
            return (uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;

        }catch(Exception e){
        }
        // Any failure reports the bar as hidden, so hideVisibleSystemBars then leaves it alone.
        return false;
    }

    public boolean has_navigation_bar_visible(){
        try {
            View decorView = getWindow().getDecorView();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets != null) {
                    return insets.isVisible(WindowInsets.Type.navigationBars());
                }
            }

            int visibility = decorView.getSystemUiVisibility();
            return (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

        }catch(Exception e){
        }
        return false;
    }

    private void hideVisibleSystemBars() {
        try {
            // Separate try blocks so a failure on the status bar still lets the navigation bar be
            // checked.
            if (has_status_bar_visible()) {
                hide_status_bar();
            }
        } catch (Exception e) { }

        try {
            if (has_navigation_bar_visible()) {
                hide_navigation_bar();
            }
        } catch (Exception e) { }
    }

    public void hide_status_bar(){
        try{
            View decorView = getWindow().getDecorView();

            // setSystemUiVisibility replaces all flags instead of adding to them. This call
            // therefore drops the hide-navigation and immersive flags set by hide_navigation_bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }catch(Exception e){}
    }

    public void show_status_bar(){
        // Clears only the window flag. System UI flags set on the decor view stay as they are.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hide_navigation_bar(){
        try{
            View decorView = getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }catch(Exception e){}
    }

    public void show_navigation_bar(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public float density(){
        return getResources().getDisplayMetrics().density;
    }

    public int get_width_window(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int get_height_window(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public void toast(final String msg) {
        if (msg == null) return;
        try {
            // A toast needs a looper thread, so calls from other threads are posted to the main
            // looper.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            } else {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    try {
                        Toast.makeText(PlayerActivity.this, msg, Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {}
                });
            }
        } catch (Exception ignored) {}
    }

    public boolean is_visible(String id_name_view) {
        // A null or empty id returns false without a lookup.
        if(id_name_view == null || id_name_view.isEmpty()) return false;
        try {
            View v = get_view_by_id(id_name_view);
            return v != null && v.getVisibility() == View.VISIBLE;
        } catch (Throwable ignored) {
            return false;
        }
    }


    public boolean is_visible_view(View v){
        return (v.getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_login(){
        // Reported as hidden while webViewSettings is null, whatever the layout's own visibility.
        if(webViewSettings == null){
            return false;
        }

        return (findViewById(R.id.layout_login).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_settings(){
        if(webViewSettings == null){
            return false;
        }

        return (findViewById(R.id.layout_settings).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_series_info(){
        return ( findViewById(R.id.layout_series_info).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_vod_info(){
        return (findViewById(R.id.layout_vod_info).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_playlist_player(){
        // The playlist only counts as visible when its parent container layout_player_items is
        // visible too.
        if(! is_visible_player_items()) return false;
        return (findViewById(R.id.layout_playlist_player).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_categories_player(){
        return ( findViewById(R.id.layout_categories_player_container).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_player_items(){
        return ( findViewById(R.id.layout_player_items).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_control_player(){
        return (controllerVisible);
    }

    /**
     * The player is treated as visible when none of the listed screens is showing. The settings
     * screen is not in the list.
     */
    public boolean is_visible_player(){
        if(is_visible_login()) return false;
        if(is_visible_live()) return false;
        if(is_visible_categories_live()) return false;
        if(is_visible_playlist_player()) return false;
        if(is_visible_categories_player()) return false;
        if(is_visible_home()) return false;
        if(is_visible_vod_info()) return false;
        if(is_visible_series_info()) return false;
        return true;
    }

    public boolean is_visible_home(){
        return (findViewById(R.id.layout_home).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_categories_live(){
        return (findViewById(R.id.layout_live_categories).getVisibility() == View.VISIBLE);
    }

    public boolean is_visible_live(){
        return (findViewById(R.id.layout_live).getVisibility() == View.VISIBLE);
    }
    public void end_exo_played_items(){
        // haveMedia is static, so this check applies across instances.
        if(!haveMedia){ return; }

        // Runs 300 ms later on the calling thread's looper, and reads action_on_leave_player at
        // that moment. A value containing both "stop" and "pause" stops.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    // With no media URL loaded there is nothing to stop or pause.
                    if(!last_media_url.isEmpty()) {
                        if (action_on_leave_player.indexOf("stop") >= 0) {
                            last_media_url = "";
                            last_player_used = "";
                            stopExoPlayerOnly();
                            focusPlay = false;
                        } else if (action_on_leave_player.indexOf("pause") >= 0) {
                            player.pause();
                        }
                    }
                }catch(Exception e){}
            }
        }, 300);

    }
    public void change_playlist_background(){
        try{

            String last_playlist_background_ = "";
            // Uses the background of the selected home item at the current row and column. Values
            // of 2 characters or fewer fall back to default_bg_playlist.
            if(home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background_playlist.length() > 2){
                last_playlist_background_ = home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background_playlist;
            }else{
                last_playlist_background_ = default_bg_playlist;
            }
            if(last_playlist_background == last_playlist_background_) return;

            last_playlist_background = last_playlist_background_;
            if(last_playlist_background.isEmpty()) last_playlist_background = default_bg_playlist;
        }catch(Exception e){}
    }

    public void show_live(boolean force,String c){
        // Only the "playlist" and "categories" contexts are accepted; any other value returns
        // without changing anything.
        if(!are_same(c,"playlist")) {
            if(!are_same(c,"categories")) return;
        }

        unselect_any_previous();

        try{

            // An empty default_username sends the user to login instead.
            if(default_username.isEmpty()) {
                show_login();
                return;
            }

            // force skips the category-initialised check. Without it, the first screen is shown
            // instead.
            if(!force) {
                if (!category_is_inited) {
                    show_first_context();
                    return;
                }
            }


            // hide everything, including the home menu
            if(!are_same(current_context,"live")) {
                // The full hide only happens when coming from outside live or categories, so
                // switching between those two keeps the current layers.
                if(!are_same(current_context,"categories")) {
                    hide_all(true, false, true);
                    hide_controls();
                }
            }

            set_context(c,true);
            // Remembers which of the two live contexts was last opened.
            last_live_context = c;

            hide_player(false);
            end_exo_played_items();
            show_bg("playlist");

            change_playlist_background();
            if(!last_playlist_background.isEmpty()) {

                // The image is only reloaded when the background path has changed since the last
                // load.
                if(!last_last_playlist_background.equals(last_playlist_background)){
                    last_last_playlist_background = last_playlist_background;
                    ThemeEffects.setImageSrc(PlayerActivity.this.findViewById(R.id.bgapp_image_playlist),
                            last_playlist_background, false, true);
                }
            }


            findViewById(R.id.layout_live).setVisibility(View.VISIBLE);


        }catch(Exception e){}

    }

    public void hide_live(){
        findViewById(R.id.layout_live).setVisibility(View.GONE);
    }

    public void show_live_categories(){
        try {
            findViewById(R.id.layout_live_categories).setVisibility(View.VISIBLE);
            findViewById(R.id.categories_live_icon_back2).setVisibility(View.GONE);
        }catch(Exception e){}
    }

    public void hide_live_categories(){
        try {
            findViewById(R.id.layout_live_categories).setVisibility(View.GONE);
            findViewById(R.id.categories_live_icon_back2).setVisibility(View.VISIBLE);
        }catch(Exception e){}
    }

    public void show_loader(){
        findViewById(R.id.layout_loader).setVisibility(View.VISIBLE);
    }

    public void hide_loader(){
        findViewById(R.id.layout_loader).setVisibility(View.GONE);
    }

    public void show_playlist_player(boolean setcontext,boolean check_parent){

        show_player(false);
        hide_controls();

        // The search field is cleared even when there are no items to show.
        EditText vw = (EditText)get_view_by_id("playlist_player_search_view");
        vw.setText("");

        // With an empty playlist the player stays up, but the item layers and the playlist context
        // are not shown.
        if(nb_items_playlist_player == 0) return;

        findViewById(R.id.layout_player_items).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_playlist_player).setVisibility(View.VISIBLE);

        if(setcontext) set_context("playlist_player",false);
    }


    public void hide_player_category_and_playlist(){
        try {
            findViewById(R.id.layout_player_items).setVisibility(View.GONE);
        }catch(Exception e){}
    }

    public void show_player_category_and_playlist(boolean reload){
        if(default_username.isEmpty()){
            show_login();
            return;
        }

        if(reload) {
            hide_all(false, false, true);
            show_player(false);
            hide_controls();

            // Live categories are shown next to the playlist. Series hide the categories and show
            // the back icon instead.
            if (current_category_type.contains("live")) {
                show_categories_player(false);
            }

            if (current_category_type.contains("live") || current_category_type.contains("series")) {
                if (array_playlist_player_model != null && array_playlist_player_model.size() > 0) {

                    if (current_category_type.contains("live")) {
                        findViewById(R.id.playlist_player_icon_back).setVisibility(View.GONE);
                        show_categories_player(false);
                    } else {
                        findViewById(R.id.playlist_player_icon_back).setVisibility(View.VISIBLE);
                        hide_categories_player();
                    }


                    show_playlist_player(true, false);

                }
            }


        }
    }

    public void hide_categories_player(){
        findViewById(R.id.layout_categories_player_container).setVisibility(View.GONE);
    }

    public void show_categories_player(boolean checkparent){
        // With zero categories the container is hidden instead of shown empty.
        if(nb_items_player_categories == 0){
            if(is_visible("layout_categories_player_container")) hide_categories_player();
            return;
        }
        findViewById(R.id.layout_categories_player_container).setVisibility(View.VISIBLE);
    }

    public void show_player(Boolean cont){


        hide_all(false,true,true);
        // During WebView playback the WebView is kept, and video_view is not shown below.
        if(!is_playing_with_webview) {
            hide_webview();
        }
        // The home video and background are hidden 50 ms later on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hide_home_video();
                hide_bg();
            }
        }, 50);

        // With no media loaded, the player's overlay elements stay hidden.
        if(last_media_url.isEmpty()){
            hide_elements_player();
        }

        if(!is_playing_with_webview) {
            findViewById(R.id.video_view).setVisibility(View.VISIBLE);
        }

        // cont reopens the controller. Otherwise the focused view name is cleared.
        if(cont) {
            playerView.showController();
        }else{
            current_selected_view_name = "";
        }
        set_context("player",false);


    }



    public void hide_player(Boolean recur_hide_menu){
        hide_elements_player();
        if(is_visible("video_view")) { findViewById(R.id.video_view).setVisibility(View.GONE); }
    }

    public void show_epg(){
        // The EPG is shown only if it is enabled, the channel has one, the category is live, and
        // the list is non-empty. Failing any of the last three also hides it.
        if(!enable_epg) return;
        if(!channel_has_epg) {
            hide_epg();
            return;
        }
        if(!current_category_type.contains("live")){
            hide_epg();
            return;
        }

        try {
            if (array_epg_model.size() == 0) {
                hide_epg();
                return;
            }
            // Already visible: return so full_epg is not scheduled again.
            if (is_visible("layout_control_epg")) return;

            findViewById(R.id.layout_control_epg).setVisibility(View.VISIBLE);

            // full_epg runs 100 ms after the layout becomes visible.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    full_epg(true);
                }
            }, 100);
        }catch(Exception e){}


    }

    public void hide_epg(){
        findViewById(R.id.layout_control_epg).setVisibility(View.GONE);
    }

    public void show_vod_info(){
        if(default_username.isEmpty()){
            show_login();
            return;
        }
        hide_all(true,false,true);
        set_context("vod_info",false);
        findViewById(R.id.layout_vod_info).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_vod_info_bg).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_vod_info_image).setVisibility(View.VISIBLE);
        select_vod_info_item(0);
    }

    public void hide_vod_info(){
        findViewById(R.id.layout_vod_info).setVisibility(View.GONE);

        findViewById(R.id.layout_vod_info_bg).setVisibility(View.GONE);
        findViewById(R.id.layout_vod_info_image).setVisibility(View.GONE);
    }

    public void show_series_info(){
        if(default_username.isEmpty()){
            show_login();
            return;
        }
        hide_all(true,false,true);
        hide_controls();
        findViewById(R.id.layout_series_info).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_series_info_bg).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_series_info_image).setVisibility(View.VISIBLE);
        set_context("series_info",false);

        try {
            // Only the last selected season row is redrawn. A null adapter is swallowed here.
            series_seasons_adapter.notifyItemChanged(last_series_info_position);
        }catch(Exception e){}
    }

    public void hide_series_info(){
        findViewById(R.id.layout_series_info).setVisibility(View.GONE);

        findViewById(R.id.layout_series_info_bg).setVisibility(View.GONE);
        findViewById(R.id.layout_series_info_image).setVisibility(View.GONE);
    }

    public void hide_bg(){
        findViewById(R.id.layout_bgapp).setVisibility(View.GONE);
        findViewById(R.id.layout_bgapp_image).setVisibility(View.GONE);
        findViewById(R.id.layout_bgapp_image_login).setVisibility(View.GONE);
        findViewById(R.id.layout_bgapp_image_home).setVisibility(View.GONE);

        // The playlist background stays while the context is playlist or categories, so the image
        // set by show_live is not hidden.
        if(!(are_same(current_context,"playlist")) && (!are_same(current_context,"categories")) ){
            findViewById(R.id.layout_bgapp_image_playlist).setVisibility(View.GONE);
        }

        findViewById(R.id.layout_bgapp_image_settings).setVisibility(View.GONE);
    }
    public void show_bg(String p){
        hide_home_video();
        hide_bg();

        findViewById(R.id.layout_bgapp).setVisibility(View.VISIBLE);

        // no page background while the player is in front
        if( are_same(current_context,"player") || are_same(current_context,"playlist_player")  ){
            return;
        }

        if(are_same(p,"login") ){
            findViewById(R.id.layout_bgapp_image_login).setVisibility(View.VISIBLE);
        }else if(are_same(p,"home") ){
            findViewById(R.id.layout_bgapp_image_home).setVisibility(View.VISIBLE);
        }else if(are_same(p,"playlist")){
            findViewById(R.id.layout_bgapp_image_playlist).setVisibility(View.VISIBLE);
        }else if(are_same(p,"categories")){
            findViewById(R.id.layout_bgapp_image_playlist).setVisibility(View.VISIBLE);
        }else if(are_same(p,"settings")){
            findViewById(R.id.layout_bgapp_image_settings).setVisibility(View.VISIBLE);
        }
    }


    /**
     * hideplayer stops playback and hides the player, hidebg hides backgrounds and the home video,
     * and hidechoice hides the home menu. The other screens are always hidden.
     */
    public void hide_all(boolean hideplayer,boolean hidebg,boolean hidechoice){
        hide_loader();
        hide_alert();
        hide_series_info();
        hide_vod_info();
        hide_login();
        hide_live();
        if(hidechoice) hide_home();
        if(hideplayer) {
            hide_webview();
            // Runs the delayed stop or pause before the player views are hidden.
            end_exo_played_items();
            is_exoplayer = false;
            hide_player(false);
        }
        hide_player_category_and_playlist();
        if(hidebg) {
            hide_home_video();
            hide_bg();
        }
    }

    public void show_view(String vinfo){
        try {
            get_view_by_id(vinfo).setVisibility(View.VISIBLE);
        }catch(Exception e){}
    }

    public void hide_view(String vinfo){
        try {
            get_view_by_id(vinfo).setVisibility(View.GONE);
        }catch(Exception e){}
    }

    public void run_javascript(WebView w,final String q){
        // A null WebView or script is ignored. The result of the script is discarded.
        if(w==null || q == null) return;
        try {
            // Posted to the WebView's thread, since WebView calls must run on the thread it was
            // created on.
            w.post(() -> {
                try {
                    w.evaluateJavascript(q, value -> {
                    });
                } catch (Exception ignored) { }
            });
        }catch(Exception e){}
    }

    public void exec_webview_actions(WebView w){
        if(w==null) return;
        try {
            w.post(() -> {
                try {
                    // The page's get_webview_actions() returns a semicolon-separated command list
                    // as a JSON string.
                    w.evaluateJavascript("get_webview_actions()", value -> {
                        try {
                            if (value == null || value.isEmpty() || "\"\"".equals(value)) return; // no actions

                            // value is JSON string result (quoted)
                            // strip quotes if starts with \" and ends with \"
                            if (value.startsWith("\"") && value.endsWith("\"")) {
                                // Only the outer quotes are removed. JSON escapes inside the value
                                // stay escaped.
                                value = value.substring(1, value.length() - 1);
                            }

                            if(value.isEmpty()) return;

                            // Commands run in order. For "url:a;exit" page a is loaded first, then
                            // the process ends, and any command after "exit" never runs.
                            String[] cmd = value.split(";");
                            for(String c : cmd){
                                // "exit" must match the whole command exactly.
                                if("exit".equals(c)){ System.exit(0); }
                                // Matches "url:" anywhere in the command and removes every
                                // occurrence. For example, "open url:x" loads "open x".
                                if(c.contains("url:")){
                                    String j = c.replace("url:","");
                                    w.loadUrl(j);
                                }
                            }
                        } catch (Exception ignored) { }
                    });
                } catch (Exception ignored) { }
            });
        }catch(Exception e){}
    }


    /**
     * Shows the first context after login.
     */
    public void show_first_context(){
        if (first_logged_context == "home"){
            // show home context if settings has it as first context.
            show_home();
        }
    }

    /**
     *  get first visible view.
     * @param Keys view names separated by "|", "-" or " "
     * @return the first visible view name, or an empty string
     */
    public String get_first_visible(String Keys){
        if (Keys.isEmpty()){
            return "";
        }
        // "|", "-" and " " are all separators. "a|b c" becomes "a-b-c" and is split into a, b and
        // c.
        String keys = Keys.replace("|", "-").replace(" ", "-"); // convert | and spaces into - then process
        // A single name is returned without checking its visibility.
        if (!keys.contains("-")){
            return keys;
        }
        String[] names = keys.replaceAll(" ", "-").split("-");

        for(int i  = 0; i < names.length ; i++) {
            // Doubled separators produce empty names, which are skipped.
            if (names[i].isEmpty()) {
                continue;
            }
            // A name whose visibility check throws is treated as not visible.
            try {
                if (is_visible(names[i])) {
                    return names[i];
                }
            } catch (Exception e) {
            }
        }
        return "";
    }


    /**
     * are same : case-insensitive comparison, null-safe.
     * @param s1
     * @param s2
     * @return
     */
    boolean are_same(String s1, String s2) {
        // Two nulls are equal; a single null differs from any string.
        if ((s1 == null) || (s2 == null)) {
            return s1 == s2;
        }
        return s1.toLowerCase().equals(s2.toLowerCase());
    }


    /**
     * 	goto_context : shows the given context.
     * @param context
     */
    public void goto_context(String context) {
        // Matching is case-insensitive. "live" and "playlist" lead to the same screen, and any
        // unknown name falls through to home.
        String pp =  context.toLowerCase();
        if (are_same(pp,"login")){
            show_login();
            return;
        }
        if (are_same(pp,"live")){
            show_live(false,"playlist");
            return;
        }
        if (are_same(pp,"playlist")){
            show_live(false,"playlist");
            return;
        }
        if(are_same(pp,"playlist_player")){
            show_player_category_and_playlist(true);
            set_context("playlist_player", false);
            // Reopens the list at the last row that was really selected, not the possibly negative
            // last_playlist_player_position.
            select_playlist_player_item(last_playlist_player_position_selected);
            return;
        }
        if (are_same(pp,"categories")){
            show_live(false,"categories");
            return;
        }
        if(are_same(pp,"categories_player")) {
            show_player_category_and_playlist(true);
            set_context("categories_player", false);
            select_categories_player_item(Math.max(0, last_categories_player_position));
            return;
        }
        if(are_same(pp,"player")){
            show_player(false);
            return;
        }
        if(are_same(pp,"vod_info")){
            show_vod_info();
            return;
        }
        if(are_same(pp,"series_info")){
            show_series_info();
            return;
        }
        show_home();
    }

    /**
     *
     * @param id_view
     */
    public void unfocus(String id_view){
        try {
            get_view_by_id(id_view).clearFocus();
        } catch (Exception e){
        }
    }

    /**
     * Select a view.
     * @param v
     * @param key_selected
     */
    public void select_view(View v, String key_selected,String select_theme) {
        // Focus is requested only for focusable views that don't already hold it.
        if (v.isFocusable()){
            if (!v.hasFocus()){
                v.requestFocus();
            }
        }
        // An empty theme falls back to "select".
        if (select_theme.isEmpty()){
            select_theme = "select";
        }
        apply_theme(v, select_theme);
        if (!key_selected.isEmpty()) {
            last_selected_view_theme = key_selected; // last selected view theme
        }
    }


    public void select(String item_id, boolean force_focus){
        select_item("", null, item_id, "", "",current_context);
        if (force_focus) {
            focus_view(item_id, false, false, true);
        }
    }



    /**
     * Unselect View.
     * Unselect view
     * @param v : the current view
     */
    public void unselect_view(View v,String unselect_theme) {
        // Always applies "unselect" and forgets the selected theme.
        apply_theme(v, "unselect");
        last_selected_view_theme = "";
        if (v.hasFocus()) {
            v.clearFocus();
        }
    }


    /**
     * Unselect view from name.
     * @param id_name_view
     */
    public void unselect(String id_name_view) {
        if (id_name_view.isEmpty()){return;}
        apply_theme(get_view_by_id(id_name_view),"unselect");
        unfocus(id_name_view);
        // The view's own "onunselect" theme goes after the generic one so it overrides it. Values
        // of one character or less are ignored.
        if (get_attribute(id_name_view,"onunselect").length() > 1) {
            apply_theme(get_view_by_id(id_name_view), get_attribute(id_name_view, "onunselect"));
        }
    }

    /**
     *
     * @param action_key
     * @param v
     * @param id_name_view
     * @param theme_select_name
     * @param theme_unselect_select_name
     * @param context_name_view
     * @return
     */
    public boolean select_item(String action_key,View v, String id_name_view,String theme_select_name, String theme_unselect_select_name,String context_name_view){

        // Focus clearing is best effort; its failures don't stop the selection.
        try {
            clear_all_focus();
        } catch (Exception e){

        }
        try {
            if (v == null) {
                v = get_view_by_id(id_name_view);
            }
            if (v == null) {
                return false;
            }
            if (!is_visible_view(v)) {
                return false;
            }
            String before_context = current_context;
            // this is the current context.
            if (get_attribute(id_name_view, "context").length() > 1) {
                set_context(get_attribute(id_name_view, "context"),false);
            } else {
                if (context_name_view.length() > 1) {
                    set_context(context_name_view,false);
                }
            }
            if (!are_same(before_context,current_context)){
                set_context(current_context,false);
            }
            // start selecting the view.


            if (current_selected_view != null) {

                // The previous view first gets the plain "unselect" theme, then its own unselect
                // theme. last_selected_view_unselect_theme still belongs to the previous view at
                // this point and is only overwritten further down, so this order must stay.
                apply_theme(current_selected_view, "unselect");

                unselect_view(current_selected_view,"");

                if (!last_selected_view_unselect_theme.isEmpty()){
                    apply_theme(current_selected_view, last_selected_view_unselect_theme);
                }
            }

            current_selected_view = v;
            current_selected_view_name   = "";
            if (!id_name_view.isEmpty()) {
                if (current_selected_view_name.isEmpty()) {
                    current_selected_view_name = id_name_view;
                }
            }
            if (!theme_select_name.isEmpty()) {
                last_selected_view_theme = theme_select_name;
            } else {
                last_selected_view_theme = get_attribute(id_name_view, "onselect");
            }

            if (!theme_unselect_select_name.isEmpty()) {
                last_selected_view_unselect_theme = theme_unselect_select_name;
            } else {
                last_selected_view_unselect_theme = get_attribute(id_name_view, "onunselect");
            }

            // The generic "select" theme goes first so the view-specific theme applied next can
            // override it.
            apply_theme(v,"select"); // simple select
            apply_theme(v,last_selected_view_theme); // apply the current theme.
        } catch (Exception e){
            return false;
        }
        return true;
    }



    public void select_left_categories_player(){
        select_playlist_player_item(last_playlist_player_position_selected);
    }

    public void select_back_categories_player(){
        show_player(true);
    }

    public void select_left_playlist_player(){
        select_categories_player_item(Math.max(0,last_categories_player_position));
    }

    public void select_right_playlist_player(){
        show_player(false);
    }


    public void select_right_categories_player(){
        select_playlist_player_item(last_playlist_player_position_selected);
    }


    public void select_up_playlist_player(){
        // From the first row, focus leaves the list for the favorite or unfavorite toggle,
        // whichever is shown, or else the search field. The -1 call then keeps the remembered row.
        if ((last_playlist_player_position_selected - 1) < 0){
            // select back
            try {
               if (is_visible("exo_favorite")) {
                   select("exo_favorite", false);
               } else if (is_visible("exo_unfavorite")) {
                    select("exo_unfavorite",false);
               } else {
                   select("playlist_player_search_view",false);
               }
               select_playlist_player_item(-1);
               return;
            } catch (Exception e){
            }
        }
        select_playlist_player_item(Math.max( 0,last_playlist_player_position_selected - 1));
        set_context("playlist_player", false);
    }

    public void select_up_categories_player(){
        if ((last_categories_player_position - 1) < 0){
            // select back
            select("categories_player_icon_back",true);
            // After -1, last_categories_player_position ends up 0, not -1, because
            // select_categories_player_item stores Math.max(0, position).
            select_categories_player_item(-1);
            return;
        }
        select_categories_player_item(Math.max(0,last_categories_player_position - 1));
    }

    public void select_down_playlist_player(){
        if (array_playlist_player_model.size() == (last_playlist_player_position_selected + 1)){
            select_playlist_player_item(0);
            return;
        }
        select_playlist_player_item(Math.min(array_playlist_player_model.size() - 1,last_playlist_player_position_selected + 1));
    }

    public void select_down_categories_player(){
        select_categories_player_item(Math.min(array_categories_player_model.size() - 1,last_categories_player_position + 1));
    }

    public void select_left_category(){
        show_first_context();
    }

    public void select_right_category(){
        select_playlist_item(Math.max(0,selected_position_gridview_playlist));
    }
    public void select_up_category(){
        if ((last_category_position - 1) < 0){
            // select back
            select("category_search_view",false);
            // Passing -1 selects category 0. change_context is false so the context set by
            // select() for the search view is kept.
            select_category_item(-1,false);
            return;
        }
        select_category_item(Math.max(0,last_category_position - 1),true);
    }

    public void select_down_category(){
        select_category_item(Math.min((array_category_model.size()  - 1),last_category_position + 1),true);
    }

    public void select_left_grid_playlist(){
        if (selected_position_gridview_playlist == 0){
            select_category_item(last_category_position,true);
            return;
        }
        select_playlist_item(Math.max(0,selected_position_gridview_playlist - 1));
    }

    public void select_right_grid_playlist(){
        select_playlist_item(Math.min(array_playlist_model.size() - 1,selected_position_gridview_playlist + 1));
    }

    public void select_up_playlist(){
        if ((selected_position_gridview_playlist - 1) < 0){
            select("layout_live_sort",true);
            select_playlist_item(-1);
            return;
        }
        // Up moves one grid row, nb_item_per_line_gridview_live items back. With 4 per line, 6
        // goes to 2 and 2 goes to 0. Only position 0 itself leaves the grid for the sort control.
        select_playlist_item(Math.max(0,selected_position_gridview_playlist - nb_item_per_line_gridview_live));
    }

    public void select_down_grid_playlist(){
        // Down moves one row and clamps to the last item. With 8 items and 4 per line, 6 goes to
        // min(7, 10) = 7.
        select_playlist_item(Math.min(array_playlist_model.size() - 1,selected_position_gridview_playlist + nb_item_per_line_gridview_live));
    }






    public void select_up_login(){
        select("layout_login_icon_whatsapp", true);
    }

    public void select_down_login(){
        select("login_button_back", true);
    }

    /// vod info
    public void select_left_vod_info(){
        // Vod info positions: -1 is the back button, 0 watch now, 1 trailer, 2 the favorite
        // toggle. Left and right clamp within -1..2.
        select_vod_info_item( Math.max(-1,last_vod_info_position - 1));
    }

    public void select_right_vod_info(){
        select_vod_info_item(Math.min(2,last_vod_info_position + 1));
    }

    public void select_up_vod_info(){

    }

    public void select_down_vod_info(){

    }

    /// series info
    public void select_up_series_info(){

    }

    public void select_down_series_info(){

    }

    public void select_left_series_info(){
        // From either favorite button, left returns to the last season, or to 0 when there are
        // none.
        if (current_selected_view_name == "series_add_favorite"){
            unselect("series_add_favorite");
            current_selected_view_name = "";
            select_series_info_item(Math.max(0,array_series_info_model.size() - 1));
            return;
        }
        if (current_selected_view_name == "series_del_favorite"){
            unselect("series_del_favorite");
            current_selected_view_name = "";
            select_series_info_item(Math.max(0,array_series_info_model.size() - 1));
            return;
        }

        if (last_series_info_position == 0){
            // go icon back
            select("series_info_back_button", true);
            // Redraws the season row that was left so it loses its selected look.
            series_seasons_adapter.notifyItemChanged(last_series_info_position);
        } else {
            if (!current_selected_view_name.isEmpty()) {
                unselect(current_selected_view_name);
            }
            current_selected_view_name = "";
            select_series_info_item(Math.max(0,last_series_info_position - 1));
        }
    }

    public void select_right_series_info(){
        if (current_selected_view_name == "series_info_back_button"){
            unselect("series_info_back_button");
            current_selected_view_name = "";
            select_series_info_item(0);
            series_seasons_adapter.notifyItemChanged(last_series_info_position);
            return;
        }

        // At the last season, right moves to whichever favorite button is visible.
        if (last_series_info_position == (array_series_info_model.size() - 1)){
            // select last item:: add or del favorite
            if (is_visible("series_add_favorite")){
                select("series_add_favorite", true);
            } else {
                select("series_del_favorite", true);
            }
            series_seasons_adapter.notifyItemChanged(last_series_info_position);
        } else {
            // normal select
            if (is_visible("series_add_favorite")){
                unselect("series_add_favorite");
            } else {
                unselect("series_del_favorite");
            }
            current_selected_view_name = "";
            select_series_info_item(Math.min(array_series_info_model.size() - 1,last_series_info_position + 1));
        }
    }
    /**
     * Calls arriving within speed_post_delay_ms of the previous accepted one are dropped, not
     * queued. The flag is cleared here and set back by a Handler on the calling thread's looper,
     * so holding a D-pad key moves at most one item per window (50 ms by default).
     */
    public void select_playlist_item(int position){
        if (!protected_select_playlist){return;}
        protected_select_playlist = false;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                protected_select_playlist = true;
            }
        }, speed_post_delay_ms);
        try {
            // A negative position becomes 0 and one past the end wraps to 0. For example, with 10
            // items both -1 and 10 select item 0. Callers clamp with Math.min when they want to
            // stop at the last item instead.
            if(position < 0){position = 0;}
            if (gridview_playlist_live == null) {return;}
            if (array_playlist_model == null) {return;}
            if (playlist_adapter == null) {return;}
            if (category_adapter == null) {return;}
            if (array_playlist_model.size() == 0) {
                return;
            }
            if (position >= array_playlist_model.size()) {
                position = 0;
            }
            if (position >= 0) {
                selected_position_gridview_playlist = position;
            }
            if (!are_same(current_context,"playlist")){
                show_live(false,"playlist");
            }
            gridview_playlist_live.setSelection(position);
            playlist_adapter.notifyDataSetChanged();
            selected_position_gridview_playlist = position;

            //  categories
            category_adapter.notifyDataSetChanged();
        } catch (Exception e){
        }
    }
    /**
     *
     * @param position
     */
    public void select_category_item(int position,boolean change_context){
        if (!protected_select_categories){return;}
        protected_select_categories = false;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                protected_select_categories = true;
            }
        }, speed_post_delay_ms);
        int pos = Math.max(0,position);
        try {
            if (gridview_categories == null) {return;}
            if (array_category_model == null) {return;}
            if (array_category_model.size() == 0) {return;}
            if (pos >= array_category_model.size()) {
                pos = 0;
            }
            if (change_context) {
                // show_live runs only when not already in the live context with categories as its
                // sub-context. This avoids rebuilding the screen on every move.
                if ((!are_same(current_context, "live")) || (!are_same(last_live_context, "categories"))){
                    show_live(false, "categories");
                }
            }
            last_category_position = pos;
            gridview_categories.setSelection(pos);
            category_adapter.notifyDataSetChanged();
            // Categories are refreshed even when no playlist adapter exists yet.
            if (playlist_adapter == null) {return;}
            playlist_adapter.notifyDataSetChanged();
        } catch (Exception e){
        }
    }
    public void select_playlist_player_item(int position){

        if (!protected_select_playlist_player){return;}
        protected_select_playlist_player = false;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                protected_select_playlist_player = true;
            }
        }, speed_post_delay_ms);
        try {
            if (gridview_playlist_player == null){return;}
            // setSelection runs only for a valid index. A negative position leaves the grid and
            // last_playlist_player_position_selected untouched.
            if ((position >= 0) && (position < array_playlist_player_model.size())) {
                gridview_playlist_player.setSelection(position);
            }
            if (position >= 0) {
                last_playlist_player_position_selected = position;
            }
            // Unlike last_playlist_player_position_selected, this keeps negative positions and
            // clamps high ones. Passing -1 stores -1, and 12 with 10 items stores 9.
            last_playlist_player_position = Math.min((array_playlist_player_model.size() - 1),position);
            if (is_visible_playlist_player()){
                playlist_player_adapter.notifyDataSetChanged();
            }
        } catch (Exception e){
        }
    }
    /**
     *
     * @param position
     */
    public void select_categories_player_item(int position){
        if (!protected_select_categories_player){return;}
        protected_select_categories_player = false;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                protected_select_categories_player = true;
            }
        }, speed_post_delay_ms);
        try {
            if (gridview_categories_player == null){return;}
            set_context("categories_player", false);
            if (position >= 0) {
                last_categories_player_position = position;
            }
            // The raw position, including -1, goes to the grid, but the stored position is forced
            // to at least 0 below. So after -1 the remembered row is 0.
            gridview_categories_player.setSelection(position);
            playlist_player_adapter.notifyDataSetChanged();
            categories_player_adapter.notifyDataSetChanged();
            last_categories_player_position = Math.max(0,position);
        } catch (Exception e){
        }

    }

    /**
     * Selects a season in the series info.
     * @param position
     */
    public void select_series_info_item(int position){

         set_context("series_info",false);

        try {

            // The old position is kept so that both the previous and the new season rows are
            // redrawn.
            int prev_position = last_series_info_position;
            last_series_info_position = position;

            series_seasons_adapter.notifyItemChanged(prev_position);
            series_seasons_adapter.notifyItemChanged(last_series_info_position);

             gridview_series_seasons.smoothScrollToPosition(position);
            // Throws when the position is out of range or the row has no bound item_view. The
            // catch then leaves only the redraw and scroll in effect.
            array_series_info_model.get(position).item_view.requestFocus();

        } catch (Exception e){
        }
    }
    //// select vod info item.
    public void select_vod_info_item(int position){

        try {
            last_vod_info_position = position;
            // unselect all.
            unselect("layout_vod_info_buton_back");
            unselect("vod_info_watch_now");
            unselect("vod_info_watch_trailer");
            unselect("vod_info_add_favorite");
            unselect("vod_info_del_favorite");
            last_vod_info_position = position;
            if (position == -1){
                select("layout_vod_info_buton_back", true);
            }
            if (position == 0) {
                select("vod_info_watch_now", true);
            }
            if (position == 1) {
                select("vod_info_watch_trailer", true);
            }
            if (position == 2) {
                if (is_visible("vod_info_add_favorite")){
                    select("vod_info_add_favorite", true);
                } else {
                    select("vod_info_del_favorite", true);
                }
            }
        } catch (Exception e){
        }

        // The context is set outside the try, so it changes even when a selection fails.
        set_context("vod_info",false);
    }

    /**
     * Back from the player goes to vod info for movies and to series info for series. Otherwise it
     * returns to the live playlist when the first playlist item has the current category type, and
     * to the first context in every other case, including any exception.
     */
    public void player_to_back(Boolean icon_player){
        try {
            if (current_category_type.contains("movies")){
                set_context("vod_info", false);
                show_vod_info();
            } else if (current_category_type.contains("series")){
                set_context("series_info", false);
                show_series_info();
            } else if (array_playlist_model.size() > 0) {
                if (array_playlist_model.get(0).stream_type.equals(current_category_type)) {
                    show_live(true, "playlist");
                    return;
                } else {
                    show_first_context();
                }
            } else {
                show_first_context();
            }
        } catch (Exception e){
            show_first_context();
        }

    }

    // Player Items.

    public void  hide_controls(){
        // Clears any error text before hiding.
        playerView.setCustomErrorMessage(null);
        playerView.hideController();

        // The selected control is unselected only if the controller was shown. Otherwise the name
        // may belong to a view outside the controller.
        if (controllerVisible) {
            unselect(current_selected_view_name);
            current_selected_view_name = "";
        }

        controllerVisible = false;
    }
    public void  show_controls(boolean force){
        // Controls are never shown while the side playlist is open; for live they show the EPG.
        if (is_visible_playlist_player()) {return;}
        if ((are_same(current_context,"player") || force)) {
            controllerVisible = true;
            playerView.showController();
            playerView.setControllerShowTimeoutMs(-1);
            if (!current_category_type.contains("live")) {
                show_elements_player();
            } else {
                hide_elements_player();
                show_epg();
            }
            // Starts D-pad focus on play/pause when it is present.
            if (is_visible("exo_play_pause")) {
                select("exo_play_pause", true);
            }
        }
    }

    public void click_player(){
        // A click while the controls are visible only hides them.
        if (  are_same(current_context,"player") && is_visible_control_player()) {
            hide_controls();
            return;
        }
        if ((array_playlist_player_model != null) && (array_playlist_player_model.size() > 0)){ // show player items
            // For live and series, a click toggles between the side panels and the player
            // controls.
            if (current_category_type.contains("live")){ // live player
                if (is_visible_player_items()){
                    hide_player_category_and_playlist();
                    set_context("player",false);
                    show_controls(false);
                } else {
                    show_player_category_and_playlist(true);
                }
            } else if (current_category_type.contains("series")) { // seasons player
                if (is_visible_player_items()){
                    hide_player_category_and_playlist();
                    set_context("player",false);
                    show_controls(false);
                } else {
                    show_player_category_and_playlist(true);
                }
            } else {
                // For other types, a click while a side list has focus closes the panels.
                // Otherwise it toggles the controls.
                if (are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")){
                    hide_player_category_and_playlist();
                    set_context("player",false);
                } else {
                    set_context("player",false);
                    if (!controllerVisible) {
                        show_controls(false);
                    } else {
                        hide_controls();
                    }
                }
            }
        } else { // show player controls.
            hide_player_category_and_playlist();
            set_context("player",false);
            if (!controllerVisible) {
                show_controls(false);
            } else {
                hide_controls();
            }
        }
    }

    public void setup_click_gridview_categories_player(){
        gridview_categories_player.setOnItemClickListener((parent, v, position, id) -> {
            select_categories_player_item(position);
            if (current_category_type.contains("live")) { load_live_playlist(array_categories_player_model.get(position).getCategoryId(),position,array_categories_player_model.get(position).getTitle()); }
        });
    }

    /**
     * Load Seasons Content.
     * @param season_id :: season id
     * @param search :: filter on the episode title, empty for all
     */
    public void show_season_episodes(String season_id,String search, boolean is_search){
        // These are set before any early return, so they change even when no series info is
        // loaded.
        last_playlist_player_type = "seasons";
        last_season_id = season_id;
        // Lowercased once so the title match below is case-insensitive.
        search = search.toLowerCase(); // pre-set search

        try {
            if (last_series_info.isEmpty()){
                return;
            }
            JSONObject js = new JSONObject(last_series_info);
            JSONArray js_episodes = js.getJSONObject("episodes").getJSONArray(season_id);
            if (array_playlist_player_model == null) {
                array_playlist_player_model = new ArrayList<PlaylistPlayerModel>();
            } else {
                // The shared model list is emptied in place before refilling.
                array_playlist_player_model.clear();
            }
            // This counts every episode of the season, not the filtered ones. A season of 10 with
            // 3 search matches gives 10 here and 3 rows.
            nb_items_playlist_player = js_episodes.length();
            boolean found_episode = false;
            int nn = 0;

            for (int i = 0; i < js_episodes.length(); i++) {
                if (!search.isEmpty()){
                    if (!js_episodes.getJSONObject(i).getString("title").toLowerCase().contains(search)){
                        continue;
                    }
                }

                // Set before the add, so an episode whose required fields are missing still counts
                // as found even though it is skipped.
                found_episode = true;
                String movie_image = "";
                // Episodes without info or movie_image get an empty image.
                try {
                    movie_image = js_episodes.getJSONObject(i).getJSONObject("info").getString("movie_image");

                } catch (Exception e){

                }
                try {
                    array_playlist_player_model.add(nn,new PlaylistPlayerModel(this, js_episodes.getJSONObject(i).getString("title"), js_episodes.getJSONObject(i).getString("id"), "series", js_episodes.getJSONObject(i).getString("container_extension"),movie_image));
                    nn++;
                } catch (Exception e){

                }
            }

            // With no match the adapter is not replaced: it is told that its list is now empty.
            if (!found_episode && playlist_player_adapter != null) playlist_player_adapter.notifyDataSetChanged();
            if (found_episode) {


                if (gridview_playlist_player == null) {
                    gridview_playlist_player = findViewById(R.id.gridview_playlist_player);
                    // Not focusable: D-pad movement goes through the select_* methods, and taps go
                    // to click_playlist_player_item.
                    gridview_playlist_player.setFocusable(false);
                    gridview_playlist_player.setFocusableInTouchMode(false);
                    gridview_playlist_player.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            click_playlist_player_item(position);
                        }
                    });
                }



                playlist_player_adapter = new PlaylistPlayerAdapter(this, array_playlist_player_model);
                gridview_playlist_player.setAdapter(playlist_player_adapter);
                // A search keeps the current row and the panel state. A normal load starts at row
                // 0 and opens the panels.
                if (!is_search){last_playlist_player_position_selected = 0;} // re-set last position.
                if (!is_search) {
                    if (!is_visible_playlist_player()) {
                        show_player_category_and_playlist(true);
                    }
                }

            }
        } catch (Exception e){
        }
    }


    public String secure_password(String password_,String stream_id) throws Exception{

        // A non-empty stored "userkey" is returned in place of the given password.
        String u = filegetcontents("userkey");
        if (!u.isEmpty()) {
            return u;
        } else {
            return password_;
        }
    }



    public void click_playlist_item(int position) {
        wdOnUserNewContent();
        selected_position_gridview_playlist = position;

        last_title_player = utf8(array_playlist_model.get(position).grid_name);
        last_stream_icon=utf8(array_playlist_model.get(position).get_icon());

        if (current_category_type.contains("series")) {
            try {
                load_series_info(array_playlist_model.get(position).stream_id,"","");
            } catch (Exception e) {
                // ignore
            }
        } else if (current_category_type.contains("movies")) {
            try {
                load_vod_info(array_playlist_model.get(position).stream_id,"","");
            } catch (Exception e) {
                // ignore
            }
        } else {
            try {
                ThemeEffects.setImageSrc(findViewById(R.id.epg_icon),array_playlist_model.get(position).imgid);
                day_ref_epg=System.currentTimeMillis();
                ((TextView) findViewById(R.id.epg_day)).setText(get_day());
                if (current_category_type.contains("live")) {
                    hide_elements_player();
                    load_epg(array_playlist_model.get(position).stream_id,no_line(((TextView) findViewById(R.id.epg_search_text)).getText().toString()));
                }

                String server_=default_server; if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server.length()>1) { server_=home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server;}
                String username_=default_username; if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username.length()>1) { username_=home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username;}
                String password_=default_password; if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password.length()>1) { password_=home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password;}

                if (are_same(username_,"bayos")) { try { password_=secure_password(password_,array_playlist_model.get(position).stream_id); } catch (Exception e) {} }
                start_playing=true;
                last_stream_id=array_playlist_model.get(position).stream_id;
                String url_=format_url(server_)+"live/"+username_+"/"+password_+"/"+array_playlist_model.get(position).stream_id+".ts";
                try {
                    if (array_playlist_model.get(position).stream_id.contains("http")) {
                        url_=array_playlist_model.get(position).stream_id;
                    }
                    select_categories_player_item(last_category_position);
                    select_playlist_player_item(position);
                } catch (Exception e) {
                    // ignore
                }
                if (!same_url(url_,last_media_url)) {
                    focusPlay = false;
                    play_url(url_);
                } else {
                    show_player(false);
                    hide_controls();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void click_playlist_player_item(int pos) {
        wdOnUserNewContent();
        if (array_playlist_player_model == null) {
            return;
        }
        if (pos >= array_playlist_player_model.size()) {
            hide_player_category_and_playlist();
            show_player(true);
            return;
        }
        select_playlist_player_item(pos);
        start_playing=true;


        String server_ = default_server;
        if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server.length() > 1) {
            server_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server;
        }
        String username_ = default_username;
        if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username.length() > 1) {
            username_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username;
        }
        String password_ = default_password;
        if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password.length() > 1) {
            password_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password;
        }

        if (are_same(username_,"bayos")) {
            try {
                password_=secure_password(password_,array_playlist_player_model.get(pos).stream_id);
            } catch (Exception e) {}
        }

        String url_;
        if (current_category_type.contains("live")) {
            hide_elements_player();
            day_ref_epg=System.currentTimeMillis();
            ((TextView)findViewById(R.id.epg_day)).setText(get_day());

            last_stream_id=array_playlist_player_model.get(pos).stream_id;
            last_title_player=array_playlist_player_model.get(pos).title;
            last_stream_icon=array_playlist_player_model.get(pos).stream_icon;

            url_ = format_url(server_) + "live/" + username_ + "/" + password_ + "/" + array_playlist_player_model.get(pos).stream_id + ".ts";
            if (array_playlist_player_model.get(pos).stream_id.contains("http")) {
                url_=array_playlist_player_model.get(pos).stream_id;
            }
        } else {
            url_ = format_url(server_) + "series/" + username_ + "/" + password_ + "/" + array_playlist_player_model.get(pos).stream_id+"."+array_playlist_player_model.get(pos).stream_extension;
            if (array_playlist_player_model.get(pos).stream_id.contains("http")) {
                url_=array_playlist_player_model.get(pos).stream_id;
            }


            if (!same_url(url_,last_media_url)) {
                last_media_url = url_;
                play_vod(last_media_url);
                return;
            } else {
                show_player(false);
                hide_controls();
            }

        }

        focusPlay = false;


        if (!same_url(url_,last_media_url)) {
                if ((array_playlist_player_model.get(pos).stream_type == "live") && (array_playlist_player_model.get(pos).stream_id.contains("http"))) {
                    start_playing=true;
                }
            last_media_url = url_;
            last_title_player = utf8(array_playlist_player_model.get(pos).title);
            last_stream_icon = utf8(array_playlist_player_model.get(pos).stream_icon);

            titleView.setText(utf8(last_title_player));
            play_url(last_media_url);
        } else {
            show_player(false);
            hide_controls();
        }

    }

    public void play_vod(String v) {
        if (v != null && !v.isEmpty()) {
            last_media_url = v;
        } else {
            String server_ = default_server;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server.length() > 1) {
                server_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server;
            }
            String username_ = default_username;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username.length() > 1) {
                username_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username;
            }
            String password_ = default_password;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password.length() > 1) {
                password_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password;
            }


            if (are_same(username_, "bayos")) {
                try {
                    password_=secure_password(password_, last_stream_id);
                } catch (Exception e) {}
            }


            String vod_url_;
            if (current_category_type.contains("series")) {
                vod_url_ = format_url(server_) + "series/" + username_ + "/" + password_ + "/" + last_stream_id+"."+last_stream_extension;
            } else {
                vod_url_ = format_url(server_) + "movie/" + username_ + "/" + password_ + "/" + last_stream_id+"."+last_stream_extension;
            }
            last_media_url=vod_url_;
        }
        if (last_stream_id.contains("http")) {
            last_media_url=last_stream_id;
        }

        String url = last_media_url;
        String type = current_category_type;
        String title = last_title_player;
        if (!type.contains("live")) add_history(type, type.contains("series") ? last_series_info_id : last_stream_id, title, last_stream_icon);

        // only the latest request may start playback
        index_js_vod++;
        int index_js=index_js_vod;
        try {
            String scriptJs = "window.vod_verify(" + JSONObject.quote(title) + "," + JSONObject.quote(url) + ");";
            String cur_context_=current_context;
            webViewHome.evaluateJavascript(scriptJs, value -> {
                if (!are_same(cur_context_,current_context)) {
                    return;
                }
                if (index_js!=index_js_vod) {return;}
                // here value is going to be result from javascript
                try {
                    String final_play_url = value.replace("\"", "");
                    if (final_play_url.contains("http")) {
                        hide_player_favorite_layout();
                        show_elements_player();
                        start_to_play(url,final_play_url,type);
                    } else {
                        hide_player_favorite_layout();
                        show_elements_player();
                        start_to_play(url,url,type);
                    }
                } catch (Exception e) {
                    hide_player_favorite_layout();
                    show_elements_player();
                    start_to_play(url,url,type);
                }
            });

        } catch (Exception e) {
            if (index_js!=index_js_vod) {return;}
            hide_player_favorite_layout();
            show_elements_player();
            start_to_play(url,url,type);
        }

    }

    public void play_url(String u) {
        if (u == null || u.trim().isEmpty()) {
            return;
        }
        hide_player_favorite_layout();


        if (!last_stream_id.isEmpty()) {
            add_history("live", last_stream_id, last_title_player, last_stream_icon);
            if (favorite_exist(current_category_type,last_stream_id)) {
                findViewById(R.id.exo_unfavorite).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.exo_favorite).setVisibility(View.VISIBLE);
            }
        }


            try {
                String scriptJs1 = "window.live_verify(" + JSONObject.quote(last_title_player) + "," + JSONObject.quote(u) + ");";
                webViewHome.evaluateJavascript(scriptJs1, value -> {
                    try {
                        String final_play_url1 = value.replace("\"", "");
                        toast("Playing "+last_title_player);
                        if (final_play_url1.contains("http")) {
                            start_to_play(u,final_play_url1,"live");
                        } else {
                            start_to_play(u,u,"live");
                        }
                    } catch (Exception e) {
                        start_to_play(u,u,"live");
                    }
                });

            } catch (Exception e) {
                start_to_play(u,u,"live");
            }



    }


    public void start_to_play(String origin_url, String end_url,String url_type) {
        boolean isLiveRequest = url_type != null && url_type.toLowerCase().contains("live");
        if (!isLiveRequest && origin_url != null && !origin_url.equals(vodReplaySourceUrl)) {
            nb_tentative_replay_for_vod = 3;
            vodReplaySourceUrl = origin_url;
        }

        if (end_url.isEmpty()) {
            end_url=origin_url;
        }
        last_played_url = end_url;



        videoLoading = true;
        is_playing_with_webview=false;
        show_player(!url_type.contains("live"));

        last_media_url=origin_url;

        if (url_type.contains("live") && end_url.contains(".ts") && web_player_enabled) {
            end_exo_played_items();
            last_media_url=origin_url;
            is_playing_with_webview=true;
            show_webview("","https://webplayer.example/player.php?url="+Uri.encode(end_url));
            findViewById(R.id.video_view).setVisibility(View.GONE);
            return;
        } else {
            hide_webview();
        }

        wdOnPlaybackRequested();
        last_player_used = "exo";
        is_exoplayer = true;

        try {
            if (mPrefs != null) {
                mPrefs.updateMedia(this, Uri.parse(end_url), null);
            }
            if (playerView != null && playerView.getVideoSurfaceView() != null) {
                playerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
            }
            focusPlay = false;
            last_player_used = "exo";
            is_exoplayer = true;
            initializePlayer();
        } catch (Exception e) {
        }
    }


    public void play_url_live(String u) {
        final String originalUrl = u.trim();
        final long requestId = playUrlRequestId.incrementAndGet();

        new Thread(() -> {
            String resolvedUrl;
            try {
                resolvedUrl = get_final_link(originalUrl);
            } catch (Exception ignored) {
                runOnUiThread(() -> {
                    if (playUrlRequestId.get() != requestId || isFinishing()) {
                        return;
                    }
                    start_to_play(originalUrl, originalUrl,"live");
                });
                return;
            }

            runOnUiThread(() -> {
                if (playUrlRequestId.get() != requestId || isFinishing()) {
                    return;
                }
                String playbackUrl = (resolvedUrl == null || resolvedUrl.trim().isEmpty())
                        ? originalUrl
                        : resolvedUrl;
                start_to_play(originalUrl, playbackUrl,"live");
            });
        }, "BAYOS-RedirectCheck").start();
    }

    public String get_final_link(String sourceUrl) {
        String currentUrl = sourceUrl;

        // follow at most 10 redirects by hand
        for (int hop = 0; hop < 10; hop++) {
            HttpURLConnection connection = null;

            try {
                URL url = new URL(currentUrl);
                URLConnection rawConnection = url.openConnection();
                if (!(rawConnection instanceof HttpURLConnection)) {
                    return currentUrl;
                }

                connection = (HttpURLConnection) rawConnection;
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(1000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Range", "bytes=0-0");
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("User-Agent", "IPTVSmartersPlayer/1.1");

                int responseCode = connection.getResponseCode();
                String location = connection.getHeaderField("Location");

                if ((responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                        || responseCode == 307
                        || responseCode == 308)
                        && location != null
                        && !location.trim().isEmpty()) {
                    currentUrl = new URL(url, location).toString();
                    continue;
                }

                return currentUrl;
            } catch (Exception ignored) {
                return currentUrl;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return currentUrl;
    }

    public void fav_unfav() {
        if (current_category_type==null) {return;}
        if (!(current_category_type.toLowerCase().contains("live"))) {return;}
        if (!last_stream_id.isEmpty()) {
            if (favorite_exist(current_category_type,last_stream_id)) {
                del_favorite(current_category_type,last_stream_id, true);
            } else {
                add_favorite(current_category_type,last_stream_id,last_title_player,last_stream_icon);
            }
        }
    }

    public void hide_player_favorite_layout() {
        findViewById(R.id.exo_favorite).setVisibility(View.GONE);
        findViewById(R.id.exo_unfavorite).setVisibility(View.GONE);
    }

    public void openUrl(String u) {
        // Launch the HTTP URI
        Intent browserIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(u));
        startActivity(browserIntent);
    }

    public static void initWebSetting(WebView _web) {
        if (_web == null) {
            return;
        }

        WebSettings webSetting;
        try {
            webSetting = _web.getSettings();
            if (webSetting == null) {
                return;
            }
            webSetting.setJavaScriptEnabled(true);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        } catch (Exception ignored) {
            return;
        }

        try {
            webSetting.setAllowFileAccess(true);
        } catch (Exception ignored) {
        }
        try {
            webSetting.setAllowFileAccessFromFileURLs(true);
        } catch (Exception ignored) {
        }
        try {
            webSetting.setAllowUniversalAccessFromFileURLs(true);
        } catch (Exception ignored) {
        }
    }



    public void fileaddcontents(String _fn,String _item,int _maxitems) {
        String rawcontents=filegetcontents(_fn);
        String new_contents=_item;
        if (rawcontents!=null) {
            if (!rawcontents.isEmpty()) {
                new_contents=_item+"<r>"+rawcontents;
            }
        }
        String parts[] = new_contents.split("<r>", -1);

        if (parts.length>_maxitems) {
            new_contents="";

            for (int i = 0; i <_maxitems; i++) {
                if (i>0) {new_contents=new_contents+"<r>";}
                new_contents=new_contents+parts[i];
            }
        }
        fileputcontents(_fn,new_contents);
    }


    public void fileputcontents(String _fn,String _contents) {
        FileWriter fw;
        try {
            fw = new FileWriter(new File(getApplicationContext().getFilesDir(),_fn));
            fw.write(_contents);
            fw.close();
        } catch (IOException e1) {
        }
    }


    public String asset_get_contents(String _source) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = getAssets().open(_source);

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str).append("\n");
            }
            reader.close();
        } catch (IOException e) {
            return "";
        }

        return sb.toString();
    }

    String url_get_contents(String _url) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(_url)
                    .build();

            try (okhttp3.Response response = client.newCall(request).execute()) {
                return response.body() != null ? response.body().string() : null;
            }
        } catch (Exception e) {
            return null;
        }
    }


    public String filegetcontents(String _fn) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(new File(getApplicationContext().getFilesDir(),_fn)));
            String line;
            while ((line = in.readLine()) != null) stringBuilder.append(line);

        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            try { if (in != null) in.close(); } catch (IOException ignored) {}
        }
        return stringBuilder.toString();
    }

    public String format_url(String _url) {
        String f_url=_url;
        if (!f_url.contains("http")) {
            f_url="http://"+f_url;
        }
        if (f_url.lastIndexOf("/")!=f_url.length()-1) {
            f_url=f_url+"/";
        }
        return f_url;
    }

    public String format_key(String _key) {
        String f_key=_key;
        while (f_key.contains("\r\n")) { f_key=f_key.replace("\r\n","");}
        while (f_key.contains("\n")) { f_key=f_key.replace("\n","");}
        while (f_key.contains("  ")) { f_key=f_key.replace("  "," ");}
        return f_key;
    }


    public String filter_str(String _input,String _filter_char) {
        String output=_input;

        while ((output.length()>0) && ((output.lastIndexOf(_filter_char)==(output.length()-1)))) {
            output=output.substring(0,output.length()-1);
        }


        while (output.indexOf(_filter_char)==0) {
            output=output.substring(1);
        }

        while (output.indexOf(_filter_char+_filter_char)>0) {
            output=output.replace(_filter_char+_filter_char,_filter_char);
        }

        return output;
    }

    public String no_line(String _input) {
        String output=_input;
        if (_input.contains("#EXTM3U")) {return _input;} // this could be a m3u8 file

        while (output.contains("\n")) { output=output.replace("\n",""); }
        return output;
    }


    public static boolean isNumeric(String strNum) {
        if (strNum == null) {
            return false;
        }
        try {
            double d = Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public String utf8 (String s) {
        if (s.toLowerCase().contains("û")||s.toLowerCase().contains("ü")||s.toLowerCase().contains("ÿ")||s.toLowerCase().contains("ö")||s.toLowerCase().contains("ï")||s.toLowerCase().contains("î")||s.toLowerCase().contains("é")||s.toLowerCase().contains("ë")||s.toLowerCase().contains("à")||s.toLowerCase().contains("â")||s.toLowerCase().contains("ä")||s.toLowerCase().contains("è")||s.toLowerCase().contains("ç")) return s;
        try {
            String ss = new String(s.getBytes("ISO-8859-1"), "UTF-8");
            if (!ss.contains("??") && !ss.contains("\uFFFD")) return ss;
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    public boolean same_url (String u1, String u2) {
        if (u1.lastIndexOf('/')==-1) return false;
        if (u2.lastIndexOf('/')==-1) return false;
        return are_same(u1.substring(u1.lastIndexOf('/')),u2.substring(u2.lastIndexOf('/')));
    }

    public String get_mac () {
        if (device_mac==null || device_mac.isEmpty())
        {
            try {
                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wm!=null)
                {
                    String mac = wm.getConnectionInfo().getMacAddress();
                    if (mac!=null) device_mac = mac;
                }
            } catch (Exception ignored) {  }
            if (device_mac==null || device_mac.isEmpty()) device_mac = getUniqueDeviceId();
        }
        return device_mac;
    }

    public void start_end_cast () {
        toast("No device detected");
    }

    public String get_user_in_arg () {
        String server_ = default_server; String username_ = default_username; String password_ = default_password;
        try {
            if (home_menu_model!=null && home_menu_line_number>=0 && home_menu_line_number<home_menu_model.length && home_menu_model[home_menu_line_number]!=null && clicked_home_menu_line_number>=0 && clicked_home_menu_line_number<home_menu_model[home_menu_line_number].size())
            {
                HomeMenuModel m = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number);
                if (m!=null) {
                    if (m.server!=null && m.server.length()>1) server_ = m.server;
                    if (m.username!=null && m.username.length()>1) username_ = m.username;
                    if (m.password!=null && m.password.length()>1) password_ = m.password;
                }
            }
        } catch (Exception ignored) {  }
        return "?username="+username_+"&password="+password_+"&server="+server_;
    }
    public String get_api_url_action () {
        String server_ = default_server; String username_ = default_username; String password_ = default_password;
        try {
            if (home_menu_model!=null && home_menu_line_number>=0 && home_menu_line_number<home_menu_model.length && home_menu_model[home_menu_line_number]!=null && clicked_home_menu_line_number>=0 && clicked_home_menu_line_number<home_menu_model[home_menu_line_number].size())
            {
                HomeMenuModel m = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number);
                if (m!=null) {
                    if (m.server!=null && m.server.length()>1) server_ = m.server;
                    if (m.username!=null && m.username.length()>1) username_ = m.username;
                    if (m.password!=null && m.password.length()>1) password_ = m.password;
                }
            }
        } catch (Exception ignored) {  }
        return format_url(server_)+"player_api.php?username="+username_+"&password="+password_;
    }

    public String get_selected_playlist_player_url (int pos) {

        if (array_playlist_player_model!=null && array_playlist_player_model.size()>0)
        {

            if (pos==-1) pos = last_playlist_player_position_selected;
            String server_ = default_server;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server.length()>1) server_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server;
            String username_ = default_username;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username.length()>1) username_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username;
            String password_ = default_password;
            if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password.length()>1) password_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password;

            if (are_same(username_,"bayos"))
            {
                try { password_ = secure_password(password_,array_playlist_player_model.get(pos).stream_id); } catch (Exception err) {  }
            }

            if (array_playlist_player_model.get(pos).stream_type=="live") {
                return format_url(server_)+"live/"+username_+"/"+password_+"/"+array_playlist_player_model.get(pos).stream_id+".ts";
            } else if (array_playlist_player_model.get(pos).stream_type=="series") {
                return format_url(server_)+"series/"+username_+"/"+password_+"/"+array_playlist_player_model.get(pos).stream_id+"."+array_playlist_player_model.get(pos).stream_extension;
            }
        }

        return "";
    }

//////////////////////////////////////////////// Playlist -- Utilities

    public static JSONArray sort(JSONArray array, Comparator c) {
        List asList = new ArrayList(array.length());
        for (int i = 0; i < array.length(); i++) {
            asList.add(array.opt(i));
        }

        Collections.sort(asList, c);

        JSONArray res = new JSONArray();

        for (Object o : asList) {
            res.put(o);
        }

        return res;
    }

    public void sort_playlist () {
        parseJsonData_live_playlist(last_json_string_playlist,last_search_playlist);
    }

    public String explorer_m3u_playlist_categories (String m3u_list,String type_playlist) {

        if (type_playlist=="live" && !m3u_categories_live.isEmpty()) return m3u_categories_live;
        if (type_playlist=="series" && !m3u_categories_series.isEmpty()) return m3u_categories_series;
        if (type_playlist=="movies" && !m3u_categories_movies.isEmpty()) return m3u_categories_movies;

        String[] list=m3u_list.split("\n");
        int n=0;

        String group_title_line = "", name = "", categories = "[";
        String series = ",", series_name = "";


        for (int i=0;i<list.length;i++) {
            if (list[i].contains("#EXTINF:")) {
                name = list[i].substring(list[i].lastIndexOf(",")+1);
                if (list[i].indexOf("tvg-logo")>0) {
                    String logo = list[i].substring(list[i].indexOf("tvg-logo")+10);
                    logo = logo.substring(0,logo.indexOf("\""));
                }
                if (list[i].indexOf("group-title")>0) {
                    group_title_line = list[i].substring(list[i].indexOf("group-title")+13);
                    group_title_line = group_title_line.substring(0,group_title_line.indexOf("\""));
                }
                if (type_playlist=="series")
                {
                    if (name.indexOf(" S")>0 && name.indexOf(" E")>0)
                    {
                        series_name = name.substring(0,name.lastIndexOf(" S"));
                        if (series.indexOf(","+series_name+",")<0) series = series + series_name+",";
                        else name = "";
                    }
                    else
                    {
                        name = "";
                    }
                }
            } else if (list[i].indexOf("#")!=0 && !name.isEmpty() && !categories.contains("\""+group_title_line+"\"")) {

                String url = list[i];

                if (type_playlist!="live")
                {
                    if (url.indexOf(".mkv")==-1 && url.indexOf(".mp4")==-1 && url.indexOf(".wav")==-1 && url.indexOf(".avi")==-1)
                    {
                        name="";
                        continue;
                    }

                    if (!series_name.isEmpty() && type_playlist=="series") categories = categories + "{\"category_id\":\"" + n + "\",\"category_logo\":\"\",\"category_name\":\""+group_title_line+"\",\"parent_id\":0}";
                    if (series_name.isEmpty() && type_playlist=="movies") categories = categories + "{\"category_id\":\"" + n + "\",\"category_logo\":\"\",\"category_name\":\""+group_title_line+"\",\"parent_id\":0}";

                } else {
                    if (url.indexOf(".mkv")==-1 && url.indexOf(".mp4")==-1 && url.indexOf(".wav")==-1 && url.indexOf(".avi")==-1)
                    {
                        categories = categories + "{\"category_id\":\"" + n + "\",\"category_logo\":\"\",\"category_name\":\""+group_title_line+"\",\"parent_id\":0}";
                    } else
                    {
                        continue;
                    }
                }

                n++;
            }
        }

        if (n == 0) { categories = categories + "{\"category_id\":\"" + n + "\",\"category_logo\":\"\",\"category_name\":\"ALL STREAMS\",\"parent_id\":0}"; }
        categories = categories.replace("}{", "},{") +"]";

        if (type_playlist=="live") m3u_categories_live = categories;
        if (type_playlist=="series") m3u_categories_series = categories;
        if (type_playlist=="movies") m3u_categories_movies = categories;

        return categories;

    }

    public String explorer_m3u_playlist_streams (String m3u_list,String groupe_title, String type_playlist) {

        String[] list=m3u_list.split("\n");
        String name="", group_title_line, url, logo="";
        String streams = "["; String series = ","; String series_name = "";

        int nb=0;

        for (int i=0;i<list.length;i++) {

            if (list[i].contains("#EXTINF:")) {
                name = list[i].substring(list[i].lastIndexOf(",")+1);
                if (list[i].indexOf("tvg-logo")>0) {
                    logo = list[i].substring(list[i].indexOf("tvg-logo")+10);
                    logo = logo.substring(0,logo.indexOf("\""));
                }
                if (list[i].indexOf("group-title")>0) {
                    group_title_line = list[i].substring(list[i].indexOf("group-title")+13);
                    group_title_line = group_title_line.substring(0,group_title_line.indexOf("\""));
                    if (!groupe_title.isEmpty() && !groupe_title.equals(group_title_line))
                    {
                        name = "";
                        continue;
                    }
                }

                if (type_playlist=="series")
                {
                    if (name.indexOf(" S")>0 && name.indexOf(" E")>0)
                    {
                        series_name = name.substring(0,name.lastIndexOf(" S"));
                        if (series.indexOf(","+series_name+",")<0) series = series + series_name+",";
                            else name = "";
                    }
                    else
                    {
                        name = "";
                    }
                }
            } else if (list[i].indexOf('#')!=0 && !name.isEmpty()) {

                url = list[i];
                nb++;

                if (type_playlist=="series") {
                    streams = streams + "{\"series_id\":\""+series_name+"\",\"name\":\""+series_name+"\",\"cover\":\""+logo+"\",\"cover_big\":\""+logo+"\",\"plot\":\"\",\"cast\":\"\",\"director\":\"\",\"genre\":\"\",\"releaseDate\":\"\",\"last_modified\":\"\",\"rating\":\"\",\"rating_5based\":\"0.0\",\"backdrop_path\":\"\",\"youtube_trailer\":\"\",\"episode_run_time\":\"\",\"category_id\":\"\"}";
                } else if (type_playlist=="movies") {
                    streams = streams + "{\"stream_id\":\""+url+"\",\"name\":\""+name+"\",\"stream_icon\":\""+logo+"\"}";
                } else {
                    streams = streams + "{\"stream_id\":\""+url+"\",\"name\":\""+name+"\",\"stream_icon\":\""+logo+"\"}";
                }

            }
        }

        streams = streams.replace("}{", "},{") + "]";

        return streams;
    }

    public String explorer_m3u_playlist_series_info (String m3u_list,String series_id) {

        String[] list=m3u_list.split("\n");
        String name="", group_title_line, url, logo="";

        String[] episodes = new String[100];
        for (int e=0;e<100;e++) episodes[e] = "";
        String[] seasons = new String[100];
        for (int e=0;e<100;e++) seasons[e] = "";
        String streams = ""; String series_name = "";

        int nb=0;
        String ses = "", ep = "";

        for (int i=0;i<list.length;i++) {

            if (list[i].contains("#EXTINF:")) {
                name = list[i].substring(list[i].lastIndexOf(",")+1);
                if (list[i].indexOf("tvg-logo")>0) {
                    logo = list[i].substring(list[i].indexOf("tvg-logo")+10);
                    logo = logo.substring(0,logo.indexOf("\""));
                }
                if (list[i].indexOf("group-title")>0) {
                    group_title_line = list[i].substring(list[i].indexOf("group-title")+13);
                    group_title_line = group_title_line.substring(0,group_title_line.indexOf("\""));
                }

                if (name.indexOf(" S")>0 && name.indexOf(" E")>0)
                {
                    series_name = name.substring(0,name.lastIndexOf(" S"));
                    if (!series_name.equals(series_id)) name = "";
                    else {

                        String ses1 = name.substring(name.lastIndexOf(" S")+1).replace("S0","S").replace("E"," E");
                        ses = ses1.substring(1,ses1.indexOf(" "));
                        int season_number = Integer.parseInt(ses);
                        if (season_number < 0 || season_number >= seasons.length) {
                            name = "";
                        } else {
                            if (seasons[season_number].isEmpty()) seasons[season_number] = "{\"name\":\"SEASON "+ses+"\",\"air_date\":\"\",\"id\":0,\"overview\":\"\",\"season_number\":"+ses+",\"cover\":\"\",\"cover_big\":\"\"}";
                            ep = ses1.substring(ses1.lastIndexOf(" E")+2)+" "; ep = ep.substring(0,ep.indexOf(" "));
                        }
                    }
                }
                else
                {
                    name = "";
                }


            } else if (list[i].indexOf('#')!=0 && !name.isEmpty()) {

                url = list[i];
                nb++;

                if (!episodes[Integer.parseInt(ses)].isEmpty()) episodes[Integer.parseInt(ses)] = episodes[Integer.parseInt(ses)] + ",";
                episodes[Integer.parseInt(ses)] = episodes[Integer.parseInt(ses)] + "{\"episode_num\":\""+ep+"\",\"season\":\"" + ses +  "\",\"id\":\"" + url +  "\",\"cover\":\"" + logo +  "\",\"container_extension\":\"\",\"info\":{\"movie_image\":\"" + logo +  "\",\"plot\":\"\",\"rating\":\"\",\"releaseDate\":\"\",\"duration_secs\":0,\"bitrate\":0}}";

            }
        }


        String all_episodes = "";
        for (int i=1;i<100;i++) {
            if (!episodes[i].isEmpty())
            {
                if (!all_episodes.isEmpty()) all_episodes = all_episodes + ",";
                all_episodes = all_episodes + "\""+String.valueOf(i)+"\":["+episodes[i]+"]";
            }
        }

        String all_seasons = "";
        for (int i=1;i<100;i++) {
            if (!seasons[i].isEmpty()) {
                if (!all_seasons.isEmpty()) all_seasons = all_seasons + ",";
                all_seasons = all_seasons + seasons[i];
            }
        }

        streams = "{\"seasons\":["+all_seasons+"],\"info\":{\"name\":\"\",\"cover\":\"\",\"cover_big\":\"\",\"director\":\"\",\"genre\":\"\",\"category_id\":\"\",\"plot\":\"\",\"rating\":\"\",\"rating_5based\":\"\",\"backdrop_path\":[],\"episode_run_time\":\"\",\"cast\":\"\",\"releaseDate\":\"\",\"last_modified\":\"\",\"youtube_trailer\":\"\"},\"episodes\":{"+all_episodes+"}}";

        return streams;
    }

    public String explorer_m3u_playlist_vod_info (String m3u_list,String stream_id) {

        String name = array_playlist_model.get(selected_position_gridview_playlist).grid_name;
        String cover = array_playlist_model.get(selected_position_gridview_playlist).get_icon();

        return "{\"info\":{\"kinopoisk_url\":\"\",\"tmdb_id\":\"\",\"name\":\""+name+"\",\"o_name\":\"\",\"cover_big\":\""+cover+"\",\"movie_image\":\""+cover+"\",\"releasedate\":\"\",\"episode_run_time\":\"\",\"youtube_trailer\":\"\",\"director\":\"\",\"actors\":\"\",\"description\":\"\",\"plot\":\"\",\"age\":\"\",\"mpaa_rating\":\"\",\"rating_count_kinopoisk\":0,\"country\":\"\",\"genre\":\"\",\"backdrop_path\":[\"\"],\"duration_secs\":0,\"duration\":\"\",\"video\":[],\"audio\":[],\"bitrate\":0,\"rating\":\"\"},\"movie_data\":{\"stream_id\":\""+stream_id+"\",\"name\":\""+name+"\",\"added\":\"\",\"category_id\":\""+last_category_id+"\",\"container_extension\":\"\",\"custom_sid\":\"\",\"direct_source\":\"\"}}";

    }

    public LinearLayout get_layout_by_name (String name) {
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }

    public void save_id (View v, String new_id) {
        if (views_ids.contains("["+new_id+":")) return;
        views_ids = views_ids + "["+new_id+":"+v.getId()+"]";
    }

    public View get_view_by_name (String name) {
        if (views_ids.contains("["+name+":"))
        {
            String idd = views_ids.substring(views_ids.indexOf("["+name+":"));
            idd = idd.substring(idd.indexOf(":")+1);
            return findViewById(Integer.parseInt(idd.substring(0,idd.indexOf("]"))));
        }
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }

    public View get_view_by_id (String name) {
        try { return get_view_by_name(name); } catch (Throwable err) { return null; }
    }

    public View get_view_in_view(View v, String name) {
        try {
            if (v == null || name == null || name.trim().isEmpty()) return null;
            String s = name.trim();
            int id = getResources().getIdentifier(s, "id", getPackageName());
            if (id == 0) return null;
            return v.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

    public void construct_layout (JSONObject constructs_conf, String layout_name) {
        try {
            JSONObject jsItem = constructs_conf.getJSONObject(layout_name);
            if (jsItem==null) return;
            if ("layout".equals(jsItem.getString("type")))
            {
                create_layout(layout_name,jsItem.getString("parent_layout"));
            }
            if ("edit_text".equals(jsItem.getString("type")))
            {
                create_edit_text(layout_name,jsItem.getString("parent_layout"));
            }
            if ("text_view".equals(jsItem.getString("type")))
            {
                create_text_view(layout_name,jsItem.getString("parent_layout"));
            }
            if ("image_button".equals(jsItem.getString("type")))
            {
                create_image_button(layout_name,jsItem.getString("parent_layout"));
            }
            if ("button".equals(jsItem.getString("type")))
            {
                create_button(layout_name,jsItem.getString("parent_layout"));
            }
            if ("webview".equals(jsItem.getString("type")))
            {
                create_iframe(jsItem.getString("url"),layout_name,jsItem.getString("parent_layout"));
            }
        } catch (Exception ignored) {
        }
    }

//////////////////////////////////////////////// Themes -- Utilities

    private boolean isInsideRecyclerViewOrGridView(View view) {
        ViewParent parent = view.getParent();
        return parent != null &&
                (parent instanceof RecyclerView || parent instanceof GridView);
    }

    void apply_theme_radius_clip(View view, float topLeft, float topRight,
                                 float bottomRight, float bottomLeft) {
        if (view == null) return;

        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Path path = new Path();
                    float[] radii = new float[]{
                            topLeft, topLeft,
                            topRight, topRight,
                            bottomRight, bottomRight,
                            bottomLeft, bottomLeft
                    };
                    path.addRoundRect(0, 0, v.getWidth(), v.getHeight(), radii, Path.Direction.CW);
                    outline.setPath(path);
                } else {
                    // Comportement sur Android 5.0 -> 10 : un seul radius.
                    float radiusApprox = Math.max(
                            Math.max(topLeft, topRight),
                            Math.max(bottomRight, bottomLeft)
                    );
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radiusApprox);
                }
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }

    void apply_theme_layout (View view, JSONObject json, String attribute_name) {
        apply_theme_layout(view,json,attribute_name,0);
        set_tag(view,"theme_name",attribute_name);
    }

    void apply_theme_layout(View view, JSONObject themeJsonObject, String attribute_name, int incl) {
        if (view == null || themeJsonObject == null || attribute_name == null || attribute_name.trim().isEmpty()) return;
        try {
            if (themeEngine == null || themeEngine.getConfig() != themeJsonObject) {
                themeEngine = new ThemeEngine(this, themeJsonObject);
            }
            themeEngine.apply(view, attribute_name, incl);
        } catch (Exception ignored) {}
    }

    public boolean apply_theme(View view, String attribute_name) {
        try {
            apply_theme_layout(view, layout_config, attribute_name, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean layout_config_exist(String key_layout_action) {
        try {
            return layout_config.getJSONObject(key_layout_action).getString("type").equals("layout");
        } catch (Exception e) {
            return false;
        }
    }
    public boolean attribute_exist(String key_layout_action, String value_attribute) {
        try {
            return layout_config.getJSONObject(key_layout_action).getString(value_attribute) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public String get_attribute(String key_layout_action, String value_attribute) {
        if (key_layout_action.isEmpty()) return "";
        try {
            String re = layout_config.getJSONObject(key_layout_action).getString(value_attribute);
            return re != null ? re : "";
        } catch (Exception e) {
            return "";
        }
    }

    public TextView create_text_view(String layout_id, String literal_layout) {
        TextView textv;
        textv = new TextView(this);
        get_layout_by_name(literal_layout).addView(textv);
        save_id(textv, layout_id);
        return textv;
    }

    public EditText create_edit_text(String layout_id, String literal_layout) {
        EditText textv;
        textv = new EditText(this);
        get_layout_by_name(literal_layout).addView(textv);
        save_id(textv, layout_id);
        return textv;
    }

    public View copy_view(String layout_id,String copy_view_id, String literal_parent) {
        View model = get_view_by_name(copy_view_id);
        View util_view;
        try { util_view = model.getClass().getConstructor(Context.class).newInstance(this); } catch (Exception e) { return null; }
        util_view.setLayoutParams(model.getLayoutParams());
        save_id(util_view, layout_id);
        return util_view;
    }

    public HorizontalScrollView create_layout(String layout_id, String literal_layout) {
        HorizontalScrollView layout = new HorizontalScrollView(this);
        get_layout_by_name(literal_layout).addView(layout);
        save_id(layout, layout_id);
        return layout;
    }

    public ImageButton create_image_button(String layout_id, String literal_layout) {
        ImageButton btnTag;
        btnTag = new ImageButton(this);
        get_layout_by_name(literal_layout).addView(btnTag);
        save_id(btnTag, layout_id);
        btnTag.setOnClickListener(view -> {
            try {
                webViewHome.evaluateJavascript("get_action('click','" + layout_id + "')", new ValueCallback<String>() {@Override public void onReceiveValue(String result) {

                }});
            } catch (Exception e) {

            }
        });
        return btnTag;
    }
    public Button create_button(String layout_id, String literal_layout) {
        Button btnTag;
        btnTag = new Button(this);
        get_layout_by_name(literal_layout).addView(btnTag);
        save_id(btnTag, layout_id);
        btnTag.setOnClickListener(view -> {
            try {
                webViewHome.evaluateJavascript("get_action('click','" + layout_id + "')", new ValueCallback<String>() {@Override public void onReceiveValue(String result) {

                }});
            } catch (Exception e) {

            }
        });
        return btnTag;
    }

    // Shows the bundled error page when the main frame fails to load, then hands it the failure details.
    private WebViewClient createErrorHandlingWebViewClient(final WebView targetWebView) {
        return new WebViewClient() {
            private boolean showingLocalErrorPage = false;
            private String pendingFailedUrl = "";
            private int pendingErrorCode = 0;
            private String pendingErrorDescription = "";

            private void showLocalErrorPage(WebView view, String failedUrl, int errorCode, String errorDescription) {
                if (view != targetWebView || showingLocalErrorPage) return;
                showingLocalErrorPage = true;
                pendingFailedUrl = failedUrl != null ? failedUrl : "";
                pendingErrorCode = errorCode;
                pendingErrorDescription = errorDescription != null ? errorDescription : "";
                view.stopLoading();
                view.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && view == targetWebView) {
                    showLocalErrorPage(view, failingUrl, errorCode, description);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (view != targetWebView || request == null || !request.isForMainFrame()) return;
                int errorCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getErrorCode() : -1;
                CharSequence description = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? error.getDescription()
                        : "Web page load failed";
                showLocalErrorPage(view, request.getUrl() == null ? "" : request.getUrl().toString(), errorCode, description == null ? "" : description.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (view != targetWebView || request == null || !request.isForMainFrame() || errorResponse == null) return;
                int statusCode = errorResponse.getStatusCode();
                if (statusCode >= 400) {
                    showLocalErrorPage(view, request.getUrl() == null ? "" : request.getUrl().toString(), statusCode, "HTTP " + statusCode + " " + errorResponse.getReasonPhrase());
                }
            }

            // A frame (not the home or settings page) holds its own bridge: its page may not take it to another origin.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (targetWebView == webViewHome || targetWebView == webViewSettings || !request.isForMainFrame()) return false;
                return !isSameOrigin(request.getUrl(), Uri.parse(String.valueOf(view.getUrl())));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view != targetWebView) return;
                if ("file:///android_asset/error.html".equals(url) && showingLocalErrorPage) {
                    view.evaluateJavascript(
                            "if (typeof window.handleWebViewError === 'function') { window.handleWebViewError("
                                    + JSONObject.quote(pendingFailedUrl) + "," + pendingErrorCode + "," + JSONObject.quote(pendingErrorDescription) + "); }",
                            null);
                } else if (!"file:///android_asset/error.html".equals(url)) {
                    showingLocalErrorPage = false;
                }
            }
        };
    }
    public WebView create_iframe(String url, String id_frame,String literal_parent) {
        try {
        View parent = get_view_by_name(literal_parent);
        if (parent == null || !(parent instanceof ViewGroup)) return null;
        View modelView = get_view_by_name("model_webview");
        if (modelView == null) return null;
        WebView webView = new WebView(this);
        ((ViewGroup) parent).addView(webView, modelView.getLayoutParams());
        initWebSetting(webView);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        save_id(webView, id_frame);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                try {
                    if (isSameOrigin(request.getOrigin(), Uri.parse(url)))
                        request.grant(request.getResources());
                    else
                        request.deny();
                } catch (Exception e) {}
            }
        });
        webView.setWebViewClient(createErrorHandlingWebViewClient(webView));
        webView.addJavascriptInterface(new WebAppInterface(this, webView,this), "Android_" + id_frame);
        webView.post(() -> {
            try {
                webView.loadUrl(url);
            } catch (Exception e) {

            }
        });
        return webView;
    } catch (Exception e) {
        return null;
    }
    }

    private static boolean isSameOrigin(Uri origin, Uri expected) {
        if (origin == null || expected == null || origin.getScheme() == null || expected.getScheme() == null) return false;
        if (!origin.getScheme().equalsIgnoreCase(expected.getScheme())) return false;
        String originHost = origin.getHost();
        String expectedHost = expected.getHost();
        if (originHost == null ? expectedHost != null : !originHost.equalsIgnoreCase(expectedHost)) return false;
        return origin.getPort() == expected.getPort();
    }

    public void search_in_categorie(String search) {
        list_categories(last_category_json_result,no_line(search));
    }
    public void search_in_categories_player(String search) {
        list_categories_player(last_category_json_result,no_line(search));
    }
    public void search_in_playlist_player(String search) {
        if (!is_visible_playlist_player()) return;
        try {
            if (current_category_type.contains("series")) {
                if(!last_season_id.isEmpty()) show_season_episodes(last_season_id,search,true);
            }
            else {
                parseJsonData_playlist_player(last_playlist_live_result,no_line(search));
            }
        } catch (Exception e) {
        }
    }
    public void search_in_playlist_live(String search) {
        parseJsonData_live_playlist(last_playlist_live_result,no_line(search));
    }
    public String actionToString(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "Down";
            case MotionEvent.ACTION_MOVE:
                return "Move";
            case MotionEvent.ACTION_POINTER_DOWN:
                return "Pointer Down";
            case MotionEvent.ACTION_UP:
                return "Up";
            case MotionEvent.ACTION_POINTER_UP:
                return "Pointer Up";
            case MotionEvent.ACTION_OUTSIDE:
                return "Outside";
            case MotionEvent.ACTION_CANCEL:
                return "Cancel";
            default:
                return "";
        }
    }

    public void setup_click_events() {
        (findViewById(R.id.home_webview)).setFocusable(false);
        (findViewById(R.id.layout_login)).setFocusable(false);
        (findViewById(R.id.layout_login)).setOnClickListener(v -> {});
        (findViewById(R.id.login_button_back)).setFocusable(false);
        (findViewById(R.id.login_button_back)).setOnClickListener(v -> show_first_context());
        (findViewById(R.id.playlist_live_top)).setOnClickListener(v -> {});
        (findViewById(R.id.categories_live_icon_back)).setOnClickListener(v -> {show_first_context();});
        (findViewById(R.id.categories_player_icon_back)).setFocusable(false);
        (findViewById(R.id.categories_player_icon_back)).setOnClickListener(v -> {
            if (!is_visible_categories_player()) return;
            if (current_category_type.contains("series"))
                show_series_info();
            else
                show_live(false,"playlist");
        });
        (findViewById(R.id.playlist_player_icon_back)).setFocusable(false);
        (findViewById(R.id.playlist_player_icon_back)).setOnClickListener(v -> {player_to_back(false);});
        (findViewById(R.id.playlist_player_fake_focus)).setOnClickListener(v -> {});
        (findViewById(R.id.playlist_wide_icon)).setOnClickListener(v -> {
            if (is_visible_categories_live())
                hide_live_categories();
            else
                show_live_categories();
        });
        (findViewById(R.id.playlist_wide_icon2)).setOnClickListener(v -> {
            if (is_visible_categories_live())
                hide_live_categories();
            else
                show_live_categories();
        });
        (findViewById(R.id.categories_live_icon_back2)).setOnClickListener(v -> {unselect("categories_live_icon_back2");show_first_context();});
        (findViewById(R.id.exo_playlist)).setOnClickListener(v -> {
            if (array_playlist_player_model!=null && array_playlist_player_model.size()>0)
                show_player_category_and_playlist(true);
            else
                show_live(false,"playlist");
        });
        (findViewById(R.id.exo_cast)).setOnClickListener(v -> {start_end_cast();});
        (findViewById(R.id.layout_series_info_bottom_icon_play)).setFocusable(false);
        (findViewById(R.id.layout_series_info_bottom_icon_play)).setOnClickListener(v -> {show_player(true);});
        (findViewById(R.id.layout_live_sort)).setFocusable(false);
        (findViewById(R.id.layout_live_sort)).setOnClickListener(v -> {
            if (playlist_sort.isEmpty()) {
                playlist_sort = "up";
                show_view("playlist_sort_up");
                hide_view("playlist_sort_down");
                hide_view("playlist_sort");
                sort_playlist();
            }
            else if (playlist_sort=="up") {
                playlist_sort = "down";
                show_view("playlist_sort_down");
                hide_view("playlist_sort_up");
                hide_view("playlist_sort");
                sort_playlist();
            }
            else {
                playlist_sort = "";
                show_view("playlist_sort");
                hide_view("playlist_sort_down");
                hide_view("playlist_sort_up");
                sort_playlist();
            }
        });
        (findViewById(R.id.layout_home_top)).setFocusable(false);
        (findViewById(R.id.layout_home_top)).setOnClickListener(v -> {});
        (findViewById(R.id.layout_control_epg)).setFocusable(false);
        (findViewById(R.id.layout_control_epg)).setOnClickListener(v -> {});
        (findViewById(R.id.home_icon_menu)).setFocusable(false);
        (findViewById(R.id.home_icon_menu)).setOnClickListener(v -> {
            current_selected_view_name="";
            unselect("home_icon_menu");
            if (home_menu_first_clicked)
                show_live(false,"playlist");
            else {
                try {
                    click_home_item(0,home_menu_line[0],home_menu_model[0].get(home_menu_line[0]).get_home_id());
                } catch (Exception ignored) {}
            }
        });
        (findViewById(R.id.layout_login_icon_whatsapp)).setFocusable(false);
        (findViewById(R.id.layout_login_icon_whatsapp)).setOnClickListener(v -> {
            if (default_contact_url.isEmpty())return;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(default_contact_url));
            startActivity(browserIntent);
        });
        (findViewById(R.id.home_icon_whatsapp)).setFocusable(false);
        (findViewById(R.id.home_icon_whatsapp)).setOnClickListener(v -> {
            if (default_contact_url.isEmpty())return;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(default_contact_url));
            startActivity(browserIntent);
        });
        (findViewById(R.id.home_icon_account)).setFocusable(false);
        (findViewById(R.id.home_icon_account)).setOnClickListener(v -> {show_login();});
        (findViewById(R.id.home_icon_grid_list)).setFocusable(false);
        (findViewById(R.id.home_icon_grid_list)).setOnClickListener(v -> {player_to_back(false);});
        (findViewById(R.id.layout_vod_info_buton_back)).setFocusable(false);
        (findViewById(R.id.layout_vod_info_buton_back)).setOnClickListener(v -> {if (array_playlist_model.size()>0) {show_live(true,"playlist");select_playlist_item(selected_position_gridview_playlist);}else{show_first_context();}});
        (findViewById(R.id.series_info_back_button)).setFocusable(false);
        (findViewById(R.id.series_info_back_button)).setOnClickListener(v -> {if (array_playlist_model.size()>0) {show_live(true,"playlist");select_playlist_item(selected_position_gridview_playlist);}else{show_first_context();}});
        (findViewById(R.id.home_icon_player_layout)).setFocusable(false);
        (findViewById(R.id.home_icon_player_layout)).setOnClickListener(v -> {if (last_media_url.isEmpty())return;show_player(true);replay_media();});
        (findViewById(R.id.home_icon_exit)).setFocusable(false);
        (findViewById(R.id.home_icon_exit)).setOnClickListener(v -> {ask_exit();});
        (findViewById(R.id.home_icon_setting)).setFocusable(false);
        (findViewById(R.id.home_icon_setting)).setOnClickListener(v -> {unselect("home_icon_setting");show_webview("","");});
        (findViewById(R.id.layout_login_bottom_icon_exit)).setFocusable(false);
        (findViewById(R.id.layout_login_bottom_icon_exit)).setOnClickListener(v -> {ask_exit();});
        (findViewById(R.id.vod_info_watch_now)).setFocusable(false);
        (findViewById(R.id.vod_info_watch_now)).setOnClickListener(v -> {wdOnUserNewContent();play_vod("");});
        (findViewById(R.id.vod_info_add_favorite)).setFocusable(false);
        (findViewById(R.id.vod_info_add_favorite)).setOnClickListener(v -> {
            try {
                if (!last_vod_info_title.isEmpty())
                    add_favorite("movies", last_vod_info_id, last_vod_info_title, last_vod_info_cover);
                else
                    add_favorite("movies", array_playlist_model.get(selected_position_gridview_playlist).stream_id, array_playlist_model.get(selected_position_gridview_playlist).grid_name, array_playlist_model.get(selected_position_gridview_playlist).get_icon());
            } catch (Exception ignored) {}
        });
        (findViewById(R.id.series_del_favorite)).setFocusable(false);
        (findViewById(R.id.series_del_favorite)).setOnClickListener(v -> {
            try {
                del_favorite("series", last_series_info_id,true);
            } catch (Exception ignored) {}
        });
        (findViewById(R.id.vod_info_del_favorite)).setFocusable(false);
        (findViewById(R.id.vod_info_del_favorite)).setOnClickListener(v -> {
            try {
                del_favorite("movies", last_vod_info_id, true);
            } catch (Exception ignored) {}
        });
        (findViewById(R.id.series_add_favorite)).setFocusable(false);
        (findViewById(R.id.series_add_favorite)).setOnClickListener(v -> {
            try {
                if (!last_series_info_title.isEmpty())
                    add_favorite("series", last_series_info_id, last_series_info_title, last_series_info_cover);
                else
                    add_favorite("series", last_series_info_id, array_playlist_model.get(selected_position_gridview_playlist).grid_name, array_playlist_model.get(selected_position_gridview_playlist).get_icon());
            }catch (Exception ignored) {}
        });
        (findViewById(R.id.epg_day_prev)).setOnClickListener(v -> {((TextView)findViewById(R.id.epg_day)).setText(get_day_previous());load_epg("","");});
        (findViewById(R.id.epg_day_next)).setOnClickListener(v -> {((TextView)findViewById(R.id.epg_day)).setText(get_day_next());load_epg("","");});
        (findViewById(R.id.epg_refresh)).setFocusable(false);
        (findViewById(R.id.epg_refresh)).setOnClickListener(v -> {load_epg("","");});
        (findViewById(R.id.epg_fullscreen)).setOnClickListener(v -> {full_epg(false);});
        (findViewById(R.id.epg_icon)).setOnClickListener(v -> {load_epg("","");});
        (findViewById(R.id.exo_minimise)).setOnClickListener(v -> {current_selected_view_name="";new android.os.Handler().postDelayed(new Runnable() {@Override public void run() {hide_controls();unselect("exo_minimise");set_context("player", false);}}, 100);});
        (findViewById(R.id.exo_favorite)).setOnClickListener(v -> {new android.os.Handler().postDelayed(new Runnable() {@Override public void run() {try {add_favorite(current_category_type, last_stream_id, last_title_player, last_stream_icon);} catch (Exception ignored) {}}}, 100);});
        (findViewById(R.id.exo_unfavorite)).setOnClickListener(v -> {new android.os.Handler().postDelayed(new Runnable() {@Override public void run() {try {del_favorite(current_category_type, last_stream_id, true);} catch (Exception ignored) {}}}, 100);});
        (findViewById(R.id.exo_back)).setOnClickListener(v -> {player_to_back(false);});
        (findViewById(R.id.exo_overlay)).setFocusable(false);
        (findViewById(R.id.exo_overlay)).setFocusableInTouchMode(false);
        (findViewById(R.id.exo_overlay)).setOnClickListener(v -> {
            if (controllerVisible)
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide_controls();
                    }
                }, 50);
            else {click_player();}
        });
        (findViewById(R.id.exo_overlay)).setOnLongClickListener(v -> {
            long_press_player = true;
            if (!controllerVisible) {show_controls(false);exoPlayPause.setVisibility(View.GONE);loadingProgressBar.setVisibility(View.GONE); }
            return true;
        });
    }
    boolean control_player_focus_item_exist(){
        return
        get_view_by_id("layout_control_epg").hasFocus() ||
        get_view_by_id("exo_bottom_bar").hasFocus() ||
        get_view_by_id("exo_minimal_controls").hasFocus() ||
        get_view_by_id("exo_center_controls").hasFocus();
    }
    public int get_height_view(View view) {
        return view.getHeight();
    }
    public int get_width_view(View view) {
        return view.getWidth();
    }
    public void clear_live_playlist() {
        try {
            if (array_playlist_model != null) array_playlist_model.clear();
            array_playlist_model = new ArrayList<>();
        } catch (Exception ignored) {}

    }
    public void clear_playlist_player() {
        try {
            array_playlist_player_model = new ArrayList<>();
        } catch (Exception ignored) {}

    }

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
            intent.putExtra(API_END_BY, playbackFinished ? "playback_completion" : "user");
            if (!playbackFinished && player != null) {
                // Duration is left out while it is still unknown (TIME_UNSET).
                if (player.getDuration() != C.TIME_UNSET) {
                    intent.putExtra(API_DURATION, (int) player.getDuration());
                }
                if (player.isCurrentMediaItemSeekable()) {
                    // In persistent mode, the stored position is reported instead of the live
                    // player position.
                    if (mPrefs.persistentMode)
                        intent.putExtra(API_POSITION, (int) mPrefs.nonPersitentPosition);
                    else
                        intent.putExtra(API_POSITION, (int) player.getCurrentPosition());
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
                if (Math.abs(historical) > Math.abs(value)) {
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

        if (requestCode == REQUEST_CHOOSER_VIDEO || requestCode == REQUEST_CHOOSER_VIDEO_MEDIASTORE) {
            if (resultCode == RESULT_OK) {
                resetApiAccess();
                restorePlayState = false;
                Uri uri = data.getData();

                if (requestCode == REQUEST_CHOOSER_VIDEO) {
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
                if (requestCode == REQUEST_CHOOSER_VIDEO) {
                    searchSubtitles();
                }
            }

        } else if (requestCode == REQUEST_CHOOSER_SUBTITLE || requestCode == REQUEST_CHOOSER_SUBTITLE_MEDIASTORE) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // Only request 2 takes a persistable grant for the subtitle URI. Request 21 uses
                // the URI with whatever temporary access came with it.
                if (requestCode == REQUEST_CHOOSER_SUBTITLE) {
                    try {
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException ignore) {
                    }
                }
                handleSubtitles(uri);
            }

        } else if (requestCode == REQUEST_CHOOSER_SCOPE_DIR) {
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

        } else if (requestCode == REQUEST_SETTINGS) {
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
                    // the first play waits until the pool has loaded the sound
                    soundPool.setOnLoadCompleteListener((pool, id, status) -> { if (status == 0) pool.play(id, vol, vol, 0, 0, 1.0f); });
                    return;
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

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;

    }
    /**
     * Handles key-ups, since onKeyUp itself always returns false. Keys are dropped while key_up_ok
     * is false. It is re-armed after 300 ms for back and OK keys and after 200 ms for others. This
     * method always returns false.
     */
    public boolean key_up(int keyCode, KeyEvent event){

        if(!key_up_ok){
            return false;
        }
        key_up_ok =false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                key_up_ok =true;
            }
        }, key_is_back(keyCode) || is_ok_key(keyCode) ? 300:200);
        // Two right presses in a row in the player context on a live category toggle the
        // favourite, and any other key in between resets the pair. Example: right, right toggles;
        // a third right starts a new pair.
        if(keyCode==key_code_right || keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
            // Null-safe, case-insensitive substring match, so "Live TV" and "LIVE" both count as
            // live.
            boolean is_live =(current_category_type!=null && current_category_type.toLowerCase(Locale.ROOT).contains("live"));
            if(are_same(current_context,"player") && last_key_is_right && is_live){
                last_key_is_right=false;
                fav_unfav();
                return false;
            }else{
                last_key_is_right=true;
            }

        }else{
            last_key_is_right=false;
        }


        // "<packagename>" in the sound source is replaced with this app's package name. An empty
        // source plays no sound.
        if(!default_click_sound_source.isEmpty()){
            play_click_sound(default_click_sound_source.replace("<packagename>", getPackageName()));
        }

        // On the home grid with nothing selected, only up and down act, and the controller logic
        // below is skipped.
        if(current_selected_view_name.isEmpty() && are_same(current_context,"home")){
            if(keyCode==key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP){
                select_up_grid_home();
            }
            if(keyCode==key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                select_down_grid_home();
            }
            return false;
        }


        // The focus bookkeeping below runs only while the player controls are shown.
        if (!controllerVisible) {
            return false;
        }
        if(control_player_focus_item_exist()){
            // Focus in grid_epg sets epg_focused, focus on layout_epg_icon leaves it as is, and
            // focus anywhere else clears it and selects the focused view.
            if(get_view_by_id("grid_epg").hasFocus()){
                epg_focused =true;
            }else if(!get_view_by_id("layout_epg_icon").hasFocus()){
                epg_focused =false;
                select_view(getCurrentFocus(),"","");
            }

            // The previous view is unselected only if focus moved, it isn't the EPG icon, and the
            // EPG isn't focused.
            if(current_control_focused_view!=null && current_control_focused_view!= getCurrentFocus() && current_control_focused_view.getId() !=get_view_by_id("layout_epg_icon").getId()){
                if(!epg_focused){
                    current_control_focused_view.clearFocus();
                    unselect_view(current_control_focused_view,"");
                }
            }
            current_control_focused_view= getCurrentFocus();
            // epg_adapter may be null here, and the exception is swallowed.
            try{
                epg_adapter.notifyDataSetChanged();
            }catch(Exception e){}

            // Unselect every control that lacks focus so only the focused one stays highlighted.
            // One failing lookup skips all later controls, because they share one try.
            try{
                if(!get_view_by_id("epg_search_text").hasFocus()){
                    unselect_view(get_view_by_id("epg_search_text"),"");
                }
                if(!get_view_by_id("epg_day_prev").hasFocus()){
                    unselect_view(get_view_by_id("epg_day_prev"),"");
                }
                if(!get_view_by_id("epg_day_next").hasFocus()){
                    unselect_view(get_view_by_id("epg_day_next"),"");
                }
                if(!get_view_by_id("epg_fullscreen").hasFocus()){
                    unselect_view(get_view_by_id("epg_fullscreen"),"");
                }
                if(!get_view_by_id("exo_minimise").hasFocus()){
                    unselect_view(get_view_by_id("exo_minimise"),"");
                }
                if(!get_view_by_id("exo_unfavorite").hasFocus()){
                    unselect_view(get_view_by_id("exo_unfavorite"),"");
                }
                if(!get_view_by_id("exo_favorite").hasFocus()){
                    unselect_view(get_view_by_id("exo_favorite"),"");
                }
                if(!get_view_by_id("exo_back").hasFocus()){
                    unselect_view(get_view_by_id("exo_back"),"");
                }
                if(!get_view_by_id("exo_subtitle").hasFocus()){
                    unselect_view(get_view_by_id("exo_subtitle"),"");

                }
                if(!get_view_by_id("exo_settings").hasFocus()){
                    unselect_view(get_view_by_id("exo_settings"),"");
                }
                if(!get_view_by_id("exo_minimal_fullscreen").hasFocus()){
                    unselect_view(get_view_by_id("exo_minimal_fullscreen"),"");
                }
                if(!get_view_by_id("exo_prev").hasFocus()){
                    unselect_view(get_view_by_id("exo_prev"),"");
                }

                if(!get_view_by_id("exo_play_pause").hasFocus()){
                    unselect_view(get_view_by_id("exo_play_pause"),"");
                }

                if(!get_view_by_id("exo_next").hasFocus()){
                    unselect_view(get_view_by_id("exo_next"),"");
                }
                if(!get_view_by_id("next").hasFocus()){
                    unselect_view(get_view_by_id("next"),"");
                }
                if(!get_view_by_id("delete").hasFocus()){
                    unselect_view(get_view_by_id("delete"),"");
                }

            }catch(Exception e){}

        }
        return false;
    }

    /**
     * DEL counts as back, so backspace in fields takes the back path.
     */
    boolean key_is_back(int keyCode){
        return  (keyCode ==KeyEvent.KEYCODE_DEL || keyCode ==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_ESCAPE);
    }
    public void unselect_any_previous(){
        if (current_selected_view_name!=null && !current_selected_view_name.isEmpty()) {
            unselect(current_selected_view_name);
            current_selected_view_name="";
        }
        View view = getCurrentFocus();
        if(view != null){
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
    /**
     * Drops the selection when the selected view sits on a hidden screen or inside the controller
     * bars. Once one check clears the name, the isEmpty guards skip the rest.
     */
    public void check_invisible_item_pressed(){
        if(!current_selected_view_name.isEmpty() && are_same(current_selected_view_name,"playlist_player_icon_back") && !is_visible_playlist_player()){
            unselect(current_selected_view_name);
            current_selected_view_name="";
        }
        if(!current_selected_view_name.isEmpty() && are_same(current_selected_view_name,"playlist_player_icon_back") &&  is_visible_live() ){
            unselect(current_selected_view_name);
            current_selected_view_name="";
        }
        if(!current_selected_view_name.isEmpty() && are_same(current_selected_view_name,"playlist_player_search_view") &&  is_visible_live() ){
            unselect(current_selected_view_name);
            current_selected_view_name="";
        }
        // An empty player search whose list is hidden also hides the controls and returns to the
        // player.
        if(!current_selected_view_name.isEmpty() && are_same(current_selected_view_name,"playlist_player_search_view") && !is_visible_playlist_player() && ((TextView)get_view_by_id(current_selected_view_name)).getText().toString().isEmpty()){
            unselect(current_selected_view_name);
            current_selected_view_name="";
            hide_controls();
            show_player(false);
        }
        if(!current_selected_view_name.isEmpty() &&
                (
                        in_view(get_view_by_id(current_selected_view_name), get_view_by_id("exo_bottom_bar"))
                                || in_view(get_view_by_id(current_selected_view_name), get_view_by_id("layout_control_epg"))
                                || in_view(get_view_by_id(current_selected_view_name), get_view_by_id("exo_progress"))
                                || in_view(get_view_by_id(current_selected_view_name), get_view_by_id("exo_minimal_controls"))
                                || in_view(get_view_by_id(current_selected_view_name), get_view_by_id("exo_center_controls"))
                )
        ){
            unselect(current_selected_view_name);
            current_selected_view_name="";
            if(is_visible_live()){
                select_last_item_in_context();
            }
            if(is_visible_home()){
                select_last_item_in_context();
            }
        }

    }
    /**
     * Checks run in order, and each early return stops all later handling, so reordering them
     * changes which screen wins. Returning false leaves the event unconsumed.
     */
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {

        // In the infobar context only back keys get past this point.
        if(are_same(current_context,"infobar")){
            if(!key_is_back(keyCode)){
                return false;
            }
        }

        if(keyCode==256){
            this.ask_exit();
            return false;
        }

        // Back while the keyboard is over the playlist search reselects the search view.
        if(key_is_back(keyCode) && is_visible_playlist_player() && isKeyboardVisible()){
            select("playlist_player_search_view",false);
            return false;
        }
        if(key_is_back(keyCode) && is_visible_playlist_player() && !isKeyboardVisible() && !current_selected_view_name.isEmpty() ){
            unselect(current_selected_view_name);
            current_selected_view_name="";
            select_playlist_player_item(last_playlist_player_position_selected);
            return false;
        }

        // On the login screen with nothing selected, any key selects the username field, and OK
        // also focuses it.
        if(are_same(current_context,"login") && current_selected_view_name.isEmpty()){
            select("login_username_text",false);
            if(is_ok_key(keyCode)){
                focus_view("login_username_text", true,true,true);
                return false;
            }

        }


        // Right in the player with the controls hidden opens them instead of seeking.
        if(keyCode== KeyEvent.KEYCODE_DPAD_RIGHT && !controllerVisible && !is_visible_playlist_player() && are_same(current_context,"player")){

            show_controls(true);
            return false;
        }


        // Back with the controls visible closes them, clears the selection and returns to the
        // player.
        if(key_is_back(keyCode) && controllerVisible ){
            hide_controls();
            if(!current_selected_view_name.isEmpty()){
                unselect(current_selected_view_name);
            }
            current_selected_view_name="";
            show_player(false);
            return false;
        }
        check_invisible_item_pressed();

        // Text-field mode applies only while the named field's screen is visible. contains() also
        // matches names that merely include these strings.
        if(((current_selected_view_name.contains("login_username_text")) && are_same(current_context,"login"))
                || ((current_selected_view_name.contains("playlist_search_view")) && is_visible_live())
                || ((current_selected_view_name.contains("category_search_view")) && is_visible_categories_live())
                || (current_selected_view_name.contains("playlist_player_search_view") && is_visible_playlist_player())
                || (current_selected_view_name.contains("categories_player_search_view") && is_visible_categories_player())
                || (current_selected_view_name.contains("epg_search_text") && is_visible("layout_control_epg"))
        ){
            String u="";
            try{
                u=((TextView)get_view_by_id(current_selected_view_name)).getText().toString();
            }catch(Exception e){}
            try{

                // Back deletes one character from the field. Example: "abc" becomes "ab". A
                // non-empty player search is reselected after this event finishes, because the
                // post runs with a 0 ms delay.
                if(key_is_back(keyCode)){

                    if(are_same(current_selected_view_name,"playlist_player_search_view") && !u.isEmpty()){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide_controls();
                                current_selected_view_name="playlist_player_search_view";
                                select(current_selected_view_name,true);
                            }
                        }, 0);
                    }


                    // Back on an empty player search leaves the search and returns to the player.
                    if(are_same(current_selected_view_name,"playlist_player_search_view") && u.isEmpty()){
                        unselect("playlist_player_search_view");
                        current_selected_view_name="";
                        if(isKeyboardVisible()){
                            hideKeyboard();
                        }
                        show_player(false);
                        return false;
                    }

                    if(!u.isEmpty()){
                        if(!u.isEmpty()){
                            ((TextView)get_view_by_id(current_selected_view_name)).setText(u.substring(0,u.length()-1));
                            return false;
                        }else{
                            if(isKeyboardVisible()){
                                if(keyCode==KeyEvent.KEYCODE_DEL){
                                    return true;
                                }
                                hideKeyboard();
                                return false;
                            }
                        }
                    }


                }
                if(is_ok_key(keyCode)){
                    if(are_same(current_selected_view_name,"playlist_player_search_view") && !is_visible_playlist_player()){
                        show_player_category_and_playlist(true);
                        set_context("playlist_player",false);
                    }

                    // When set, OK is consumed here with no login or focus change.
                    if(action_from_keyboard){
                        return true;
                    }

                    // Login runs only for non-empty text when the field has focus. On the
                    // keyboard-open path it needs more than one character. Example: "a" with the
                    // keyboard open just hides it.
                    if(u.length()>0 && get_view_by_id(current_selected_view_name).hasFocus()){
                        if(isKeyboardVisible()){
                            hideKeyboard();
                        }
                        if(are_same(current_selected_view_name,"login_username_text")){
                            clear_any_focus();
                            login(no_line(format_key(u)),true);
                        }
                    }else{
                        if(get_view_by_id(current_selected_view_name).hasFocus() && isKeyboardVisible()){
                            if(isKeyboardVisible()){
                                hideKeyboard();
                                if(u.length()>1 && are_same(current_selected_view_name, "login_username_text")){
                                    clear_any_focus();
                                    login(no_line(format_key(u)),true);
                                }
                            }
                        }else{
                            // If the field isn't focused, focus it. An empty login field is
                            // cleared and prompts the user instead.
                            try { focus_view(current_selected_view_name,true,true,true);  } catch(Exception e){}
                            if(are_same(current_selected_view_name,"login_username_text")){
                                ((EditText)get_view_by_id(current_selected_view_name)).setText("");
                                toast("Insert a valid key and click Ok or Enter");
                            }
                        }
                    }
                    return false;
                }

                // Arrows inside a text field navigate only while the keyboard is hidden. With the
                // keyboard shown they are left unconsumed.
                if(keyCode==key_code_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode==key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP|| keyCode==key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT|| keyCode==key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                    if(!isKeyboardVisible()){
                        key_down(keyCode,false);
                    }
                    return false;
                }else{
                    clear_any_focus();
                }
            }catch(Exception e){

            }
            // Reached after a non-navigation key in a text field, or after an exception in the
            // branch above.
            return !"playlist_player_search_view".equals(current_selected_view_name);
        }
        // Navigation keys go through key_down first. A false result, or an exception, is recorded
        // in last_key_action and ends handling.
        if(is_ok_key(keyCode) || keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_DEL ||keyCode==KeyEvent.KEYCODE_ESCAPE || keyCode==KeyEvent.KEYCODE_1 || keyCode==KeyEvent.KEYCODE_HOME || keyCode==KeyEvent.KEYCODE_CAMERA || keyCode==key_code_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode==key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode==key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode==key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
            try{
                if(!key_down(keyCode,false)){
                    last_key_action=keyCode;
                    return false;
                }
            }catch(Exception e){
                last_key_action=keyCode;
                return false;
            }
        }
        // Only the player context reaches the media-key handling below. Every other context
        // consumes the key here.
        if(!are_same(current_context,"player")){
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BUTTON_L2:
            {
                // While the controller is fully visible, D-pad and shoulder keys belong to it, and
                // only the media rewind key seeks.
                if (controllerVisibleFully && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND) {
                    break;
                }
                if (player == null) {
                    break;
                }
                // Cancel the pending clear of the seek text so repeated presses keep it on screen.
                // keySeekStart is -1 between seek runs, and the first press records where the run
                // began. Example: at 65000 ms, two left presses seek to 45000 and show an offset
                // of -20000.
                playerView.removeCallbacks(playerView.textClearRunnable);
                long pos = player.getCurrentPosition();
                if (playerView.keySeekStart == -1) {
                    playerView.keySeekStart = pos;
                }
                // Step back 10 s, never below 0. PREVIOUS_SYNC lets the player land on the sync
                // point at or before the target, so the real position can be earlier.
                pos -= 10000; // milliseconds
                if (pos < 0) pos = 0;
                player.setSeekParameters(SeekParameters.PREVIOUS_SYNC);
                player.seekTo(pos);
                String text = Utils.formatMilisSign(pos - playerView.keySeekStart) + "\n" + Utils.formatMilis(pos);
                playerView.setCustomErrorMessage(text);
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_BUTTON_R2:
            {
                if (controllerVisibleFully && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    break;
                }
                if (player == null) {
                    break;
                }
                playerView.removeCallbacks(playerView.textClearRunnable);
                long pos = player.getCurrentPosition();
                if (playerView.keySeekStart == -1) {
                    playerView.keySeekStart = pos;
                }
                pos += 10000; // milliseconds
                // When the duration is unknown, getDuration returns C.TIME_UNSET and the forward
                // seek is not clamped. Otherwise it stops at the end of the media.
                long max = player.getDuration();
                if (max != C.TIME_UNSET && pos > max) {
                    pos = max;
                }
                player.setSeekParameters(SeekParameters.NEXT_SYNC);
                player.seekTo(pos);
                String text = Utils.formatMilisSign(pos - playerView.keySeekStart) + "\n" + Utils.formatMilis(pos);
                playerView.setCustomErrorMessage(text);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            {
                // repeatCount is 0 only on the first event of a held key.
                Utils.adjustVolume(
                        this,
                        mAudioManager,
                        playerView,
                        keyCode == KeyEvent.KEYCODE_VOLUME_UP,
                        event.getRepeatCount() == 0,
                        true
                );
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_START:
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            {   if (player == null) {
                break;
            }
                if(keyCode==KeyEvent.KEYCODE_MEDIA_PAUSE){
                    player.pause();
                    return true;
                }
                if(keyCode==KeyEvent.KEYCODE_MEDIA_PLAY){
                    player.play();
                    return true;
                }

                if (player.isPlaying()) {
                    player.pause();
                }else{
                    player.play();
                }
                return true;
            }

            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // Back is handled here only on a TV box. If playback runs with the controls shown,
                // it just hides them. In every other case it still falls through to
                // super.onKeyDown.
                if(isTvBox){
                    if (controllerVisible && player !=null && player.isPlaying()) {
                        hide_controls();
                        return true;
                    }
                    onBackPressed();
                }
                break;
            default:
            {
                // Any other key in the player shows the controller unless it is already fully
                // visible.
                if (are_same(current_context,"player") && !controllerVisibleFully) {
                    playerView.showController();
                    return true;
                }
                break;
            }

        }
        return super.onKeyDown(keyCode,event);
    }

    public void key_enter(){
        key_down(KeyEvent.KEYCODE_ENTER,false);
    }

	public Boolean key_down(int keyCode, Boolean is_key_up_action) {
		// While key_down_ok is false every key is dropped. Only OK and back close this gate, for
		// 300 ms, so a held or repeated OK/back cannot fire twice, while directional keys never
		// close it.
		if (!key_down_ok) { return false; }
		else if ((is_ok_key(keyCode) || key_is_back(keyCode))) {
			key_down_ok = false;
			new Handler().postDelayed(new Runnable() { @Override public void run() { key_down_ok = true; } }, 300);
		}

		// While the EPG search field has focus it counts as the selected view, so the layout rules
		// below apply to it.
		if (get_view_by_id("epg_search_text").hasFocus()) { this.current_selected_view_name = "epg_search_text"; }

		// Snapshot of the context before any handler below runs; the playlist_player branch
		// compares it with current_context to tell whether this same key press already switched
		// context.
		String cur_c = get_context();

		if (are_same(cur_c,"vod_info")) {
			// OK plays directly only when something is selected and the first vod_info entry is
			// active. Other cases fall through to the layout rules.
			if(!this.current_selected_view_name.isEmpty() && is_ok_key(keyCode) && last_vod_info_position == 0) { play_vod(""); return false; }

			if(key_is_back(keyCode)) { if(array_playlist_model.size() > 0) { show_live(true, "playlist"); select_playlist_item(selected_position_gridview_playlist); } else { show_first_context(); } return false; }
			if(keyCode == KeyEvent.KEYCODE_HOME) { return false; }

			// The camera key returns to the playlist only if its first entry's stream type matches
			// the current category type.
			if(keyCode == KeyEvent.KEYCODE_CAMERA) { if(array_playlist_model.size() > 0 && array_playlist_model.get(0).stream_type.contains(current_category_type)) { show_live(true, "playlist"); select_playlist_item(selected_position_gridview_playlist); } else { show_first_context(); } return false; }
			if(keyCode == key_code_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)   { select_left_vod_info(); return false; }
			if(keyCode == key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP)       { select_up_vod_info(); return false; }
			if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { select_right_vod_info(); return false; }
			if(keyCode == key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)   { select_down_vod_info(); return false; }
		}

		if (are_same(cur_c,"series_info")) {
			// OK with no view selected opens the season at last_series_info_position, which must
			// be a valid index into array_series_info_model.
			if(this.current_selected_view_name.isEmpty() && is_ok_key(keyCode)) { select_series_info_item(last_series_info_position); show_season_episodes( array_series_info_model.get(last_series_info_position).season_id, "", false); return false; }

			// Back falls back in order: the playlist grid, then the category list, then the first
			// context.
			if(key_is_back(keyCode)) { if(array_playlist_model.size() > 0) { show_live(true, "playlist"); select_playlist_item(selected_position_gridview_playlist); } else if(array_category_model.size() > 0) { show_live(false, "categories"); select_category_item(last_category_position, true); } else { show_first_context(); } return false; }
			if(keyCode == KeyEvent.KEYCODE_CAMERA) { if(array_playlist_model.size() > 0) { show_live(true, "playlist"); select_playlist_item(selected_position_gridview_playlist); } else if(array_category_model.size() > 0) { show_live(false, "categories"); select_category_item(last_category_position, true); } else { show_first_context(); } return false; }
			if(keyCode == key_code_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)   { select_left_series_info(); return false; }
			if(keyCode == key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP)       { select_up_series_info(); return false; }
			if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { select_right_series_info(); return false; }
			if(keyCode == key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)   { select_down_series_info(); return false; }
		}

		// Layout-driven navigation: each direction key looks up an attribute on the selected view
		// naming a target layout or context. Values of length 1 or less count as absent.
		if(!this.current_selected_view_name.isEmpty()) {
			String select_ = this.current_selected_view_name;
			if (layout_config_exist(select_)) {
				// touches sur les layouts
				if(is_ok_key(keyCode))           { if(get_attribute(select_, "enter_layout").length() > 1) { if(select_.equals(get_attribute(select_, "enter_layout"))) { return false; } if( !control_player_focus_item_exist() ) { select_item( "enter_layout", get_view_by_id( get_attribute(select_, "enter_layout") ), get_attribute(select_, "enter_layout"), "", "", current_context ); } return false; } else { get_view_by_id(this.current_selected_view_name).performClick(); check_selected_item_after_enter(this.current_selected_view_name); return false;} }
				// With back_context set and the controller showing, back hides the controls rather
				// than changing context.
				if(key_is_back(keyCode))         { if(get_attribute(select_, "back_layout").length() > 1) { if( !control_player_focus_item_exist() ) { select_item( "back_layout", get_view_by_id( get_attribute(select_, "back_layout") ), get_attribute(select_, "back_layout"), "", "", current_context ); }  if(select_ == this.current_selected_view_name) { this.current_selected_view_name = ""; } return false; } else if(get_attribute(select_, "back_context").length() > 1) {  unselect(select_);  if(select_ == this.current_selected_view_name) { this.current_selected_view_name = ""; } if( controllerVisible ) { this.current_selected_view_name = ""; hide_controls(); } else if( !are_same(get_attribute(select_, "back_context"), current_context) ) { goto_context(get_attribute(select_, "back_context")); } return false; } }
				// right_context goes through change_context, unlike left/up/down, which use
				// set_context followed by select_last_item_in_context.
				if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { if(get_attribute(select_, "right_layout").length() > 1) { if( !control_player_focus_item_exist() ) { select_item( "right_layout", get_view_by_id( get_first_visible(get_attribute(select_, "right_layout")) ), get_first_visible(get_attribute(select_, "right_layout")), "", "", current_context ); } return false; } else if(get_attribute(select_, "right_context").length() > 1) {  unselect(select_);  if(select_ == this.current_selected_view_name) { this.current_selected_view_name = ""; } if( !are_same(get_attribute(select_, "right_context"), current_context) ) { change_context(get_attribute(select_, "right_context"), current_context); } return false; } }
				// The left_context path has no return, so after switching context the key is also
				// handled by the branch for the new context further down. The up_context path
				// behaves the same way.
				if(keyCode == key_code_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)      { if(this.current_selected_view_name.toLowerCase().contains("playlist_player_icon_back") && nb_items_player_categories == 0) { unselect(select_); if(select_ == this.current_selected_view_name) { this.current_selected_view_name = ""; } show_player(false); return false; } else if(get_attribute(select_, "left_layout").length() > 1) { if( !control_player_focus_item_exist() ) { select_item( "left_layout", get_view_by_id( get_first_visible(get_attribute(select_, "left_layout")) ), get_first_visible(get_attribute(select_, "left_layout")), "", "", current_context ); } return false; } else if(get_attribute(select_, "left_context").length() > 1) {  unselect(select_);  if(select_ == this.current_selected_view_name) { this.current_selected_view_name = ""; } if( are_same(get_attribute(select_, "left_context"), current_context) )  { return false; } set_context(get_attribute(select_, "left_context"), true); select_last_item_in_context(); } }
				// Going up into home replays the click sound, after substituting the package name
				// for "<packagename>". It blocks key_up_ok for 200 ms and lands on item 0 of the
				// last home menu line.
				if(keyCode == key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP)          { if(get_attribute(select_, "up_layout").length() > 1) { if( !control_player_focus_item_exist() ) { select_item( "up_layout", get_view_by_id( get_first_visible(get_attribute(select_, "up_layout")) ), get_first_visible(get_attribute(select_, "up_layout")), "", "", current_context ); } return false; } else if(get_attribute(select_, "up_context").length() > 1) {  unselect(select_);  if(select_ == this.current_selected_view_name) { this.current_selected_view_name = ""; } if( are_same(get_attribute(select_, "up_context"), "home")) { key_up_ok = false; if(!default_click_sound_source.isEmpty()) { play_click_sound(default_click_sound_source.replace("<packagename>", getPackageName())); } new Handler().postDelayed(new Runnable() { @Override public void run() { key_up_ok = true; } }, 200); home_menu_line_number = Math.min(home_menu_nb_categories, nb_max_home_menu_lines) - 1; select_home_item(0); return false; } else if( are_same(get_attribute(select_, "up_context"), current_context) ) { return false; } set_context(get_attribute(select_, "up_context"), true); select_last_item_in_context(); } }
				if(keyCode == key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)      { if(get_attribute(select_, "down_layout").length() > 1) { if( !control_player_focus_item_exist() ) { select_item( "down_layout", get_view_by_id( get_first_visible(get_attribute(select_, "down_layout")) ), get_first_visible(get_attribute(select_, "down_layout")), "", "", current_context ); } return false; } else if(get_attribute(select_, "down_context").length() > 1) { if(are_same(get_attribute(select_, "down_context"), "home")) { if(!default_click_sound_source.isEmpty()) { play_click_sound(default_click_sound_source.replace("<packagename>", getPackageName())); } key_up_ok = false; new Handler().postDelayed( new Runnable() { @Override public void run() { key_up_ok = true; } }, 200); } unselect(select_);  if(select_ == this.current_selected_view_name) { this.current_selected_view_name = ""; } set_context(get_attribute(select_, "down_context"), true); select_last_item_in_context(); return false; } }
			}
			// A "context" attribute on the selected view forces that context before the
			// per-context branches below run.
			if(get_attribute(select_, "context").length() > 1) { set_context(get_attribute(select_, "context"), true); }
		}

		if (are_same(current_context,"home")) {
			// Failures while opening a home item, such as an out-of-range line or item index, are
			// swallowed and the key is consumed.
			if(is_ok_key(keyCode))         { try { click_home_item( home_menu_line_number, home_menu_line[home_menu_line_number], home_menu_model[home_menu_line_number].get( home_menu_line[home_menu_line_number] ).get_home_id() ); }catch (Exception e){} }
			// Back exits only when the previous key seen in home was also back; last_key is
			// updated after this check, so the first back only arms it.
			if(key_is_back(keyCode) && key_is_back(last_key)) { ask_exit(); return false; }
			last_key = keyCode;
			if(keyCode == key_code_left  || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)  { select_left_grid_home(); }
			if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { select_right_grid_home(); }
			return false;
		}

		else if (are_same(current_context,"categories_player")) {
			// OK acts only for live categories. The same position indexes both category lists, so
			// both must hold that index.
			if(is_ok_key(keyCode)) { if( current_category_type.contains("live") ) { load_live_playlist( array_categories_player_model.get(last_categories_player_position).getCategoryId(), last_categories_player_position, array_category_model.get(last_categories_player_position).getTitle() ); } return false;}
			// A second back in a row steps back through the categories. A first back closes the
			// overlay and returns to plain playback.
			if(key_is_back(keyCode))     { if( key_is_back(last_key_action) ) { select_back_categories_player(); } else { hide_controls(); hide_player_category_and_playlist(); set_context("player", false); } return false; }
			if(keyCode == KeyEvent.KEYCODE_CAMERA) { show_player(true); }
			if(keyCode == key_code_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)  { select_left_categories_player(); }
			if(keyCode == key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP)      { select_up_categories_player(); }
			if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { set_context("playlist_player", false); select_right_categories_player(); }
			if(keyCode == key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)  { select_down_categories_player(); }
			return false;
		}

		else if (are_same(current_context,"playlist_player")) {
			if(is_ok_key(keyCode))     { click_playlist_player_item(last_playlist_player_position_selected); return false;}
			if(key_is_back(keyCode))   { if( key_is_back(last_key_action) ) { player_to_back(false); } else { hide_controls(); hide_player_category_and_playlist(); set_context("player", false); } return false; }
			if(keyCode == KeyEvent.KEYCODE_CAMERA) { show_player(true); }
			// If the context changed earlier in this same press, the directional key only
			// reselects the last playlist item instead of moving the selection.
			if(keyCode == key_code_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)      { if( !are_same(cur_c, current_context) ) { select_playlist_player_item(last_playlist_player_position_selected); } else if(is_visible_categories_player()) { select_left_playlist_player(); } else { show_player(true); } }
			if(keyCode == key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP)          { if( !are_same(cur_c, current_context) ) { select_playlist_player_item(last_playlist_player_position_selected); } else { select_up_playlist_player(); } }
			if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)    { if( !are_same(cur_c, current_context) ) { select_playlist_player_item(last_playlist_player_position_selected); } else { select_right_playlist_player(); } }
			if(keyCode == key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)      { if( !are_same(cur_c, current_context) ) { select_playlist_player_item(last_playlist_player_position_selected); } else { select_down_playlist_player(); } }
			return false;
		}

		else if (are_same(current_context,"categories")) {
			if (is_ok_key(keyCode)) {
				load_live_playlist( array_category_model.get(last_category_position).getCategory(), last_category_position, array_category_model.get(last_category_position).getTitle() );
			}
			if (key_is_back(keyCode))   { show_first_context(); return false; }
			if (keyCode == KeyEvent.KEYCODE_CAMERA) { show_first_context(); }
			if(keyCode == key_code_left  || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)  { this.current_selected_view_name = ""; select_category_item( Math.max(0, last_category_position), true); }
			if(keyCode == key_code_up    || keyCode == KeyEvent.KEYCODE_DPAD_UP)    { this.current_selected_view_name = ""; select_up_category(); }
			// With an empty playlist right only clears the selection.
			if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { this.current_selected_view_name = ""; if( array_playlist_model.size() == 0 ) { return false; } select_playlist_item( Math.max(0, selected_position_gridview_playlist) ); }
			if(keyCode == key_code_down  || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)  { this.current_selected_view_name = ""; select_down_category(); }
			return false;
		}

		else if (are_same(current_context,"playlist")) {
			if (is_ok_key(keyCode)) { click_playlist_item(selected_position_gridview_playlist); }
			if (key_is_back(keyCode))   { if( is_visible_categories_live() )  { select_category_item(last_category_position, true); } else { show_first_context(); } return false; }
			if (keyCode == KeyEvent.KEYCODE_CAMERA) { if(!is_visible("layout_live_categories")) { show_first_context(); return false; } select_category_item(last_category_position, true); }
			// Column 0 of the grid, with 4 per line positions 0, 4, 8..., leads to the category
			// list when it is visible. Otherwise the key stays in the grid.
			// nb_item_per_line_gridview_live must not be 0, or the modulo throws
			// ArithmeticException.
			if(keyCode == key_code_left  || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { if(selected_position_gridview_playlist % nb_item_per_line_gridview_live == 0) { if(!is_visible("layout_live_categories")) { return false; } select_category_item(last_category_position, true); } else { select_left_grid_playlist(); } }
			if(keyCode == key_code_up    || keyCode == KeyEvent.KEYCODE_DPAD_UP) { select_up_playlist(); }
			// Positions 3, 7, 11... with 4 per line are the last column, so right does nothing
			// there.
			if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { if((selected_position_gridview_playlist + 1) % nb_item_per_line_gridview_live != 0) { select_right_grid_playlist(); } }
			if(keyCode == key_code_down  || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { select_down_grid_playlist(); }
			return false;
		}

		else if (are_same(current_context,"login")) { return false; }

		else if (are_same(current_context,"settings") && !is_playing_with_webview) {
			if (key_is_back(keyCode)) { hide_webview(); show_home(); return false; }
			if (webViewSettings == null) { return false; }
			if ( !webViewSettings.isFocused() ) { webViewSettings.requestFocus(); }
			return true;
		}

		else if (are_same(current_context,"infobar")) {
			if (key_is_back(keyCode)) { show_home(); return false; }
			if (webViewHome == null) { return false; }
			// When the home WebView already has focus this branch does not return. The key reaches
			// the player branch only while is_playing_with_webview, otherwise it ends at the final
			// return false.
			if ( !webViewHome.isFocused() ) { webViewHome.requestFocus(); return false; }
		}

		if (are_same(current_context,"player") || is_playing_with_webview) {
			// OK with the controller hidden opens the category/playlist overlay for live or series
			// streams that have player entries, and plain controls otherwise.
			if(is_ok_key(keyCode))     { if(!controllerVisible) { if( (current_category_type.contains("live") || current_category_type.contains("series")) && array_playlist_player_model != null && array_playlist_player_model.size() > 0 ) { show_player_category_and_playlist(true); }  else { show_controls(false); } return false; } else { return true; } }
			if (key_is_back(keyCode)) { player_to_back(false); return false; }
			if(keyCode == key_code_left  || keyCode == KeyEvent.KEYCODE_DPAD_LEFT){  if(!controllerVisible) { show_controls(false); return false; }  }
			// With the controller hidden on a live stream, up switches to the previous channel. At
			// position 0 the clamp gives 0 again, so nothing is played.
			if(keyCode == key_code_up    || keyCode == KeyEvent.KEYCODE_DPAD_UP)  { if(!controllerVisible) { if(current_category_type.contains("live")) { if(array_playlist_player_model != null && array_playlist_player_model.size() > 0 ) { int new_position = Math.max(0, selected_position_gridview_playlist - 1); if( new_position != selected_position_gridview_playlist ) { select_up_playlist_player(); click_playlist_item(Math.max(0, selected_position_gridview_playlist -1)); set_context("player", false); } } else if(!controllerVisible) { show_controls(false); } } return false; } }
			if(keyCode == key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { if(!controllerVisible) { show_controls(false); return false; } }
			// Down switches to the next channel, clamped to the last index. With 6 entries at
			// position 5, min(5, 6) is 5 and nothing happens.
			if(keyCode == key_code_down  || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)  { if(!controllerVisible) { if(current_category_type.contains("live")) { if(array_playlist_player_model != null && array_playlist_player_model.size() > 0) { int new_position = Math.min(array_playlist_player_model.size()-1, selected_position_gridview_playlist + 1); if( new_position != selected_position_gridview_playlist ) { select_down_playlist_player(); click_playlist_item(Math.min(array_playlist_player_model.size()-1, selected_position_gridview_playlist + 1)); set_context("player", false); } } else if(!controllerVisible) { show_controls(false); } } return false; } }
			// Any other key is reported as handled only while the on-screen controller is visible.
			return controllerVisible;
		}

		return false;
	}

	public void clear_cache() {
		// Any Throwable from clearing is ignored, so the confirmation toast always shows.
		clearNonEssentialImageCaches();
		toast("Cache des images BAYOS vidé");
	}


	private void updatebuttonAspectRatioIcon() {
		// Update aspect ratio button icon to show current aspect ratio mode
		if (playerView == null || buttonAspectRatio == null) {
			return;
		}

		int resizeMode = playerView.getResizeMode();
		if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
			buttonAspectRatio.setImageResource(R.drawable.ic_fit_screen_24dp);  // Back to fit
		} else {
			buttonAspectRatio.setImageResource(R.drawable.ic_aspect_ratio_24dp);
		}

	}

	/**
	 * Plays when idle, ended or paused, and pauses otherwise. Only the play path requests the
	 * short controller timeout.
	 */
	private void dispatchPlayPause() {
		if (player == null) { return; }
		int state = player.getPlaybackState();
		if (state == Player.STATE_IDLE || state == Player.STATE_ENDED
				|| !player.getPlayWhenReady()) {
			shortControllerTimeout = true;
			Util.handlePlayButtonAction(player);
		} else {
			Util.handlePauseButtonAction(player);
		}
	}


	void skipToNext() {
		if (current_category_type.contains("live") || current_category_type.contains("series")) { click_playlist_player_item(last_playlist_player_position_selected + 1); }
	}

	/**
	 * INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift. Both
	 * buttons are hidden whenever no media is loaded.
	 */
	void setEndControlsVisible(boolean visible) {
		boolean canDelete = visible && haveMedia &&
				Utils.isDeletable(this, mPrefs.mediaUri);
		boolean canNext = visible && haveMedia && (nextUri != null ||
				(mPrefs.askScope && !isTvBox));
		findViewById(R.id.delete).setVisibility(canDelete ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.next).setVisibility(canNext ? View.VISIBLE : View.INVISIBLE);

	}

	void resetHideCallbacks() {
		// Use a short controller timeout while media is playing
		if (haveMedia && player != null && player.isPlaying()) {
			// Applied only while media is actually playing. Otherwise the timeout is left as it
			// was. playerView must be non-null whenever player is playing.
			playerView.setControllerShowTimeoutMs(CONTROLLER_TIMEOUT);
		}
	}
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
        safelyStartActivityForResult(intent, REQUEST_CHOOSER_SCOPE_DIR);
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
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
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
                        if (last_codec_video == null) last_codec_video = "";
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
