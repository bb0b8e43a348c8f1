package com.player.bayos;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import com.google.common.collect.ImmutableList;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends Activity{
  public static ExoPlayer player;
  public static String current_context = "login";
  public String app_version = "18.6";
  public String config_server = "https://media-portal.example/app/";
  public String config_server_backup_1 = "http://media-portal.example/app/";
  public String config_server_backup_2 = "http://media-mirror.example/app/";
  public String config_server_backup_3 = "https://media-mirror.example/app/";
  public String config_server_backup_4 = "https://backup-one.example/apps/player/app/";
  public String config_server_backup_5 = "https://node.vendor-host.example/apps/player/app/";
  public String config_server_backup_6 = "https://vendor-online.example/apps/player/app/";
  private String last_login_attempt = "";
  private String last_retry_operation = "config";
  private boolean config_request_in_progress = false;
  public String default_server = "";
  public String default_username = "";
  public String last_title_player = "";
  public String last_media_url = "";
  public String current_selected_view_name = "";
  public String current_playing_type = "live";
  public String deviceName = "";
  public boolean config_is_loaded = false;
  public boolean is_playing_with_webview = false;

    public String getSelectedTrack(int trackType) {
        if (player == null)
            return null;
        Tracks tracks = player.getCurrentTracks();
        if (!tracks.isTypeSelected(trackType)) {
            return "#none";
        }
        // Audio is reported only when the user picked a track explicitly
        if (trackType == C.TRACK_TYPE_AUDIO && !hasOverrideType(C.TRACK_TYPE_AUDIO)) {
            return null;
        }

        ImmutableList<Tracks.Group> trackGroups = tracks.getGroups();
        for (Tracks.Group trackGroup : trackGroups) {
            if (trackGroup.isSelected() && trackGroup.getType() == trackType) {
                Format format = trackGroup.getMediaTrackGroup().getFormat(0);
                return format.id;
            }
        }
        return null;
    }

    public String getWebAccountInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("appName", "BAYOS");
            info.put("version", app_version == null ? "" : app_version);
            info.put("username", default_username == null ? "" : default_username);
            info.put("deviceId", getUniqueDeviceId() == null ? "" : getUniqueDeviceId());
            info.put("resetCode", get_mac_user() == null ? "" : get_mac_user());
            info.put("mac", get_mac() == null ? "" : get_mac());
            info.put("server", default_server == null ? "" : default_server);
            info.put("loggedIn", default_username != null && !default_username.trim().isEmpty());
            info.put("context", current_context != null ? current_context : "");
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    public String getWebPlayerState() {
        JSONObject state = new JSONObject();
        try {
            state.put("title", last_title_player == null ? "" : last_title_player);
            state.put("url", last_media_url == null ? "" : last_media_url);
            state.put("player", "exo");
            state.put("type", current_playing_type == null ? "" : current_playing_type);
            state.put("context", current_context != null ? current_context : "");
            boolean playing = player != null && player.isPlaying();
            long position = player == null ? 0 : Math.max(0, player.getCurrentPosition());
            long duration = player == null ? 0 : Math.max(0, player.getDuration());
            state.put("playing", playing);
            state.put("position", position);
            state.put("duration", duration);
        } catch (JSONException ignored) {
        }
        return state.toString();
    }

    public void webPausePlayback() {
        runOnUiThread(() -> {
            try {
                if (player != null) {
                    player.pause();
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void webResumePlayback() {
        runOnUiThread(() -> {
            try {
                if (player != null) {
                    player.play();
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void webTogglePlayback() {
        runOnUiThread(() -> {
            try {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    webPausePlayback();
                } else {
                    webResumePlayback();
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void webSeekBy(long deltaMs) {
        runOnUiThread(() -> {
            try {
                if (player == null || !player.isCurrentMediaItemSeekable()) {
                    return;
                }
                long target = Math.max(0, player.getCurrentPosition() + deltaMs);
                long duration = player.getDuration();
                if (duration > 0) {
                    target = Math.min(target, duration);
                }
                player.seekTo(target);
            } catch (Exception ignored) {
            }
        });
    }

    public void webSetVolume(int volume) {
        int safe = Math.max(0, Math.min(100, volume));
        runOnUiThread(() -> {
            try {
                if (player != null) {
                    player.setVolume(safe / 100f);
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void webRefreshSettings() {
        runOnUiThread(() -> {
            try {
                settingsPagePreloaded = false;
                show_webview("", "");
            } catch (Exception ignored) {
            }
        });
    }

    public String get_mac_user(){
        String cle=filegetcontents("usermac");
        if(cle==null || cle.trim().length()<2) {
            cle=generate_key();
            fileputcontents("usermac",cle);
        }
        return cle.trim();
    }
    public String generate_key() {
        String characters = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            int randomIndex = random.nextInt(characters.length());
            key.append(characters.charAt(randomIndex));
        }

        return key.toString();
    }

    public String getUniqueDeviceId() {
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }

    public String last_message="";
    public void hide_alert(){
        View openActivity1=findViewById(R.id.layout_alert);
        openActivity1.setVisibility(View.GONE);
    }
    public void alert(String toShow){
        show_webview(toShow, "");
    }

    public void hide_webview(){
        is_playing_with_webview=false;
        if(is_visible("layout_settings") && webViewSettings!=null){
            webViewSettings.loadUrl("file:///android_asset/empty.html");
        }
        View openActivity1=findViewById(R.id.layout_settings);
        openActivity1.setVisibility(View.GONE);
    }

    WebView webViewSettings = null;
    private boolean settingsPagePreloaded = false;
    public void show_webview( final String toShow, final String url){
        try {

            current_selected_view_name="";
            if(webViewSettings==null){
                webViewSettings=findViewById(R.id.webview_settings);
                if(webViewSettings==null)
                    return;
                initWebSetting(webViewSettings);
                webViewSettings.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webViewSettings.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webViewSettings.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    try {
                        if (isConfigServerOrigin(request.getOrigin())) {
                            request.grant(request.getResources());
                            return;
                        }
                        for (String resource : request.getResources()) {
                            if (PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID.equals(resource)) {
                                request.grant(new String[]{resource});
                                return;
                            }
                        }
                        request.deny();
                    } catch (Exception ignored) {
                    }
                }
            });
                webViewSettings.setWebViewClient(createErrorHandlingWebViewClient(webViewSettings));
                try {
                    webViewSettings.addJavascriptInterface(new WebAppInterface(PlayerActivity.this, webViewSettings, PlayerActivity.this), "Android");
                } catch (Exception ignored) {
                }
                try {
                    webViewSettings.setLayerType(View.LAYER_TYPE_NONE, null);
                } catch (Exception ignored) {
                }
            }

            String macuser=get_mac_user();
            String uid=getUniqueDeviceId();

            if(config_server.lastIndexOf("/")!=(config_server.length()-1)){
                config_server+="/";
            }

            if(url.isEmpty()){
                hide_all(true, false, true);
                hide_controls();
            }

            if(isKeyboardVisible())
                hideKeyboard();

            show_bg("settings");
            View openActivity1=findViewById(R.id.layout_settings);
            openActivity1.setVisibility(View.VISIBLE);

            set_context("settings", false);

            if(webViewSettings==null)
                return;

            final boolean isMessage = (toShow != null && !toShow.isEmpty());
            if(isMessage)
                last_message=toShow;
            webViewSettings.post(() -> {
                try {
                    if(isMessage){
                        webViewSettings.loadUrl("file:///android_asset/dialog.html");
                    }else{
                        String finalUrl=url;
                        if(finalUrl.isEmpty()){
                            finalUrl=config_server+"settings.php?uid="+uid+"&macuser="+macuser+"&version="+app_version+"&username="+Uri.encode(filegetcontents("userkey"))+"&mac="+get_mac();
                    }
                        webViewSettings.loadUrl(finalUrl);
                    }
                } catch (Exception ignored) {
                }
            });
        } catch (Exception e){
        }
    }

    private boolean isConfigServerOrigin(Uri origin) {
        if (origin == null || config_server == null)
            return false;
        Uri base = Uri.parse(config_server);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(origin.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(origin.getScheme())
                && base.getPort() == origin.getPort();
    }

    public void show_info_bar(String menuTitle){
        if(default_username.isEmpty()) {
            show_login();
        }else{
            current_selected_view_name = "";
            set_context("infobar", false);
        }
    }
    public boolean isAmazon() {
        return deviceName.toLowerCase().contains("amazon");
    }

    private String getDeviceInfoQueryParams() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        deviceName = model;
        if (!manufacturer.isEmpty() && !model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            deviceName = manufacturer + " " + model;
        }

        return "&device_name=" + Uri.encode(deviceName)
                + "&device_model=" + Uri.encode(model)
                + "&device_manufacturer=" + Uri.encode(manufacturer)
                + "&device_brand=" + Uri.encode(Build.BRAND == null ? "" : Build.BRAND)
                + "&device=" + Uri.encode(Build.DEVICE == null ? "" : Build.DEVICE)
                + "&device_product=" + Uri.encode(Build.PRODUCT == null ? "" : Build.PRODUCT)
                + "&device_hardware=" + Uri.encode(Build.HARDWARE == null ? "" : Build.HARDWARE)
                + "&android_version=" + Uri.encode(Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "")
                + "&android_sdk=" + Build.VERSION.SDK_INT;
    }

    void load_config(String url_config){
        if (config_request_in_progress) {
            return;
        }
        config_request_in_progress = true;
        last_retry_operation = "config";

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float density = getResources().getDisplayMetrics().density;

        String config_params = "config3.php?version="+Uri.encode(app_version)+"&uid="+Uri.encode(String.valueOf(getUniqueDeviceId()))+"&macuser="+Uri.encode(get_mac_user())+"&ExtraSystemWidth="+getExtraSystemWidth()+"&density="+density+"&screenWidth="+getResources().getDisplayMetrics().widthPixels+"&screenHeight="+getResources().getDisplayMetrics().heightPixels+"&dpHeight="+(displayMetrics.heightPixels/density)+"&dpWidth="+(displayMetrics.widthPixels/density)+"&userkey="+Uri.encode(filegetcontents("userkey"))+getDeviceInfoQueryParams();

        ArrayList<String> candidateUrls = new ArrayList<>();
        if(url_config != null && !url_config.trim().isEmpty()){
            candidateUrls.add(url_config.trim());
        }else{
            String[] configServers = {
                    config_server,
                    config_server_backup_1,
                    config_server_backup_2,
                    config_server_backup_3,
                    config_server_backup_4,
                    config_server_backup_5,
                    config_server_backup_6
            };

            for(String server : configServers){
                if(server == null || server.trim().isEmpty())
                    continue;
                String currentServer = server.trim();
                if(!currentServer.endsWith("/"))
                    currentServer += "/";
                String currentUrl = currentServer + config_params;
                if(!candidateUrls.contains(currentUrl))
                    candidateUrls.add(currentUrl);
            }
        }

        show_loader();
        new Thread(() -> requestConfigCandidate(candidateUrls), "BAYOS-Config").start();
    }

    private void requestConfigCandidate(ArrayList<String> candidateUrls){
        String selectedContent = null;
        String selectedUrl = "";
        JSONObject selectedJson = null;

        for(String currentUrl : candidateUrls){
            String currentContent = url_get_contents(currentUrl);
            if(currentContent == null || currentContent.trim().isEmpty())
                continue;

            try {
                JSONObject currentJson = new JSONObject(currentContent);
                if(currentJson.has("home_menu") && currentJson.get("home_menu") instanceof JSONArray){
                    selectedContent = currentContent;
                    selectedUrl = currentUrl;
                    selectedJson = currentJson;
                    break;
                }
            } catch (Exception ignored) {
            }
        }

        final String response = selectedContent;
        final String responseUrl = selectedUrl;
        final JSONObject parsedConfig = selectedJson;

        runOnUiThread(() -> {
            config_request_in_progress = false;
            hide_loader();

            if(response != null){
                config_is_loaded = true;
                fileputcontents("user_config", response);
                apply_config(response, responseUrl, parsedConfig);
                return;
            }

            config_is_loaded = false;
            String old_config = filegetcontents("user_config");
            if(old_config.contains("home_menu")){
                apply_config(old_config, "");
            }else{
                apply_config(asset_get_contents("config.html"), "");
                last_message = "{\"type\":\"error\",\"category\":\"config_unavailable\",\"title\":\"BAYOS\",\"message\":\"Impossible de charger la configuration. Vérifiez votre connexion Internet puis réessayez.\",\"buttons\":[{\"label\":\"Retry\",\"action\":\"load_config\",\"primary\":true},{\"label\":\"Exit\",\"action\":\"exit\"}]}";
                show_webview(last_message, "");
            }
        });
    }

    public void retryConfigLoading(){
        runOnUiThread(() -> {
            if(config_request_in_progress)
                return;
            last_message = "";
            load_config("");
        });
    }

    public void retryLastLogin(){
        runOnUiThread(() -> {
            String uu = last_login_attempt;
            if(uu == null || uu.trim().isEmpty()){
                try {
                    uu = ((EditText)findViewById(R.id.login_username_text)).getText().toString();
                } catch (Exception ignored) {
                }
            }

            if(uu == null || uu.trim().isEmpty()){
                show_login();
            }else{
                login(uu, true);
            }
        });
    }

    public void retryLastOperation(){
        if("login".equals(last_retry_operation)){
            retryLastLogin();
        }else{
            retryConfigLoading();
        }
    }

    public void dismissMessage(){
        hide_webview();
        show_home();
    }
    void error_config(){
        last_message="{\"type\":\"error\",\"category\":\"config_unavailable\",\"title\":\"BAYOS\",\"message\":\"Error configs.\",\"buttons\":[{\"label\":\"Retry\",\"action\":\"load_config\",\"primary\":true},{\"label\":\"Exit\",\"action\":\"exit\"}]}";
        show_webview(last_message, "");
    }

    void apply_config(String gg, String ConfigUrl){
        apply_config(gg, ConfigUrl, null);
    }
}
