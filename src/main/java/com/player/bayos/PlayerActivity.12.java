package com.player.bayos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.volley.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;

public class PlayerActivity extends Activity {
    public static boolean focusPlay = false;
    public static String current_context = "login";
    public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;
    public static int selected_position_gridview_playlist = 0;
    public ArrayList<GridPlaylistModel> array_playlist_model;
    public Prefs mPrefs;
    public CustomPlayerView playerView;
    private TextView titleView;
    public WebView webViewHome = null;
    private boolean videoLoading = false;
    private boolean is_exoplayer=false;
    public int nb_tentative_replay_for_vod=3;
    private final AtomicLong playUrlRequestId = new AtomicLong(0L);

    public String default_server = "";
    public String default_username = "";
    public String default_password = "";
    public String last_title_player = "";
    public String last_stream_id = "";
    public String last_stream_extension = "";
    public String last_stream_icon="";
    public String current_category_type="";
    public String last_media_url = "";
    public ArrayList<HomeMenuModel>[] home_menu_model = null;
    public boolean start_playing = true;
    public int last_category_position = 0;
    public int home_menu_line_number = 0;
    public int clicked_home_menu_line_number = 0;
    public Long day_ref_epg = 0L;
    public boolean is_playing_with_webview = false;
    public boolean web_player_enabled = true;

    public String last_player_used = "exo";
    public int index_js_vod=0;
    public String last_played_url="";
    private String vodReplaySourceUrl = "";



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
                ThemeEffects.setImageSrc((ImageView) findViewById(R.id.epg_icon),array_playlist_model.get(position).imgid);
                day_ref_epg=System.currentTimeMillis();
                ((TextView) findViewById(R.id.epg_day)).setText(get_day());
                if (current_category_type.contains("live")) {
                    hide_elements_player();
                    load_epg(array_playlist_model.get(position).stream_id,no_line(((TextView) findViewById(R.id.epg_search_text)).getText().toString()));
                }

                String server_=default_server; if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server.length()>1) { server_=home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server;}
                String username_=default_username; if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username.length()>1) { username_=home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username;}
                String password_=default_password; if (home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password.length()>1) { password_=home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).password;}

                if (are_same(username_,"bayos")) { try { password_=secure_password(password_,array_playlist_player_model.get(position).stream_id); } catch (Exception e) {} }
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
            if (favorite_exist("live",last_stream_id)) {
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
            show_webview("","https://webplayer.example/player.php?url="+end_url);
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
                mPrefs.mediaUri = Uri.parse(end_url);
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
            if (favorite_exist("live",last_stream_id)) {
                del_favorite(current_category_type,last_stream_id, true);
            } else {
                add_favorite(current_category_type,last_stream_id,last_title_player,last_stream_icon);
            }
        }
    }

    public void hide_player_favorite_layout() {
        ((View) findViewById(R.id.exo_favorite)).setVisibility(View.GONE);
        ((View) findViewById(R.id.exo_unfavorite)).setVisibility(View.GONE);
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


}
