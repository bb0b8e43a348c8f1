package com.player.bayos;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerActivity extends Activity
{        
    public VideoView mVideoView = null;
    
    public String default_click_sound_source = "";
    public String config_server = "https://config-server.example/app/";
    private String last_login_attempt = "";
    private String last_retry_operation = "config";
    private volatile boolean configLayoutsReady = false;
    private boolean initialHomeLoadPending = false;
    private boolean initialHomeLoadStarted = false;
    private boolean homeReloadPending = false;
    public String default_server = "";
    public String default_server_config = "";
    public String default_username = "";
    public String default_password = "";
    public String default_contact_url = "";
    public String default_player = "exo";
    public String action_on_leave_player = "";
    public JSONArray home_menu = null;
    public JSONObject layout_config = null;
    private ThemeEngine themeEngine = null;
    public JSONObject main_server = null;
    public JSONObject js_config = null;
    public boolean show_recent_added = false;
    public boolean show_all_in_one = false;
    public boolean home_menu_inited = false;
    public int home_menu_nb_categories = 0;
    public int nb_item_per_line_gridview_live = 4;
    public int volume_click_sound = 20;
    public String category_text_value_favorite = "MY FAVORITES";
    public String category_text_value_history = "MY HISTORIES";
    public String category_text_value_recent = "NEW ADDED";
    public String category_text_value_all_categories = "ALL CATEGORIES";
    public int welcome_video_first_duration = 12;
    public boolean home_video_loop = true;
    public int buffer_timeout_error = 20;
    public String welcome_video_first_url = "";
    public boolean show_playlist_player_icons = false;
    private AlertDialog updateDialog = null;
    private volatile boolean updateDownloadInProgress = false;
    public boolean ffmpegEncoder = false;
    public String last_message = "";
    public String default_bg_home = "";
    public String default_bg_playlist = "";
    JSONObject jsconfig_theme = null;
    public String last_video_home_src = "";
    public boolean video_intro_is_ended = false;
    public boolean mute_videos_home = true;
    public boolean protected_play_home_video = false;
    public boolean auto_login_fired = false;
    public boolean login_fired = false;
    public boolean login_handled = false;
    public boolean first_access = true;
    public boolean enable_epg = false;
    public boolean show_home_after_login = false;
    public boolean logged_success = false;
    public boolean infobar_navigable = false;
    public boolean web_player_enabled = true;

    private void apply_config(String string, String source, JSONObject parsedConfig)
    {
        hide_all(true, false, true);
        initialHomeLoadPending = false;
        initialHomeLoadStarted = false;
        homeReloadPending = false;
        home_menu_inited = false;
        configLayoutsReady = false;
        try
        {
            js_config = parsedConfig != null ? parsedConfig : new JSONObject(string);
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
                if(jsconfig_player.getString("action_on_leave_player").length() > 1){ action_on_leave_player = jsconfig_player.getString("action_on_leave_player").toString(); }
            } catch(Exception err){  }
            
            try
            {
                jsconfig_theme = js_config.getJSONObject("theme");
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
                            ThemeEffects.setImageSrc((ImageView)findViewById(R.id.bgapp_image), jsconfig_theme.getString("background_app") );
                        }catch(Exception err){ }
                    }
                }, 1000); 
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            ThemeEffects.setImageSrc((ImageView)findViewById(R.id.bgapp_image_home), jsconfig_theme.getString("background_home") );
                        }catch(Exception err){ }
                    }
                }, 3000); 
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            ThemeEffects.setImageSrc((ImageView)findViewById(R.id.bgapp_image_login), jsconfig_theme.getString("background_login") );
                        }catch(Exception err){ }
                    }
                }, 5000); 
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            ThemeEffects.setImageSrc((ImageView)findViewById(R.id.bgapp_image_playlist), jsconfig_theme.getString("background_playlist") );
                        }catch(Exception err){ }
                    }
                }, 7000); 
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            ThemeEffects.setImageSrc((ImageView)findViewById(R.id.bgapp_image_settings), jsconfig_theme.getString("background_settings") );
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
                        mVideoView = (VideoView) findViewById(R.id.myvideoview_intro);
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
                  	login(s1, false);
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
        final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.pb_update_progress);
        final TextView tvPercent = (TextView) dialogView.findViewById(R.id.tv_update_percent);
        final TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_update_message);
        updateDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        updateDialog.show();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> download_update_apk(url_apk, mainHandler, progressBar, tvPercent, tvMessage),
                "BAYOS-UpdateDownload").start();
    }
}
