package com.player.bayos;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends Activity {

    private ImageButton exoPlayPause;
    public String last_title_player = "";
    public String gridview_categories_player_has_type = "";
    public ArrayList<HomeMenuModel> [] home_menu_model = null;
    public GridView  gridview_categories_player = null;
    public RecyclerView gridview_series_seasons = null;
    public ArrayList<SeriesSeasonsModel> array_series_info_model;
    public static ArrayList<CategoriesPlayerModel> array_categories_player_model = null;
    private ProgressBar loadingProgressBar;
    public ArrayList<EPGModel> array_epg_model;
    private TextView titleView;
    public RecyclerView.Adapter series_seasons_adapter;
    public RecyclerView.LayoutManager series_seasons_LayoutManager;
    public CategoriesPlayerAdapter categories_player_adapter;
    public EPGAdapter epg_adapter = null;
    public GridView grid_epg = null;
    public JSONArray home_menu = null;
    public boolean epg_focused = true;
    public boolean full_epg_set = false;
    public int home_menu_nb_categories = 0;
    public int default_height_epg = 270;
    public int last_epg_position = -1;
    public int height_cur_epg_item = 100;
    public Long day_ref_epg = Long.valueOf(0);
    public boolean channel_has_epg = false;

    /**
     * Returns at once when the raw text has no "info" substring anywhere, before any JSON parsing.
     * If "info" or "episodes" is absent or malformed, the panel is still shown and nothing else is
     * filled.
     */
    void parseJsonData_series_info(String epg) {

        if (!epg.contains("info")) {
            return;
        }

        int nb = 0;

        JSONObject jsarray;
        JSONObject  js_episodes;

        try {
            JSONObject js = new JSONObject(epg);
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
            int vv = 0;
            try {
                // Only whole-number ratings parse. A decimal or missing rating throws, vv stays 0,
                // and the catch sets the same bar width from 0.
                vv = Integer.parseInt(jsarray.getString("rating"));
                LinearLayout layout = (LinearLayout) findViewById(R.id.layout_series_info_star);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                // Width is rating times 10 plus 1, capped at 100. For example, rating 7 gives 71,
                // rating 10 gives 100, and a failed parse gives 1.
                params.width = (int)Math.min(100, Math.floor((vv * 10)) + 1);
                layout.setLayoutParams(params);
            } catch (Exception e) {
                LinearLayout layout = (LinearLayout) findViewById(R.id.layout_series_info_star);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.width = (int)Math.min(100, Math.floor((vv * 10)) + 1);
                layout.setLayoutParams(params);
            }
        } catch (Exception e) {
            show_series_info();
            return;
        }

        // Each cover lookup has its own catch, so a missing cover leaves the image unchanged
        // without stopping the season list.
        try {
            ThemeEffects.setImageSrc((ImageView) findViewById(R.id.series_info_image), jsarray.getString("cover"));
        } catch (Exception e) { }

        try {
            ThemeEffects.setImageSrc((ImageView) findViewById(R.id.series_info_bg_image), jsarray.getString("cover"));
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
                    array_categories_player_model.add(i-1, new CategoriesPlayerModel(PlayerActivity.this, "Season "+ String.valueOf(i), String.valueOf(i), "", ""));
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
                gridview_categories_player = (GridView) findViewById(R.id.gridview_categories_player);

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

            JSONArray js_episodes = js.getJSONArray("epg_listings");

            array_epg_model = new ArrayList<EPGModel>();

            // An entry missing any of start, title, url or cover throws inside the per-item catch
            // and is left out.
            for (int i=0;i<js_episodes.length();i++) { try {
                array_epg_model.add(i, new EPGModel(PlayerActivity.this,
                    js_episodes.getJSONObject(i).getString("start"),
                    js_episodes.getJSONObject(i).getString("title"),
                    js_episodes.getJSONObject(i).getString("url"),
                    js_episodes.getJSONObject(i).getString("cover")
                ));
            } catch (Exception e) {}}

            if (grid_epg == null) {
                grid_epg = (GridView) findViewById(R.id.grid_epg);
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
        String fav = filegetcontents("favorite_"+stream_type);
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

        fileputcontents("favorite_"+stream_type, fav_);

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

                final String[] result_row = row.split("<c>");
                // String.split drops trailing empty fields. A row saved with an empty cover, such
                // as "id<c>name<c>", yields two fields and is skipped.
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
                            .append("\"series_id\":\"").append(stream_id).append("\",")
                            .append("\"name\":\"").append(utf8(name)).append("\",")
                            .append("\"cover\":\"").append(icon).append("\"")
                            .append("}");
                    } else {
                        s2.append("{")
                            .append("\"stream_id\":\"").append(stream_id).append("\",")
                            .append("\"name\":\"").append(utf8(name)).append("\",")
                            .append("\"stream_icon\":\"").append(icon).append("\"")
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
        String fav = filegetcontents("history_"+stream_type);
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

        fileputcontents("history_"+stream_type, fav_);
    }

    public String get_history(String stream_type) {
        String fav = filegetcontents("history_"+stream_type);
        String s2 = "";

        String [] result = fav.split("<r>");
        int nb = 0;

        s2 = "[";
        for(int i = 0; i < result.length; i++) {

            if (result[i].indexOf("<c>") != -1) {

                String[] result_row = result[i].split("<c>");
                if (result_row.length >= 3) {

                    if (nb > 0) s2 += ",";

                    if (!"series".equals(stream_type)) {
                        s2 += "{\"stream_id\":\"" + result_row[0] + "\",\"name\":\"" + result_row[1] + "\",\"stream_icon\":\"" + result_row[2] + "\"}";
                    } else {
                        s2 += "{\"series_id\":\"" + result_row[0] + "\",\"name\":\"" + result_row[1] + "\",\"cover\":\"" + result_row[2] + "\"}";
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

        del_history(stream_type, stream_id);

        fileaddcontents("recent_"+stream_type, stream_id+"<c>"+stream_name+"<c>"+stream_cover, 500);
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

                String[] result_row = result[i].split("<c>");
                if (result_row.length >= 3 && (!result_row[0].isEmpty() && !result_row[1].isEmpty())) {

                    if (nb > 0) s2 += ",";

                    if (!"series".equals(stream_type)) {
                        s2 += "{\"stream_id\":\"" + result_row[0] + "\",\"name\":\"" + result_row[1] + "\",\"stream_icon\":\"" + result_row[2] + "\"}";
                    } else {
                        s2 += "{\"series_id\":\"" + result_row[0] + "\",\"name\":\"" + result_row[1] + "\",\"cover\":\"" + result_row[2] + "\"}";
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

                String[] result_row = result[i].split("<c>");
                if (result_row.length >= 3 && (!result_row[0].isEmpty() && !result_row[1].isEmpty())) {

                    if (nb > 0) s2 += ",";

                    if (!"series".equals(stream_type)) {
                        //stream_id, name, stream_icon
                        s2 += "{\"title\":\"" + result_row[1] + "\",\"type_item\":\"" + stream_type + "\",\"icon_mipmap\":\"" + result_row[2] + "\",\"background_icon\":\"@mipmap/bgmenu_home_items\",\"background\":\"\",\"background_playlist\":\"\",\"server\":\"\",\"username\":\"\",\"password\":\"\",\"category_id\":\"\",\"stream_id\":\"" + result_row[0] + "\",\"m3u_plus\":\"\",\"filter\":\"\"}";
                    } else {
                        s2 += "{\"title\":\"" + result_row[1] + "\",\"type_item\":\"series\",\"icon_mipmap\":\"" + result_row[2] + "\",\"background_icon\":\"@mipmap/bgmenu_home_items\",\"background\":\"\",\"background_playlist\":\"\",\"server\":\"\",\"username\":\"\",\"password\":\"\",\"category_id\":\"\",\"stream_id\":\"" + result_row[0] + "\",\"m3u_plus\":\"\",\"filter\":\"\"}";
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

                String[] result_row = result[i].split("<c>");
                // Unlike the history version, an empty name is accepted here. Only a blank id is
                // skipped.
                if (result_row.length >= 3 && !result_row[0].isEmpty()) {

                    if (nb > 0) s2 += ",";

                    if (!"series".equals(stream_type)) {
                        //stream_id, name, stream_icon
                        s2 += "{\"title\":\"" + result_row[1] + "\",\"type_item\":\"" + stream_type + "\",\"icon_mipmap\":\"" + result_row[2] + "\",\"background_icon\":\"@mipmap/bgmenu_home_items\",\"background\":\"\",\"background_playlist\":\"\",\"server\":\"\",\"username\":\"\",\"password\":\"\",\"category_id\":\"\",\"stream_id\":\"" + result_row[0] + "\",\"m3u_plus\":\"\",\"filter\":\"\"}";
                    } else {
                        s2 += "{\"title\":\"" + result_row[1] + "\",\"type_item\":\"series\",\"icon_mipmap\":\"" + result_row[2] + "\",\"background_icon\":\"@mipmap/bgmenu_home_items\",\"background\":\"\",\"background_playlist\":\"\",\"server\":\"\",\"username\":\"\",\"password\":\"\",\"category_id\":\"\",\"stream_id\":\"" + result_row[0] + "\",\"m3u_plus\":\"\",\"filter\":\"\"}";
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
        tsLong.toString();
        SimpleDateFormat s1 = new SimpleDateFormat("dd-MM-yyyy");
        String d1 = s1.format(new Date(tsLong));
        return d1;
    }

    public String get_day_previous() {
        // 86400000 ms is 24 hours. Each call moves the reference by one day, and repeated calls
        // keep stepping.
        Long tsLong = day_ref_epg - 86400000L;
        day_ref_epg = tsLong;
        tsLong.toString();

        SimpleDateFormat s1 = new SimpleDateFormat("dd-MM-yyyy");
        String d1 = s1.format(new Date(tsLong));
        return d1;
    }

    public String get_day_next() {
        Long tsLong = day_ref_epg + 86400000L;
        day_ref_epg = tsLong;
        tsLong.toString();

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

        float density = getResources().getDisplayMetrics().density;
        DisplayMetrics outMetrics = new DisplayMetrics();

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

}
