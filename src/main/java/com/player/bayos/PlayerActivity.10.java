package com.player.bayos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that runs every screen of the app (login, home grid, live lists, VOD and series info,
 * player) by toggling layout visibility and tracking the active screen in current_context. The
 * player and a few flags are static, so they are shared by every instance of this class.
 */
public class PlayerActivity extends Activity  {

    /**
     * Read by is_visible_control_player; nothing in this class updates it.
     */
    public static boolean controllerVisible = false;


    WebView webViewSettings = null;

    public static ExoPlayer player;
    public static boolean focusPlay = false;
    public static String current_context = "login";
    public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;

    public CustomPlayerView playerView;

    private boolean is_exoplayer = false;

    private boolean apiAccess;
    private boolean apiAccessPartial;
    private String apiTitle;
    private List<MediaItem.SubtitleConfiguration> apiSubs = new ArrayList<>();
    public String default_username = "";
    public String action_on_leave_player = "";
    public String current_category_type = "";
    public String last_media_url = "";
    public String current_selected_view_name = "";
    public String last_live_context = "";

    public ArrayList<HomeMenuModel>[] home_menu_model = null;

    public Boolean category_is_inited = false;
    public int home_menu_nb_categories = 0;
    public int nb_items_player_categories = 0;
    public int nb_items_playlist_player = 0;
    public int last_series_info_position = 0;
    public int home_menu_line_number = 0;
    /**
     * Remembered column for each home row, indexed by row number, so only rows 0 to 20 have a
     * slot.
     */
    public int[] home_menu_line = new int[21];
    public int last_home_column_number = 0;
    public String default_bg_playlist = "";
    public boolean enable_epg = false;
    public boolean channel_has_epg = false;
    public String last_playlist_background = "";
    public int last_home_position_selected = -1;

    public boolean infobar_navigable = false;

// ==================== gridview home ======================

    public void select_down_grid_home(){
		// Moving down past the last category row leaves the grid. The row index resets to 0 and
		// focus goes to the infobar or the first visible top icon.
		if(home_menu_line_number+1<home_menu_nb_categories) {
            home_menu_line_number++;
            // Restores the column last used on the new row, capped at that row's item count.
            last_home_column_number = Math.min(home_menu_model[home_menu_line_number].size(), home_menu_line[home_menu_line_number]);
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


	private final android.os.Handler recheckHandler = new android.os.Handler(Looper.getMainLooper());
	private boolean recheckScheduled = false;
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

    public boolean has_navagation_bar_visible(){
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
            if (has_navagation_bar_visible()) {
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

        // The double negation is the same as the layout being VISIBLE.
        return (! (findViewById(R.id.layout_settings).getVisibility() != View.VISIBLE));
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

    public static boolean haveMedia;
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

    public String last_last_playlist_background = "";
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
                if(last_last_playlist_background.equals(last_playlist_background) == false){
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

    public boolean is_playing_with_webview = false;

    public void show_player(Boolean cont){


        hide_all(false,true,true);
        // During WebView playback the WebView is kept, and video_view is not shown below.
        if(is_playing_with_webview == false) {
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

        if(is_playing_with_webview == false) {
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

    public String last_player_used = "exo";

    public ArrayList<EPGModel> array_epg_model;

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

    public RecyclerView.Adapter series_seasons_adapter;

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

    public Prefs mPrefs;
}
