package com.player.bayos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Path;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerActivity extends Activity {
    
    public ArrayList<GridPlaylistModel> array_playlist_model;
    public static int selected_position_gridview_playlist = 0;
    public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;

    public String last_category_id = "";
    public ArrayList<HomeMenuModel>[] home_menu_model = null;
    public int home_menu_line_number = 0;
    public int clicked_home_menu_line_number = 0;
    public String last_json_string_playlist = "";
    public String last_search_playlist = "";
    public int last_playlist_player_position_selected = 0;

    public String utf8 (String s) {
        if (s.toLowerCase().contains("û")||s.toLowerCase().contains("ü")||s.toLowerCase().contains("ÿ")||s.toLowerCase().contains("ö")||s.toLowerCase().contains("ï")||s.toLowerCase().contains("î")||s.toLowerCase().contains("é")||s.toLowerCase().contains("ë")||s.toLowerCase().contains("à")||s.toLowerCase().contains("â")||s.toLowerCase().contains("ä")||s.toLowerCase().contains("è")||s.toLowerCase().contains("ç")) return s;
        try {
            String ss = new String(s.getBytes("ISO-8859-1"), "UTF-8");
            if (!ss.contains("??")) return ss;
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    public boolean same_url (String u1, String u2) {
        if (u1.lastIndexOf('/')==-1) return false;
        if (u2.lastIndexOf('/')==-1) return false;
        return are_same(u1.substring(u1.lastIndexOf('/')),u2.substring(u2.lastIndexOf('/')));
    }

    public String default_server = ""; public String default_username = ""; public String default_password = ""; public String device_mac = "";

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
            } catch (Exception err34) {  }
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
        } catch (Exception errx22) {  }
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
        } catch (Exception errx22) {  }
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

    public String  m3u_categories_live = "", m3u_categories_movies = "", m3u_categories_series = "";

    public String explorer_m3u_playlist_categories (String m3u_list,String type_playlist) {

        if (type_playlist=="live" && !m3u_categories_live.isEmpty()) return m3u_categories_live;
        if (type_playlist=="series" && !m3u_categories_series.isEmpty()) return m3u_categories_series;
        if (type_playlist=="movies" && !m3u_categories_movies.isEmpty()) return m3u_categories_movies;

        String[] list=m3u_list.split("\n");
        int n=0;

        String group_title_line = "", name = "", categories = "[";
        String series = "", series_name = "";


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
        categories = categories +"]";

        if (type_playlist=="live") m3u_categories_live = categories;
        if (type_playlist=="series") m3u_categories_series = categories;
        if (type_playlist=="movies") m3u_categories_movies = categories;

        return categories;

    }

    public String explorer_m3u_playlist_streams (String m3u_list,String groupe_title, String type_playlist) {

        String[] list=m3u_list.split("\n");
        String name="", group_title_line, url, logo="";
        String streams = "["; String series = ""; String series_name = "";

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
                    streams = streams + "{\"series_id\":\""+series_name+"\",\"name\":\""+series_name+"\",\"cover\":\""+logo+"\",\"cover_big\":\""+logo+"\",\"plot\":\"\",\"cast\":\"\",\"director\":\"\",\"genre\":\"\",\"releaseDate\":\"\",\"last_modified\":\"\",\"rating\":\"\",rating_5based\":\"0.0\",\"backdrop_path\":\"\",\"youtube_trailer\":\"\",\"episode_run_time\":\"\",\"category_id\":\"\"}";
                } else if (type_playlist=="movies") {
                    streams = streams + "{\"stream_id\":\""+url+"\",\"name\":\""+name+"\",\"stream_icon\":\""+logo+"\"}";
                } else {
                    streams = streams + "{\"stream_id\":\""+url+"\",\"name\":\""+name+"\",\"stream_icon\":\""+logo+"\"}";
                }

            }
        }

        streams = streams + "]";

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

                        String ses1 = name.substring(0,name.lastIndexOf(" S")+2);
                        // the cut position is taken from the text before the replacements
                        ses = ses1.replace("S0","S").replace("E"," E").substring(0,ses1.indexOf(" "));
                        int season_number = Integer.parseInt(ses);
                        if (season_number < 0 || season_number >= seasons.length) {
                            name = "";
                        } else {
                            if (seasons[season_number].isEmpty()) seasons[season_number] = "{\"name\":\"SEASON "+ses+"\",\"air_date\":\"\",\"id\":0,\"overview\":\"\",\"season_number\":"+ses+",\"cover\":\"\",\"cover_big\":\"\"}";
                            ep = name.substring(0,name.replace("E"," E").lastIndexOf(" E")+2)+" "; ep = ep.substring(0,ep.indexOf(" "));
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
        String category_id = last_category_id;

        return "{\"info\":{\"kinopoisk_url\":\"\",\"tmdb_id\":\"\",\"name\":\""+name+"\",\"o_name\":\"\",\"cover_big\":\""+cover+"\",\"movie_image\":\""+cover+"\",\"releasedate\":\"\",\"episode_run_time\":\"\",\"youtube_trailer\":\"\",\"director\":\"\",\"actors\":\"\",\"description\":\"\",\"plot\":\"\",\"age\":\"\",\"mpaa_rating\":\"\",\"rating_count_kinopoisk\":0,\"country\":\"\",\"genre\":\"\",\"backdrop_path\":[\"\"],\"duration_secs\":0,\"duration\":\"\",\"video\":[],\"audio\":[],\"bitrate\":0,\"rating\":\"\"},\"movie_data\":{\"stream_id\":\""+stream_id+"\",\"name\":\""+name+"\",\"added\":\"\",\"category_id\":\""+category_id+"\",\"container_extension\":\"\",\"custom_sid\":\"\",\"direct_source\":\"\"}}";

    }

    public LinearLayout get_layout_by_name (String name) {
        return ((LinearLayout)findViewById(getResources().getIdentifier(name, "id", getPackageName())));
    }

    public String views_ids = "";

    public void save_id (View v, String new_id) {
        if (views_ids.contains("["+new_id+":")) return;
        views_ids = views_ids + "["+new_id+":"+v.getId()+"]";
    }

    public View get_view_by_name (String name) {
        if (views_ids.contains("["+name+":"))
        {
            String idd = views_ids.substring(views_ids.indexOf("["+name+":"));
            idd = idd.substring(idd.indexOf(":")+1);
            return ((View)findViewById(Integer.parseInt(idd.substring(0,idd.indexOf("]")))));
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
        } catch (Exception errddd) {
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

}
