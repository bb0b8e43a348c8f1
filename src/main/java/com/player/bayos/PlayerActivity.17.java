package com.player.bayos;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import java.util.ArrayList;

public class PlayerActivity extends Activity {
	/**
	 * Static state is shared by every instance of this activity.
	 */
	public static boolean shortControllerTimeout = false;
	public static ExoPlayer player = null;
	public static boolean haveMedia = false;
	public static boolean controllerVisible = false;
	public static boolean isTvBox = false;
	public static String current_context = "login";
	public static ArrayList<CategoriesPlayerModel> array_categories_player_model = null;
	public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;
	public static int selected_position_gridview_playlist = 0;
	public ArrayList<GridPlaylistModel> array_playlist_model;
	public ArrayList<SeriesSeasonsModel> array_series_info_model;
	public CustomPlayerView playerView;
	private ImageButton buttonAspectRatio;
	public Prefs mPrefs;
	private Uri nextUri;
	public WebView webViewHome = null;
	WebView webViewSettings = null;
	public String default_click_sound_source = "";
	public String current_category_type = "";
	public String current_selected_view_name = "";
	public ArrayList<HomeMenuModel>[] home_menu_model = null;
	public ArrayList<CategoryModel> array_category_model = null;
	public int home_menu_nb_categories = 0;
	public int last_categories_player_position = 0;
	public int nb_items_player_categories = 0;
	public int nb_item_per_line_gridview_live = 4;
	public int last_series_info_position = 0;
	public int last_vod_info_position = 0;
	public int last_category_position = 0;
	public int home_menu_line_number = 0;
	public int last_key_action = 0;
	/**
	 * 111111 is a placeholder so remapped direction keys match nothing until real codes are
	 * assigned.
	 */
	public int key_code_left = 111111;
	public int key_code_right = 111111;
	public int key_code_up = 111111;
	public int key_code_down = 111111;
	/**
	 * Indexed by home_menu_line_number, which must stay below 21.
	 */
	public int[] home_menu_line = new int[21];
	public boolean is_playing_with_webview = false;
	public int last_playlist_player_position_selected = 0;
	public boolean key_up_ok = true;
	public int last_key = 0;
	public boolean key_down_ok = true;

	public Boolean key_down(int keyCode, Boolean is_key_up_action) {
		// While key_down_ok is false every key is dropped. Only OK and back close this gate, for
		// 300 ms, so a held or repeated OK/back cannot fire twice, while directional keys never
		// close it.
		if (!key_down_ok) { return false; }
		else if ((is_ok_key(keyCode) || key_is_back(keyCode))) {
			key_down_ok = false;
			new Handler().postDelayed(new Runnable() { @Override public void run() { key_down_ok = true; } }, 300);
		}

		String current_selected_view_name = this.current_selected_view_name;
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
				if(is_ok_key(keyCode))           { if(get_attribute(select_, "enter_layout").length() > 1) { if(select_ == get_attribute(select_, "enter_layout")) { return false; } if( !control_player_focus_item_exist() ) { select_item( "enter_layout", get_view_by_id( get_attribute(select_, "enter_layout") ), get_attribute(select_, "enter_layout"), "", "", current_context ); } return false; } else { get_view_by_id(this.current_selected_view_name).performClick(); check_selected_item_after_enter(this.current_selected_view_name); return false;} }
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
				if(keyCode == key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP)          { if(get_attribute(select_, "up_layout").length() > 1) { if( !control_player_focus_item_exist() ) { select_item( "up_layout", get_view_by_id( get_first_visible(get_attribute(select_, "up_layout")) ), get_first_visible(get_attribute(select_, "up_layout")), "", "", current_context ); } return false; } else if(get_attribute(select_, "up_context").length() > 1) {  unselect(select_);  if(select_ == this.current_selected_view_name) { this.current_selected_view_name = ""; } if( are_same(get_attribute(select_, "up_context"), "home")) { key_up_ok = false; if(!default_click_sound_source.isEmpty()) { play_click_sound(default_click_sound_source.replace("<packagename>", getPackageName())); } new Handler().postDelayed(new Runnable() { @Override public void run() { key_up_ok = true; } }, 200); home_menu_line_number = home_menu_nb_categories - 1; select_home_item(0); return false; } else if( are_same(get_attribute(select_, "up_context"), current_context) ) { return false; } set_context(get_attribute(select_, "up_context"), true); select_last_item_in_context(); } }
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
		try { ImageDiskCache.clear(this); } catch (Throwable ignored) {}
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
			playerView.setControllerShowTimeoutMs(6000);
		}
	}
}
