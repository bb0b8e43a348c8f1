package com.player.bayos;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;

public class PlayerActivity extends Activity {
    /**
     * Static fields are shared by every instance of this activity.
     */
    public static ExoPlayer player;
    public CustomPlayerView playerView;
    public static boolean controllerVisible = false;
    public static boolean controllerVisibleFully = false;
    public static boolean isTvBox = false;
    public static String current_context ="login";
    public String default_click_sound_source="";
    public String current_category_type ="";

    public String current_selected_view_name="";
   private AudioManager mAudioManager;

    private boolean play;
    public EPGAdapter epg_adapter =null;

    public  boolean epg_focused=true;
    public  int last_key_action=0;

    /**
     * Extra key codes compared alongside the D-pad codes. Until set, they hold 111111.
     */
    public int key_code_left=111111;
    public int key_code_right=111111;
    public int key_code_up=111111;
    public int key_code_down=111111;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;

    }
    public boolean key_up_ok =true;
    public boolean last_key_is_right=false;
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
            boolean is_live =(current_category_type!=null && current_category_type.toLowerCase().contains("live"));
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
        return  (keyCode ==KeyEvent.KEYCODE_DEL || keyCode ==KeyEvent.KEYCODE_BACK || keyCode==111 || keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_DEL);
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

                    String ss=current_selected_view_name;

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
                    if(are_same(ss,"playlist_player_search_view") && u.isEmpty()){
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
            return current_selected_view_name != "playlist_player_search_view";
        }
        // Navigation keys go through key_down first. A false result, or an exception, is recorded
        // in last_key_action and ends handling.
        if(is_ok_key(keyCode) || keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_DEL ||keyCode==KeyEvent.KEYCODE_ESCAPE || keyCode==KeyEvent.KEYCODE_1 || keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME || keyCode==KeyEvent.KEYCODE_CAMERA || keyCode==key_code_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT  || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode==key_code_up || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode==key_code_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT  || keyCode==key_code_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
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

    public View current_control_focused_view=null;

    public int last_playlist_player_position_selected=0;
    public boolean action_from_keyboard=false;

}
