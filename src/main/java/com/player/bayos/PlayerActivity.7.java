package com.player.bayos;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends Activity  {

    public WebView webViewHome = null;
    public String config_server = "https://iptv-portal.example/app/";
    public String default_server = "";
    public String default_username = "";
    public String default_password = "";
    public String playlist_sort = "";
    public GridView gridview_categories = null;
    public GridView gridview_playlist_live = null;
    public CategoryAdapter category_adapter;
    public GridPlaylistAdapter playlist_adapter;
    public boolean show_recent_added = false;
    public boolean show_all_in_one = false;
    public boolean is_timeshift = false;
    public boolean enable_epg = false;
    public String category_text_value_favorite = "MY FAVORITES";
    public String category_text_value_history = "MY HISTORIES";
    public String category_text_value_recent = "NEW ADDED";
    public String category_text_value_all_categories = "ALL CATEGORIES";
    String last_vod_info_id = "";
    String last_vod_info_title = "";
    String last_vod_info_cover = "";
    String last_series_info_id = "";
    String last_series_info_title = "";
    String last_series_info_cover = "";
    public String m3u_content = "";
    public int index_request = 0;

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







    public int last_epg_position = -1;
    public boolean channel_has_epg = false;
    public String epg_stream_id = "";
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
            final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String string) {
                            // Only the latest request's answer reaches list_epg_content. Errors
                            // and parse failures change nothing.
                            if (index_local != index_request) return;
                            try {
                                list_epg_content(string);
                            }catch (Exception exception){}
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) { }
            });
            queue.add(stringRequest);
        }catch (Exception exception){}
    }

    public String last_json_string_playlist = "";
    public String last_search_playlist = "";
    public ArrayList<GridPlaylistModel> array_playlist_model;
    public ArrayList<CategoryModel> array_category_model = null;
    public static ArrayList<CategoriesPlayerModel> array_categories_player_model = null;
    public CategoriesPlayerAdapter categories_player_adapter;
    public GridView gridview_categories_player = null;
    public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;
    public PlaylistPlayerAdapter playlist_player_adapter = null;
    public GridView gridview_playlist_player = null;
    public String gridview_categories_player_has_type = "";
    public int nb_item_per_line_gridview_live = 4;
    public int nb_items_playlist_player = 0;
    /**
     * Resets both category lists and the player category count. It does not touch the grids'
     * adapters.
     */
    void empty_categories(){
        array_category_model = new ArrayList<>();
        array_categories_player_model = new ArrayList<>();
        nb_items_player_categories = 0;
    }
    /**
     * Index at which server categories start in the list. It is 2 after favorites and history,
     * plus one each for "new added" and "all categories".
     */
    public int first_category_item_to_select = 2;
    public int last_category_position = 0;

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
                // but not "|1|". The search is lowercased; ids and names are compared as received.
                if (search1.length() <= 0
                        || ("|" + search1 + "|").indexOf("|" + jsarray.getJSONObject(i).getString("category_id") + "|") != -1
                        || ("|" + search1 + "|").indexOf("|" + jsarray.getJSONObject(i).getString("category_name") + "|") != -1) {
                    array_category_model.add(first_category_item_to_select + nn, new CategoryModel(this, jsarray.getJSONObject(i).getString("category_name"), jsarray.getJSONObject(i).getString("category_id")));
                    nn++;
                }
            }
            category_adapter = new CategoryAdapter(this, array_category_model);
            // The grid and its click listener are set up once; later calls only swap the adapter.
            // The listener reads array_category_model at click time, so it follows the latest
            // list.
            if (gridview_categories == null) {
                gridview_categories = (GridView) findViewById(R.id.gridview_categories);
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
                        || ("|" + search1 + "|").indexOf("|" + jsarray.getJSONObject(i).getString("category_name") + "|") != -1) {
                    array_categories_player_model.add(n, new CategoriesPlayerModel(this, jsarray.getJSONObject(i).getString("category_name"), jsarray.getJSONObject(i).getString("category_id"), "", ""));
                    n++;
                }
            }
            categories_player_adapter = new CategoriesPlayerAdapter(this, array_categories_player_model);
            gridview_categories_player_has_type = "categories";
            if (gridview_categories_player == null) {
                gridview_categories_player = (GridView) findViewById(R.id.gridview_categories_player);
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
        if (!filte_playlist_protection)return;
        // block further calls for a short moment
        filte_playlist_protection = false;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                filte_playlist_protection = true;
            }
        }, 1500L);
        last_json_string_playlist = jsonString;
        last_search_playlist = search;
        try {
            if (gridview_playlist_live == null) {
                gridview_playlist_live = (GridView) findViewById(R.id.gridview_playlist_live);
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
                    gridview_playlist_player = (GridView) findViewById(R.id.gridview_playlist_player);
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

    public boolean filte_playlist_protection = true;

    public String last_playlist_player_type = "live";
    public int last_playlist_player_position_selected = 0;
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

            int n =0;
            for (int i = 0; i < jsarray.length(); i++) {
                if (search.isEmpty() || jsarray.getJSONObject(i).getString("name").toLowerCase().indexOf(search) != -1) {
                    // The old list is replaced only once a match is found. A search with no match
                    // returns early and leaves the previous list shown.
                    if (!first_found) {
                        array_playlist_player_model = new ArrayList<>();
                    }
                    first_found = true;
                    try {
                        array_playlist_player_model.add(n, new PlaylistPlayerModel(this, jsarray.getJSONObject(i).getString("name"), jsarray.getJSONObject(i).getString("stream_id"), "live", "", jsarray.getJSONObject(i).getString("stream_icon")));
                    }catch (Exception e){ }
                    n++;
                }
            }
            if (!first_found){
                return;
            }

            if (gridview_playlist_player == null) {
                gridview_playlist_player = (GridView) findViewById(R.id.gridview_playlist_player);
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

    public String last_stream_extension = "";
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
                ll = (LinearLayout)findViewById(R.id.layout_vod_info_star);
                params = ll.getLayoutParams();
                params.width = (int)Math.min(100.0, Math.floor(stars * 10) + 1);
                ll.setLayoutParams(params);

            }catch (Exception e){
                LinearLayout ll;
                ViewGroup.LayoutParams params;
                ll = (LinearLayout)findViewById(R.id.layout_vod_info_star);
                params = ll.getLayoutParams();
                params.width = (int)Math.min(100.0, Math.floor(stars * 10) + 1);
                ll.setLayoutParams(params);
            }

            try {
                ThemeEffects.setImageSrc((ImageView)findViewById(R.id.vod_info_image), jsarray.getString("movie_image"));
            }catch (Exception exception){}
            try {
                ThemeEffects.setImageSrc((ImageView)findViewById(R.id.vod_info_bg_image), jsarray.getString("cover_big"));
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
     * Indexed first by home_menu_line_number, then by clicked_home_menu_line_number within that
     * line.
     */
    public ArrayList<HomeMenuModel>[] home_menu_model = null;
    public int home_menu_line_number = 0;
    public int clicked_home_menu_line_number = 0;

    public String current_category_type = "";
    public int nb_items_player_categories = 0;

    public Boolean category_is_inited = false;
    public String last_series_info = "";
    public String last_stream_id = "";
}
