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
	private static boolean inBackground = false;
	private static volatile boolean nextRendererBlacklisted = false;
	public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;
	public static int selected_position_gridview_playlist = 0;
	public static ArrayList<PlaylistPlayerModel> array_playlist_player_model_search = null;

//context de la vue (login - home - live...)
	public static String current_context = "login";
	public static Snackbar snackbar;
	private BroadcastReceiver mReceiver;
	private AudioManager mAudioManager;
	private TextView titleView;
	public static long[] chapterStarts;
	private PlayerControlView controlView;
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
	private volatile long wdMediaGeneration = 0L;
	private volatile String wdLastReason = "";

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
	public int speed_post_delay_ms=50;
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
	public String current_selected_view_name="";
	

	public String last_selected_view_theme="";
	public String last_selected_view_unselect_theme="";
	public String last_live_context="";
	public String epg_stream_id="";

	public ArrayList<HomeMenuModel>[] home_menu_model = null;
	public HomeMenuView [] gridview_home_menu = null;
	public RecyclerView category_live_list = null;
	public GridView gridview_categories = null;
	public ArrayList<CategoryModel> array_category_model = null;
	public CategoryAdapter category_adapter;

	public CategoriesPlayerAdapter categories_player_adapter ;
	public GridView gridview_categories_player = null;
    public static ArrayList<CategoriesPlayerModel> array_categories_player_model=null;

	public PlaylistPlayerAdapter playlist_player_adapter = null;
	public GridView gridview_playlist_player = null;
    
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
	public int nb_item_per_line_gridview_live=4;
	public int nb_items_playlist_player=0;

	public int last_series_info_position=0;
	public int last_vod_info_position=0;
	public int first_category_item_to_select=2;
	public int last_category_position=0;
	public int home_menu_line_number=0;

	public int clicked_home_menu_line_number=0;

	public int last_key_action=0;
	public int last_epg_position=-1;

	public int height_cur_epg_item=100;
	public Long day_ref_epg=0L;

	public int key_code_left=111111;
	public int key_code_right=111111;
	public int key_code_up=111111;
	public int key_code_down=111111;
	public View current_selected_view=null;
	public View current_control_focused_view=null;


	public int nb_max_home_menu_lines=21;
	/**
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




	public boolean filte_playlist_protection=true;
	public boolean show_home_after_login=false;
	public boolean logged_success=false;
	public boolean webview_home_inited=false;
	public boolean protected_show_home=false;
	public boolean protected_click_home_item=true;
	public boolean protected_select_home_item=true;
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
	private final Handler recheckHandler = new Handler(Looper.getMainLooper());
	private boolean recheckScheduled = false;

	public  boolean is_playing_with_webview=false;
	public boolean web_player_enabled=true;
	public String last_playlist_player_type="live";
	public String last_season_id="";
	public int last_playlist_player_position_selected=0;
	public  String last_player_used="exo";

	public int index_js_vod=0;
	public String last_played_url="";
	private String vodReplaySourceUrl="";
	String last_search_playlist_player="";


	public boolean action_from_keyboard=false;
	private final Map<String, Integer> loadedIds = new HashMap<>();
	public String last_context="";
	public boolean key_up_ok=true;

	public boolean last_key_is_right=false;
	public int last_key=0;
	public boolean key_down_ok=true;


}
