package com.player.bayos;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerActivity extends Activity {

    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static boolean controllerVisible = false;

    public static String current_context = "login"; // this is the current gui context
    /**
     * Minimum gap between two accepted selections in each select_*_item method.
     */
    public int speed_post_delay_ms = 50; // delay in ms before a new select is accepted
    public String first_logged_context = "home";
    public String current_category_type = "";
    public String last_series_info = "";

    public String current_selected_view_name = ""; // the  current selected view name
    public String last_selected_view_theme = "";  // last selected view theme applied on.
    public String last_selected_view_unselect_theme = "";  // last selected view theme applied on unselect.

    public String last_live_context = "";

    // Home Items.
    public GridView gridview_categories = null;
    public static ArrayList<CategoriesPlayerModel> array_categories_player_model = null;
    public CategoriesPlayerAdapter categories_player_adapter;
    public CategoryAdapter category_adapter;
    public ArrayList<CategoryModel> array_category_model = null;


    public GridView gridview_categories_player = null; // categories player context


    public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;

    public GridView gridview_playlist_player = null; // current gridview player items.
    public PlaylistPlayerAdapter playlist_player_adapter = null;
    public static int selected_position_gridview_playlist = 0;
    public GridPlaylistAdapter playlist_adapter;
    public ArrayList<GridPlaylistModel> array_playlist_model;
    public GridView gridview_playlist_live = null;
    public CustomPlayerView playerView;


    public RecyclerView.Adapter series_seasons_adapter;
    public ArrayList<SeriesSeasonsModel> array_series_info_model;
    public RecyclerView gridview_series_seasons = null;

    public int last_categories_player_position = 0;
    public int last_playlist_player_position = 0;

    /**
     * Column count used by the grid's up and down moves.
     */
    public int nb_item_per_line_gridview_live = 4;

    public int nb_items_playlist_player = 0;
    public int last_series_info_position = 0;
    public int last_vod_info_position = 0;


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
        String keys = Keys.replace("|", "-"); // convert | into - then process
        // A single name is returned without checking its visibility.
        if (!keys.contains("-")){
            return keys;
        }
        String[] result__ = keys.replaceAll(" ", "-").split("-");

        for(int obj_  = 0; obj_ < result__.length ; obj_++) {
            // Doubled separators produce empty names, which are skipped.
            if (result__[obj_].isEmpty()) {
                continue;
            }
            // A name whose visibility check throws is treated as not visible.
            try {
                if (is_visible(result__[obj_])) {
                    return result__[obj_];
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

    public View current_selected_view = null; // current selected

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
        if (array_playlist_player_model.size() == (last_playlist_player_position_selected - 1)){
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

    public int last_category_position  = 0;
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

    ///////////////////////////////// All Select Items.

    public boolean protected_select_playlist  = true;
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

    public boolean protected_select_categories  = true;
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



    public String last_playlist_player_type =  "live";

    public boolean protected_select_playlist_player  = true;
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

    public int last_playlist_player_position_selected = 0;


    public boolean protected_select_categories_player  = true;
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
            int last_ = last_vod_info_position;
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
                if (array_playlist_model.get(0).stream_type == current_category_type) {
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
        // Controls are never shown while the side playlist is open or for live categories.
        if (is_visible_playlist_player()) {return;}
        if (current_category_type.contains("live")) {return;}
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

            // With no match the adapter is not replaced, but the model list has already been
            // cleared.
            if (found_episode) {


                if (gridview_playlist_player == null) {
                    gridview_playlist_player = (GridView) findViewById(R.id.gridview_playlist_player);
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
    public String last_season_id = "";


    public String secure_password(String password_,String stream_id) throws Exception{

        // A non-empty stored "userkey" is returned in place of the given password.
        String u = filegetcontents("userkey");
        if (!u.isEmpty()) {
            return u;
        } else {
            return password_;
        }
    }
}
