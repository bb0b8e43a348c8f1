/*
 * Connects the page loaded in a WebView to the hosting PlayerActivity: the page calls the
 * @JavascriptInterface methods, and they read that activity's fields or forward commands to its
 * methods. The page calls in off the main thread, so most commands that touch views, the WebView
 * or playback are posted to mainHandler and return at once, with their errors swallowed. Reads of
 * live player state go through onMainThread instead, which posts the read and blocks the caller
 * until the main thread returns a string. Many methods are aliases or overloads that delegate to
 * another method here, such as getMessage to getAlert, or the one-argument stop, pause, resume,
 * next and prev to their no-argument forms. A management layer builds JSON snapshots and single
 * values, accepts checked writes to a fixed set of keys, and runs a fixed list of actions,
 * replying with small JSON strings that report whether the work was queued.
 */
package com.player.bayos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Instantiate the interface and set the context */
public class WebAppInterface {
    /**
     * Context used only to build the toast in showToast.
     */
    private final Context mContext;
    /**
     * The WebView this object answers to; reload, retryPage, openUpdate and js act on it, and
     * always through mainHandler because WebView methods must run on the UI thread.
     */
    private final WebView webView;
    /**
     * Bound to the main looper, so anything posted here moves from the caller's thread to the UI
     * thread. Posted work runs later, so a method that posts returns before the work happens and
     * cannot report whether it failed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The activity that every read and command is delegated to; nearly all state returned to the
     * page lives on this object or on PlayerActivity statics.
     */
    public final PlayerActivity maina;
    /**
     * Package-private, so only code in com.player.bayos can build the bridge; the three references
     * are stored as given, without null checks.
     */
    WebAppInterface(Context c, WebView w, PlayerActivity m) {
        mContext = c;
        webView = w;
        maina = m;
    }
    /** Show a toast from the web page */
    @JavascriptInterface
    public void showToast(String toast) {
        // A toast must be shown from a thread with a Looper, hence the post; a null message is
        // shown as empty text rather than passed through.
        mainHandler.post(() -> Toast.makeText(mContext, toast == null ? "" : toast, Toast.LENGTH_SHORT).show());
    }

    /** read last alert */
    @JavascriptInterface
    public String getAlert(){
        // Read directly on the calling thread with no main-thread hop; a null last_message becomes
        // "" so the page never receives null.
        return maina.last_message == null ? "" : maina.last_message;
    }

    /** read last alert / compatible naming */
    @JavascriptInterface
    public String getMessage(){
        // Second name for getAlert, so pages using either name get the same text.
        return getAlert();
    }

    /** read app version */
    @JavascriptInterface
    public String getVersion(){
        // Null maps to "", like the other plain string reads here.
        return maina.app_version == null ? "" : maina.app_version;
    }

    /** read connected account and config state */
    @JavascriptInterface
    public String getAccountInfo(){
        // getManagementState parses this result with new JSONObject; text that does not parse ends
        // that snapshot at its account entry, because the remaining puts share one try block.
        return maina.getWebAccountInfo();
    }

    /** read a compact JSON snapshot of the current player */
    @JavascriptInterface
    public String getPlayerState(){
        // From the bridge thread, the method re-enters itself through onMainThread and waits; on
        // the main thread the check fails and the state is read directly, so the hop happens at
        // most once.
        if (Looper.myLooper() != Looper.getMainLooper()) return onMainThread(this::getPlayerState);
        return maina.getWebPlayerState();
    }

    /** read current track metadata as a compact JSON object */
    @JavascriptInterface
    public String getCurrentTrackInfo(){
        // Same single hop as getPlayerState. When getManagementState calls this it is already on
        // the main thread, so no second task is posted.
        if (Looper.myLooper() != Looper.getMainLooper()) return onMainThread(this::getCurrentTrackInfo);
        JSONObject obj = new JSONObject();
        try{
            // These last-known values are the fallbacks used when the player has no current item
            // with a URI.
            String playback = maina.last_media_url == null ? "" : maina.last_media_url;
            String source = maina.last_played_url == null ? "" : maina.last_played_url;
            // The URI of the player's current media item takes precedence over last_media_url.
            // Every link of the chain is null-checked, and any exception keeps the fallback value.
            try{
                if (PlayerActivity.player != null && PlayerActivity.player.getCurrentMediaItem() != null &&
                        PlayerActivity.player.getCurrentMediaItem().localConfiguration != null &&
                        PlayerActivity.player.getCurrentMediaItem().localConfiguration.uri != null){
                    playback = PlayerActivity.player.getCurrentMediaItem().localConfiguration.uri.toString();
                }
            }catch(Exception ex){}

            // True only when the playback URL has non-blank text; for example "  " gives available
            // false while url still carries "  ".
            obj.put("available", !playback.trim().isEmpty());
            obj.put("title", safe(maina.last_title_player));
            obj.put("streamId", safe(maina.last_stream_id));
            obj.put("type", safe(maina.current_playing_type));
            obj.put("icon", safe(maina.last_stream_icon));
            obj.put("player", safe(maina.last_player_used));
            // url and playbackUrl always hold the same value; sourceUrl comes from last_played_url
            // and can differ from them.
            obj.put("url", playback);
            obj.put("playbackUrl", playback);
            obj.put("sourceUrl", source);
            // With no player instance, playing is false and position and duration are 0.
            obj.put("playing", PlayerActivity.player != null && PlayerActivity.player.isPlaying());
            // Math.max turns any negative value the player reports into 0, so the page never sees
            // a negative position or duration.
            obj.put("position", PlayerActivity.player == null ? 0L : Math.max(0, PlayerActivity.player.getCurrentPosition()));
            obj.put("duration", PlayerActivity.player == null ? 0L : Math.max(0, PlayerActivity.player.getDuration()));
        }catch(Exception ex){}
        // If a put throws, the object keeps the keys added so far. On this main-thread path the
        // page gets JSON object text, possibly "{}"; only the onMainThread path can return "".
        return obj.toString();
    }

    /** read current playback URL */
    @JavascriptInterface
    public String getCurrentTrackUrl(){
        // Reuses getCurrentTrackInfo, so the current-item-first precedence and the main-thread hop
        // both apply. If that call returns "" because the hop failed, parsing throws and the catch
        // returns last_media_url instead.
        try{
            JSONObject obj = new JSONObject(getCurrentTrackInfo());
            // optString gives "" when the key is missing, for example when the track object
            // stopped before playbackUrl was added.
            return obj.optString("playbackUrl", "");
        }catch(Exception ex){
            return maina.last_media_url == null ? "" : maina.last_media_url;
        }
    }
    /** read is tv box value */
    @JavascriptInterface
    public boolean isTvBox(){
        // Static flag read on the calling thread.
        return PlayerActivity.isTvBox;
    }
    /** read the last username **/
    @JavascriptInterface
    public String getUsername() {
        return maina.default_username == null ? "" : maina.default_username;
    }

    /** read the device ID **/
    @JavascriptInterface
    public String getDeviceId() {
        // Same value as uid() below; both call getUniqueDeviceId directly.
        return maina.getUniqueDeviceId();
    }

    /** read the reset code (mac user) **/
    @JavascriptInterface
    public String getResetCode() {
        // Same value as macuser() below.
        return maina.get_mac_user();
    }

    /** Get final link of an link */
    @JavascriptInterface
    public String get_final_link(String url) {
      // Runs on the page's calling thread rather than being posted, so the page receives the
      // returned string synchronously.
      return maina.get_final_link(url);
    }

    /** Get contents of a file*/
    @JavascriptInterface
    public String file_get_contents(String file_src) {
        // Like the other file and URL helpers here, called directly on the calling thread and
        // returned unchanged.
        return maina.filegetcontents(file_src);
    }

    /** Put contents to a file */
    @JavascriptInterface
    public void file_put_contents(String file_src,String data) {
        // Returns nothing to the page, so any outcome of the write stays inside fileputcontents.
        maina.fileputcontents(file_src, data);
    }

    /** Get contents of an URL*/
    @JavascriptInterface
    public String url_get_contents(String url) {
        // Direct call; the returned text goes straight back to the page.
        return maina.url_get_contents(url);
    }

    /** Get the current context: home, live, player */
    @JavascriptInterface
    public String getContext() {
        // Static context name; null becomes "".
        return PlayerActivity.current_context == null ? "" : PlayerActivity.current_context;
    }

    /** Does nothing */
    @JavascriptInterface
    public void location(String function) {
    }

    /** reload the page */
    @JavascriptInterface
    public void reload() {
        // WebView.reload must be called on the UI thread, hence the post instead of a direct call.
        mainHandler.post(() -> webView.reload());
    }

    /** apply an app theme **/
    @JavascriptInterface
    public void apply_theme(String view, String json) {
        // The JSON is parsed on the main thread. Malformed JSON or an unknown view name is
        // swallowed, so the page gets no sign that the theme was not applied.
        mainHandler.post(() -> {
        try{
            JSONObject obj = new JSONObject(json);
            maina.apply_theme_layout(maina.get_view_by_name(view), obj, view, 0);
        }catch (Exception e){

        }
        });
    }

    /** show the complete player items */
    @JavascriptInterface
    public void show_player_items() {
        // This and the following show_* methods post one activity call each and swallow any
        // exception; the boolean and string arguments are fixed here and the page cannot pass
        // them.
        mainHandler.post(() -> {
            try{
                maina.show_player_category_and_playlist(true);
            }catch (Exception e){
    
            }
        });
    }
    /** show the live */
    @JavascriptInterface
    public void show_live() {
        // Always passes true and "playlist".
        mainHandler.post(() -> {
            try{
                maina.show_live(true, "playlist");
            }catch (Exception e){
    
            }
        });
    }
    /** show the player */
    @JavascriptInterface
    public void show_player() {
        // Always passes false.
        mainHandler.post(() -> {
            try{
                maina.show_player(false);
            }catch (Exception e){
    
            }
        });
    }
    /** show the home page */
    @JavascriptInterface
    public void show_home() {
        mainHandler.post(() -> {
            try{
                maina.show_home();
            }catch (Exception e){
    
            }
        });
    }
    /** show the login page */
    @JavascriptInterface
    public void show_login() {
        mainHandler.post(() -> {
            try{
                maina.show_login();
            }catch (Exception e){
    
            }
        });
    }

    /** log in with the given data */
    @JavascriptInterface
    public void login(String json) {
        // The page's JSON is forwarded unparsed with a fixed false second argument; a failed login
        // surfaces only through whatever login itself does.
        mainHandler.post(() -> {
            try{
                maina.login(json, false);
            }catch (Exception e){
    
            }
        });
    }

    /** play an URL / json data */
    @JavascriptInterface
    public void play(String url) {
        mainHandler.post(() -> {
            try{
                // The argument is forwarded untouched; no URL or JSON check happens here.
                maina.play_url(url);
            }catch (Exception e){
    
            }
        });
    }
    /** play a VOD */
    @JavascriptInterface
    public void playVod(String json) {
        mainHandler.post(() -> {
            try{
                // playVod and playVodUrl both pass their single string to play_vod, so from this
                // side they behave identically.
                maina.play_vod(json);
            }catch (Exception e){

            }
        });
    }

    /** play a VOD by URL */
    @JavascriptInterface
    public void playVodUrl(String url) {
        mainHandler.post(() -> {
            try{
                // Same target as playVod; only the name differs.
                maina.play_vod(url);
            }catch (Exception e){

            }
        });
    }

    /** replay the current media */
    @JavascriptInterface
    public void replay_media() {
        mainHandler.post(() -> {
            try{
                maina.replay_media();
            }catch (Exception e){
    
            }
        });
    }
    /** stop the playing / go back */
    @JavascriptInterface
    public void stop() {
        // Posted like the other navigation commands; the overload below with an argument lands
        // here.
        mainHandler.post(() -> {
            try{
                maina.stop_playing();
            }catch (Exception e){
    
            }
        });
    }

    /** stop the playing / compatible argument */
    @JavascriptInterface
    public void stop(String unused) {
        // The argument is ignored; the overload exists so pages that pass a value still reach
        // stop().
        stop();
    }

    /** pause current playback */
    @JavascriptInterface
    public void pause() {
        // Unlike stop, pause, resume, togglePlayback, the seeks and setVolume call the activity
        // directly on the calling thread without posting; any thread switch is left to those
        // activity methods.
        maina.webPausePlayback();
    }

    /** pause current playback / compatible argument */
    @JavascriptInterface
    public void pause(String unused) {
        // Argument ignored; same effect as pause().
        pause();
    }

    /** resume current playback */
    @JavascriptInterface
    public void resume() {
        maina.webResumePlayback();
    }

    /** resume current playback / compatible argument */
    @JavascriptInterface
    public void resume(String unused) {
        // Argument ignored; same effect as resume().
        resume();
    }

    /** toggle current playback */
    @JavascriptInterface
    public void togglePlayback() {
        maina.webTogglePlayback();
    }

    /** seek forward in the current media */
    @JavascriptInterface
    public void seekForward(int seconds) {
        // Seconds are clamped to 0..3600 and then converted to milliseconds as a long: 90 gives
        // 90000, 5000 gives 3600000, and -10 gives 0, so a negative value never reverses
        // direction.
        long ms = Math.max(0, Math.min(3600, seconds)) * 1000L;
        maina.webSeekBy(ms);
    }

    /** seek backward in the current media */
    @JavascriptInterface
    public void seekBackward(int seconds) {
        long ms = Math.max(0, Math.min(3600, seconds)) * 1000L;
        // Same clamp, then negated: seekBackward(30) calls webSeekBy(-30000), and seekBackward(-5)
        // becomes a seek of 0.
        maina.webSeekBy(-ms);
    }

    /** set player volume */
    @JavascriptInterface
    public void setVolume(int value) {
        // Passed through unclamped; any range check belongs to webSetVolume.
        maina.webSetVolume(value);
    }

    /** play the next media */
    @JavascriptInterface
    public void next() {
        mainHandler.post(() -> {
            try{
                 // "Next" maps to moving down the player playlist; prev maps to moving up.
                 maina.select_down_playlist_player();
            }catch (Exception e){
    
            }
        });
    }

    /** play the next media / compatible argument */
    @JavascriptInterface
    public void next(String unused) {
        // Argument ignored.
        next();
    }

    /** play the previous media */
    @JavascriptInterface
    public void prev() {
        mainHandler.post(() -> {
            try{
                 maina.select_up_playlist_player();
            }catch (Exception e){
    
            }
        });
    }

    /** play the previous media / compatible argument */
    @JavascriptInterface
    public void prev(String unused) {
        // Argument ignored.
        prev();
    }

    /** read current playback position */
    @JavascriptInterface
    public String progress(String unused) {
        // Hops to the main thread and reads position from the getWebPlayerState JSON. A numeric
        // position comes back as its string form, for example 12345 as "12345"; a missing key or
        // text that does not parse gives "0".
        if (Looper.myLooper() != Looper.getMainLooper()) return onMainThread(() -> progress(unused));
        try{
            JSONObject obj = new JSONObject(maina.getWebPlayerState());
            return obj.optString("position", "0");
        }catch(Exception ex){
            return "0";
        }
    }

    /** show a view by name */
    @JavascriptInterface
    public void show(String view) {
        mainHandler.post(() -> {
        try{
            // An unknown name makes get_view_by_name return null, and the resulting exception is
            // swallowed, so show and hide quietly do nothing for names they cannot find.
            maina.get_view_by_name(view).setVisibility(View.VISIBLE);
        }catch (Exception e){

        }
        });
    }
    /** hide a view by name */
    @JavascriptInterface
    public void hide(String view) {
        mainHandler.post(() -> {
            try{
                // GONE also removes the view from layout, unlike INVISIBLE, so neighbouring views
                // may move.
                maina.get_view_by_name(view).setVisibility(View.GONE);
            }catch (Exception e){
    
            }
        });
    }

    /** exit the app **/
    @JavascriptInterface
    public void exit() {
        mainHandler.post(() -> {
            // Not wrapped in try, so an exception from ask_exit is not swallowed here as it is in
            // most posted commands.
            maina.ask_exit();
        });
    }

    /** perform a click on settings_back button */
    @JavascriptInterface
    public void settings_back() {
        mainHandler.post(() -> {
            // Acts as a press of the named "bottom_setting_back" control, with true as the second
            // argument.
            maina.select("bottom_setting_back",true);
        });
    }

    /** Get the window width **/
    @JavascriptInterface
    public int width(String argument) {
        // The width comes from display metrics in pixels, while height() uses get_height_window,
        // so the two may be measured differently; the argument of width, height and density is
        // ignored.
        return maina.getResources().getDisplayMetrics().widthPixels;
    }

    /** Get the window height **/
    @JavascriptInterface
    public int height(String argument) {
        return maina.get_height_window();
    }

    /** Get the app density */
    @JavascriptInterface
    public float density(String argument) {
        return maina.density();
    }

    /** Get the number of category in the home menu **/
    @JavascriptInterface
    public int get_home_menu_nb_categories() {
        // Read on the calling thread; getManagementState and getManagementVariable expose the same
        // field.
        return maina.home_menu_nb_categories;
    }

    /**
     * Sets infobar_navigable on the main thread; unset_infobar_navigable clears it the same way,
     * and setManagementVariable can write it by key.
     */
    @JavascriptInterface
    public void set_infobar_navigable() {
        mainHandler.post(() -> {
            maina.infobar_navigable = true;
        });
    }

    /**
     * Counterpart of set_infobar_navigable, writing false.
     */
    @JavascriptInterface
    public void unset_infobar_navigable() {
        mainHandler.post(() -> {
            maina.infobar_navigable = false;
        });
    }
    /** Remove all files in cache */
    @JavascriptInterface
    public void clear_cache() {
            // Called directly on the calling thread, not posted; the runManagementAction
            // "clear_cache" action makes the same call from the main thread.
            maina.clear_cache();
    }
    /** Destroy a component */
    @JavascriptInterface
    public void destroy(String view) {
        mainHandler.post(() -> {
        try{
            // Detaching the view from its parent takes it off screen. A null view or one whose
            // parent is not a ViewGroup is left alone.
            View v = maina.get_view_by_name(view);
            if(v != null && v.getParent() instanceof ViewGroup) {
                ((ViewGroup)v.getParent()).removeView(v);
            }
        }catch (Exception e){

        }
        });
    }
    /** Focus a component */
    @JavascriptInterface
    public void focus(String view) {
        mainHandler.post(() -> {
        try{
            // An unknown name throws inside the try and is ignored.
            maina.get_view_by_name(view).requestFocus();
        }catch (Exception e){

        }
        });
    }
    /** Click a component */
    @JavascriptInterface
    public void click(String view) {
        mainHandler.post(() -> {
        try{
            // performClick runs the view's click listener at once on the main thread, as if the
            // user had clicked it.
            maina.get_view_by_name(view).performClick();
        }catch (Exception e){

        }
        });
    }

    /** Open an URL **/
    @JavascriptInterface
    public void openUrl(String url) {
        mainHandler.post(() -> {
        try{
            if (url != null && (url.startsWith("https://") || url.startsWith("http://"))) {
                maina.openUrl(url);
            }
        }catch (Exception e){

        }
        });
    }

    /** read the defined mac user */
    @JavascriptInterface
    public String macuser() {
        // Same value as getResetCode.
        return maina.get_mac_user();
    }

    /** read the last username / short alias */
    @JavascriptInterface
    public String user() {
        // Alias of getUsername, so null also becomes "".
        return getUsername();
    }

    /** read the device ID / short alias */
    @JavascriptInterface
    public String uid() {
        return maina.getUniqueDeviceId();
    }

    /** hide the HTML settings overlay */
    @JavascriptInterface
    public void hideSettings() {
        // No try block here, so an exception from hide_webview is not caught on the main thread.
        mainHandler.post(() -> maina.hide_webview());
    }

    /** ask the player to refresh the HTML settings */
    @JavascriptInterface
    public void refreshSettings() {
        // Direct call on the calling thread; runManagementAction "refresh_settings" makes the same
        // call posted.
        maina.webRefreshSettings();
    }

    /** set the default click sound source */
    @JavascriptInterface
    public void set_default_click_sound(String src) {
        // Stored as given, null included, on the calling thread.
        maina.default_click_sound_source = src;
    }

    /** retry the webview page load */
    @JavascriptInterface
    public void retryPage(String url) {
        // Checked before posting: null or a non-http(s) prefix (case-sensitive) returns without
        // doing anything.
        if (url == null || (!url.startsWith("https://") && !url.startsWith("http://"))) {
            return;
        }
        mainHandler.post(() -> {
            try{
                // Stopping first cancels any load in progress, so the retry replaces it instead of
                // competing with it.
                webView.stopLoading();
                webView.loadUrl(url);
            }catch (Exception e){

            }
        });
    }

    /** retry loading remote config */
    @JavascriptInterface
    public void retryConfigLoading() {
        mainHandler.post(() -> {
            try{
                maina.retryConfigLoading();
            }catch (Exception e){

            }
        });
    }

    /** retry the last login */
    @JavascriptInterface
    public void retryLogin() {
        mainHandler.post(() -> {
            try{
                maina.retryLastLogin();
            }catch (Exception e){

            }
        });
    }

    /** update the default password */
    @JavascriptInterface
    public void update_password(String password) {
        mainHandler.post(() -> {
            try{
                // Stored as given, null included.
                maina.default_password = password;
            }catch (Exception e){

            }
        });
    }

    /** retry the last operation */
    @JavascriptInterface
    public void retry() {
        mainHandler.post(() -> {
            try{
                maina.retryLastOperation();
            }catch (Exception e){

            }
        });
    }

    /** dismiss the current HTML page message */
    @JavascriptInterface
    public void dismissMessage() {
        mainHandler.post(() -> {
            try{
                maina.dismissMessage();
            }catch (Exception e){

            }
        });
    }

    /** load an update from the given source */
    @JavascriptInterface
    public void load_update(String src) {
        // Null or blank sources are ignored; the trimmed value goes to webLoadUpdate on the
        // calling thread.
        if (src == null || src.trim().isEmpty()) {
            return;
        }
        maina.webLoadUpdate(src.trim());
    }
    
    /** open the update page: user choice */
    @JavascriptInterface
    public void ask_update(String update_url, String Version) {
        // Both values must be non-null; after trimming, empty strings are still passed to
        // ask_update.
        if (update_url == null || Version == null) {
            return;
        }
        mainHandler.post(() -> {
        maina.ask_update(update_url.trim(),Version.trim());
        });
    }

    /** call the page's update function if it defines one */
    @JavascriptInterface
    public void openUpdate() {
        mainHandler.post(() -> {
            try{
                // A fixed script calls window.bayosUpdate only when the page defines it, so pages
                // without it are unaffected; the result is not read.
                webView.evaluateJavascript("if(typeof window.bayosUpdate==='function'){window.bayosUpdate()}", null);
            }catch (Exception e){

            }
        });
    }

    /** show an alert from the web page */
    @JavascriptInterface
    public void alert(String str) {
        mainHandler.post(() -> {
            try{
                // The text is stored in last_message before show_webview, so a later getAlert or
                // getMessage returns the same text.
                maina.last_message = str == null ? "" : str;
                maina.show_webview(maina.last_message,"");
            }catch (Exception e){

            }
        });
    }

    /** send a key enter event */
    @JavascriptInterface
    public void key_enter() {
        mainHandler.post(() -> {
            try{
                // Posted, with any exception ignored.
                maina.key_enter();
            }catch (Exception e){

            }
        });
    }

    /** enable the web player */
    @JavascriptInterface
    public void enable_web_player() {
        mainHandler.post(() -> {
            try{
                // Flag write on the main thread; disable_web_player clears it the same way.
                maina.web_player_enabled = true;
            }catch (Exception e){

            }
        });
    }

    /** disable the web player */
    @JavascriptInterface
    public void disable_web_player() {
        mainHandler.post(() -> {
            try{
                maina.web_player_enabled = false;
            }catch (Exception e){

            }
        });
    }

    /** execute a javascript command */
    @JavascriptInterface
    public void js(String javascript) {
        // A null script is ignored. The script runs in the page on the main thread, and the empty
        // callback discards its result.
        if (javascript == null) {
            return;
        }
        mainHandler.post(() -> {
            try{
                webView.evaluateJavascript(javascript, value -> {});
            }catch (Exception e){

            }
        });
    }

    /** read the most useful variables for remote app management */
    @JavascriptInterface
    public String getManagementState(){
        // Hops to the main thread once, so the nested account, player and track reads below run
        // there directly and do not post again.
        if (Looper.myLooper() != Looper.getMainLooper()) return onMainThread(this::getManagementState);
        JSONObject obj = new JSONObject();
        try{
            // Constant identifier so remote tools can tell which app produced the snapshot.
            obj.put("app", "BAYOS");
            obj.put("version", safe(maina.app_version));
            obj.put("context", safe(PlayerActivity.current_context));
            obj.put("configLoaded", maina.config_is_loaded);
            obj.put("configServer", safe(maina.config_server));
            // The three nested values are parsed from strings inside one try. If, for example,
            // getWebPlayerState returns text that is not a JSON object, account is kept but player
            // and every key after it are missing.
            obj.put("account", new JSONObject(maina.getWebAccountInfo()));
            obj.put("player", new JSONObject(maina.getWebPlayerState()));
            obj.put("currentTrack", new JSONObject(getCurrentTrackInfo()));
            obj.put("username", safe(maina.default_username));
            obj.put("server", safe(maina.default_server));
            obj.put("playerEngine", safe(maina.default_player));
            obj.put("playingType", safe(maina.current_playing_type));
            obj.put("lastTitle", safe(maina.last_title_player));
            obj.put("lastStreamId", safe(maina.last_stream_id));
            obj.put("lastCodec", safe(maina.last_codec_video));
            obj.put("homeMenuInitialized", maina.home_menu_inited);
            obj.put("homeMenuResized", maina.home_menu_resized);
            obj.put("homeMenuCategories", maina.home_menu_nb_categories);
            obj.put("homeMenuLines", maina.home_menu_line_number);
            obj.put("homeVideoLoop", maina.home_video_loop);
            obj.put("homeVideoMuted", maina.mute_videos_home);
            obj.put("homeVideoIntroEnded", maina.video_intro_is_ended);
            obj.put("showRecentAdded", maina.show_recent_added);
            obj.put("showAllInOne", maina.show_all_in_one);
            obj.put("enableEpg", maina.enable_epg);
            obj.put("channelHasEpg", maina.channel_has_epg);
            obj.put("showPlaylistIcons", maina.show_playlist_player_icons);
            obj.put("infoBarNavigable", maina.infobar_navigable);
            // Null lists count as 0, so these keys are always numbers while they are present.
            obj.put("playlistItems", maina.array_playlist_model == null ? 0 : maina.array_playlist_model.size());
            obj.put("categoryItems", maina.array_category_model == null ? 0 : maina.array_category_model.size());
            obj.put("epgItems", maina.array_epg_model == null ? 0 : maina.array_epg_model.size());
            obj.put("playlistPlayerItems", PlayerActivity.array_playlist_player_model == null ? 0 : PlayerActivity.array_playlist_player_model.size());
            obj.put("playerCategoryItems", PlayerActivity.array_categories_player_model == null ? 0 : PlayerActivity.array_categories_player_model.size());
            // get_width_window here can differ from width(), which reads display metrics.
            obj.put("windowWidth", maina.get_width_window());
            obj.put("windowHeight", maina.get_height_window());
            obj.put("density", maina.density());
            obj.put("controllerVisible", PlayerActivity.controllerVisible);
            obj.put("controllerVisibleFully", PlayerActivity.controllerVisibleFully);
            obj.put("haveMedia", PlayerActivity.haveMedia);
            obj.put("locked", PlayerActivity.locked);
            obj.put("lastMessage", safe(maina.last_message));
            // The app, login and settings backgrounds come from the theme config, and home and
            // playlist from activity fields, given both as default and as current.
            JSONObject bg = new JSONObject();
            bg.put("app", getThemeBackground("background_app"));
            bg.put("home", safe(maina.default_bg_home));
            bg.put("homeCurrent", safe(maina.bg_home));
            bg.put("login", getThemeBackground("background_login"));
            bg.put("playlist", safe(maina.default_bg_playlist));
            bg.put("playlistCurrent", safe(maina.last_playlist_background));
            bg.put("settings", getThemeBackground("background_settings"));
            obj.put("backgrounds", bg);
        }catch(Exception ex){}
        return obj.toString();
    }

    /** read one management variable by key */
    @JavascriptInterface
    public String getManagementVariable(String key){
        // A null key returns "", the same as an unknown key or an empty value, so callers cannot
        // tell these apart.
        if (key == null){
            return "";
        }
        // Keys match exactly and are case-sensitive; "App_Version" falls to the default branch and
        // returns "".
        switch (key){
            case "app_version": return safe(maina.app_version);
            case "config_server": return safe(maina.config_server);
            case "default_server": return safe(maina.default_server);
            case "default_username": return safe(maina.default_username);
            case "default_player": return safe(maina.default_player);
            case "current_context": return safe(PlayerActivity.current_context);
            case "current_playing_type": return safe(maina.current_playing_type);
            case "last_title_player": return safe(maina.last_title_player);
            case "last_stream_id": return safe(maina.last_stream_id);
            // These two go through getCurrentTrackInfo and so make a main-thread hop; the other
            // cases read fields on the calling thread.
            case "current_track_url": return getCurrentTrackUrl();
            case "current_track_info": return getCurrentTrackInfo();
            case "last_codec_video": return safe(maina.last_codec_video);
            case "default_bg_home": return safe(maina.default_bg_home);
            case "default_bg_playlist": return safe(maina.default_bg_playlist);
            case "bg_home": return safe(maina.bg_home);
            case "last_playlist_background": return safe(maina.last_playlist_background);
            // Background keys read the theme config, while default_bg_home and bg_home read
            // fields; applyManagementBackground writes both, so a write by either key shows up in
            // both reads.
            case "background_app": return getThemeBackground("background_app");
            case "background_home": return getThemeBackground("background_home");
            case "background_login": return getThemeBackground("background_login");
            case "background_playlist": return getThemeBackground("background_playlist");
            case "background_settings": return getThemeBackground("background_settings");
            // Booleans and ints are returned as text, for example "true" or "30".
            case "home_menu_inited": return String.valueOf(maina.home_menu_inited);
            case "home_video_loop": return String.valueOf(maina.home_video_loop);
            case "mute_videos_home": return String.valueOf(maina.mute_videos_home);
            case "show_recent_added": return String.valueOf(maina.show_recent_added);
            case "show_all_in_one": return String.valueOf(maina.show_all_in_one);
            case "enable_epg": return String.valueOf(maina.enable_epg);
            case "show_playlist_player_icons": return String.valueOf(maina.show_playlist_player_icons);
            case "infobar_navigable": return String.valueOf(maina.infobar_navigable);
            case "max_retry_config_loading": return String.valueOf(maina.max_retry_config_loading);
            case "buffer_timeout_error": return String.valueOf(maina.buffer_timeout_error);
            case "welcome_video_first_duration": return String.valueOf(maina.welcome_video_first_duration);
            case "volume_click_sound": return String.valueOf(maina.volume_click_sound);
            case "nb_max_home_menu_lines": return String.valueOf(maina.nb_max_home_menu_lines);
            case "default_height_epg": return String.valueOf(maina.default_height_epg);
            case "nb_item_per_line_gridview_live": return String.valueOf(maina.nb_item_per_line_gridview_live);
            case "home_menu_nb_categories": return String.valueOf(maina.home_menu_nb_categories);
            case "config_is_loaded": return String.valueOf(maina.config_is_loaded);
            case "controller_visible": return String.valueOf(PlayerActivity.controllerVisible);
            case "have_media": return String.valueOf(PlayerActivity.haveMedia);
            default: return "";
        }
    }

    /** set a safe remote management variable by key */
    @JavascriptInterface
    public String setManagementVariable(String key, String value){
        // Checks run in a fixed order and the first failure returns: null argument, config_server
        // scheme, background source, unknown or read-only key, number parse, range, boolean text.
        // Only when all pass is the write posted.
        if (key == null || value == null){
            return "{\"queued\":false,\"error\":\"invalid_argument\"}";
        }
        // Both key and value are trimmed, so " enable_epg " and " true " are accepted.
        final String safeKey = key.trim();
        final String safeValue = value.trim();
        if ("config_server".equals(safeKey) && !safeValue.startsWith("https://") && !safeValue.startsWith("http://")){
            return "{\"queued\":false,\"error\":\"invalid_url\"}";
        }
        // Background values are limited by isAllowedBackgroundValue before the key list is
        // checked.
        if (isBackgroundManagementKey(safeKey) && !isAllowedBackgroundValue(safeValue)){
            return "{\"queued\":false,\"error\":\"invalid_background_source\"}";
        }
        boolean isBoolean = isBooleanManagementKey(safeKey);
        // The seven integer keys; each has a range check below and a field assignment in the
        // posted block.
        boolean isInteger = "max_retry_config_loading".equals(safeKey) ||
            "buffer_timeout_error".equals(safeKey) ||
            "welcome_video_first_duration".equals(safeKey) ||
            "volume_click_sound".equals(safeKey) ||
            "nb_max_home_menu_lines".equals(safeKey) ||
            "default_height_epg".equals(safeKey) ||
            "nb_item_per_line_gridview_live".equals(safeKey);
        // Writable keys are the boolean, integer, config_server and background ones. Keys such as
        // app_version can be read through getManagementVariable but are rejected here as
        // read_only_or_unknown.
        if (!isBoolean && !isInteger && !"config_server".equals(safeKey) && !isBackgroundManagementKey(safeKey)){
            return "{\"queued\":false,\"error\":\"read_only_or_unknown\"}";
        }
        // Final so the lambda below can capture it; for non-integer keys it stays 0 and is never
        // assigned.
        final int intValue;
        try{
            // Integer.parseInt rejects "12.5", "" and values above int range, all reported as
            // invalid_number.
            intValue = isInteger ? Integer.parseInt(safeValue) : 0;
        }catch(Exception ex){
            return "{\"queued\":false,\"error\":\"invalid_number\"}";
        }
        // Inclusive ranges per key: volume_click_sound "100" passes and "150" gives out_of_range;
        // buffer_timeout_error "4" is rejected. Non-integer keys never match these names, so their
        // 0 is not tested.
        if ("max_retry_config_loading".equals(safeKey) && (intValue < 1 || intValue > 20) ||
            "buffer_timeout_error".equals(safeKey) && (intValue < 5 || intValue > 180) ||
            "welcome_video_first_duration".equals(safeKey) && (intValue < 0 || intValue > 300) ||
            "volume_click_sound".equals(safeKey) && (intValue < 0 || intValue > 100) ||
            "nb_max_home_menu_lines".equals(safeKey) && (intValue < 1 || intValue > 50) ||
            "default_height_epg".equals(safeKey) && (intValue < 50 || intValue > 1000) ||
            "nb_item_per_line_gridview_live".equals(safeKey) && (intValue < 1 || intValue > 12)){
            return "{\"queued\":false,\"error\":\"out_of_range\"}";
        }
        // Only "true" or "false", in any case, pass; "TRUE" is accepted and Boolean.parseBoolean
        // later also reads it as true, while "yes" or "1" is rejected.
        if (isBoolean && !"true".equalsIgnoreCase(safeValue) && !"false".equalsIgnoreCase(safeValue)){
            return "{\"queued\":false,\"error\":\"invalid_boolean\"}";
        }
        // The write is applied later on the main thread; the reply below only means the value
        // passed every check.
        mainHandler.post(() -> {
            try{
                if ("config_server".equals(safeKey)){
                    // A trailing slash is appended when missing, so a value with and without the
                    // slash ends up stored the same way.
                    maina.config_server = safeValue.endsWith("/") ? safeValue : safeValue + "/";
                }else if (isBackgroundManagementKey(safeKey)){
                    applyManagementBackground(safeKey, safeValue);
                }else if ("home_video_loop".equals(safeKey)){
                    maina.home_video_loop = Boolean.parseBoolean(safeValue);
                }else if ("mute_videos_home".equals(safeKey)){
                    maina.mute_videos_home = Boolean.parseBoolean(safeValue);
                }else if ("show_recent_added".equals(safeKey)){
                    maina.show_recent_added = Boolean.parseBoolean(safeValue);
                }else if ("show_all_in_one".equals(safeKey)){
                    maina.show_all_in_one = Boolean.parseBoolean(safeValue);
                }else if ("enable_epg".equals(safeKey)){
                    maina.enable_epg = Boolean.parseBoolean(safeValue);
                }else if ("show_playlist_player_icons".equals(safeKey)){
                    maina.show_playlist_player_icons = Boolean.parseBoolean(safeValue);
                }else if ("infobar_navigable".equals(safeKey)){
                    maina.infobar_navigable = Boolean.parseBoolean(safeValue);
                }else if ("max_retry_config_loading".equals(safeKey)){
                    maina.max_retry_config_loading = intValue;
                }else if ("buffer_timeout_error".equals(safeKey)){
                    maina.buffer_timeout_error = intValue;
                }else if ("welcome_video_first_duration".equals(safeKey)){
                    maina.welcome_video_first_duration = intValue;
                }else if ("volume_click_sound".equals(safeKey)){
                    maina.volume_click_sound = intValue;
                }else if ("nb_max_home_menu_lines".equals(safeKey)){
                    maina.nb_max_home_menu_lines = intValue;
                }else if ("default_height_epg".equals(safeKey)){
                    maina.default_height_epg = intValue;
                }else if ("nb_item_per_line_gridview_live".equals(safeKey)){
                    maina.nb_item_per_line_gridview_live = intValue;
                }
            }catch(Throwable ignored){}
        });
        // Fixed reply, returned before the posted write has run.
        return "{\"queued\":true}";
    }

    /**
     * Nine keys: four mirror activity fields and five name theme-config entries;
     * applyManagementBackground maps them to fields and image views.
     */
    private boolean isBackgroundManagementKey(String key){
        return "default_bg_home".equals(key) ||
            "default_bg_playlist".equals(key) ||
            "bg_home".equals(key) ||
            "last_playlist_background".equals(key) ||
            "background_app".equals(key) ||
            "background_home".equals(key) ||
            "background_login".equals(key) ||
            "background_playlist".equals(key) ||
            "background_settings".equals(key);
    }

    /**
     * Values over 2048 characters are rejected. The empty string is allowed and later clears the
     * image; otherwise only the five listed prefixes pass, compared case-sensitively.
     */
    private boolean isAllowedBackgroundValue(String value){
        if (value == null || value.length() > 2048){
            return false;
        }
        if (value.isEmpty()){
            return true;
        }
        return value.startsWith("https://") ||
            value.startsWith("http://") ||
            value.startsWith("@mipmap/") ||
            value.startsWith("@drawable/") ||
            value.startsWith("file://");
    }

    /**
     * A null theme config, a missing key or any exception gives "".
     */
    private String getThemeBackground(String key){
        try{
            if (maina.jsconfig_theme != null){
                return maina.jsconfig_theme.optString(key, "");
            }
        }catch(Exception ignored){}
        return "";
    }

    /**
     * default_bg_home and default_bg_playlist are stored in the theme config under background_home
     * and background_playlist; every other key, including bg_home and last_playlist_background, is
     * stored under its own name.
     */
    private void applyManagementBackground(String key, String value){
        try{
            String themeKey = key;
            if ("default_bg_home".equals(key)) themeKey = "background_home";
            if ("default_bg_playlist".equals(key)) themeKey = "background_playlist";
            if (maina.jsconfig_theme != null){
                maina.jsconfig_theme.put(themeKey, value);
            }
            ImageView imageView = null;
            if ("background_app".equals(key)){
                imageView = maina.findViewById(R.id.bgapp_image);
            }else if ("background_home".equals(key) || "default_bg_home".equals(key) || "bg_home".equals(key)){
                maina.default_bg_home = value;
                maina.bg_home = value;
                imageView = maina.findViewById(R.id.bgapp_image_home);
            }else if ("background_login".equals(key)){
                imageView = maina.findViewById(R.id.bgapp_image_login);
            }else if ("background_playlist".equals(key) || "default_bg_playlist".equals(key) || "last_playlist_background".equals(key)){
                if ("default_bg_playlist".equals(key)) maina.default_bg_playlist = value;
                maina.last_playlist_background = value;
                imageView = maina.findViewById(R.id.bgapp_image_playlist);
            }else if ("background_settings".equals(key)){
                imageView = maina.findViewById(R.id.bgapp_image_settings);
            }
            // A missing view leaves only the config and field updates. An empty value clears the
            // image; any other value goes to ThemeEffects.setImageSrc with two fixed true flags.
            if (imageView != null){
                if (value.isEmpty()){
                    imageView.setImageDrawable(null);
                }else{
                    ThemeEffects.setImageSrc(imageView, value, true, true);
                }
            }
        }catch(Throwable ignored){}
    }

    /**
     * Seven boolean keys; each must also have a matching branch in the posted block of
     * setManagementVariable.
     */
    private boolean isBooleanManagementKey(String key){
        return "home_video_loop".equals(key) ||
            "mute_videos_home".equals(key) ||
            "show_recent_added".equals(key) ||
            "show_all_in_one".equals(key) ||
            "enable_epg".equals(key) ||
            "show_playlist_player_icons".equals(key) ||
            "infobar_navigable".equals(key);
    }

    /**
     * Null-to-empty helper used by the snapshots so JSON and string replies never carry null.
     */
    private String safe(String value){
        return value == null ? "" : value;
    }

    /** run a read on the main thread and wait for it: the page calls in on the bridge's own thread, the player answers only on its own */
    private String onMainThread(Callable<String> read){
        // The read is wrapped in a FutureTask, posted as a Runnable, and then task.get blocks
        // without a timeout until the main thread has run it. An exception in the read or an
        // interrupt gives "". Calling it from the main thread would wait on itself, so every
        // caller checks the looper first.
        FutureTask<String> task = new FutureTask<>(read);
        mainHandler.post(task);
        try{
            return task.get();
        }catch(Exception ex){
            return "";
        }
    }

    /** list safe control actions exposed to remote tools */
    @JavascriptInterface
    public String getManagementActions(){
        // Fixed list of 24 action names; runManagementAction also accepts "playlist_player", which
        // does the same as "player_items" but is not listed.
        return "[\"home\",\"login\",\"live\",\"player\",\"player_items\",\"stop\",\"pause\",\"resume\",\"toggle\",\"retry\",\"retry_config\",\"retry_login\",\"refresh_settings\",\"hide_webview\",\"show_loader\",\"hide_loader\",\"clear_cache\",\"hide_status_bar\",\"show_status_bar\",\"hide_navigation_bar\",\"show_navigation_bar\",\"next\",\"prev\",\"exit\"]";
    }

    /** run a safe remote management action */
    @JavascriptInterface
    public String runManagementAction(String action, String data){
        // A null action is refused before any work is posted.
        if (action == null){
            return "{\"queued\":false,\"error\":\"invalid_action\"}";
        }
        // Trimmed but case-sensitive, so "Home" is refused as action_not_allowed.
        final String safeAction = action.trim();
        boolean allowed = "home".equals(safeAction) ||
            "login".equals(safeAction) ||
            "live".equals(safeAction) ||
            "player".equals(safeAction) ||
            "playlist_player".equals(safeAction) ||
            "player_items".equals(safeAction) ||
            "stop".equals(safeAction) ||
            "pause".equals(safeAction) ||
            "resume".equals(safeAction) ||
            "toggle".equals(safeAction) ||
            "retry".equals(safeAction) ||
            "retry_config".equals(safeAction) ||
            "retry_login".equals(safeAction) ||
            "refresh_settings".equals(safeAction) ||
            "hide_webview".equals(safeAction) ||
            "show_loader".equals(safeAction) ||
            "hide_loader".equals(safeAction) ||
            "clear_cache".equals(safeAction) ||
            "hide_status_bar".equals(safeAction) ||
            "show_status_bar".equals(safeAction) ||
            "hide_navigation_bar".equals(safeAction) ||
            "show_navigation_bar".equals(safeAction) ||
            "next".equals(safeAction) ||
            "prev".equals(safeAction) ||
            "exit".equals(safeAction);
        // Names outside the list return an error and nothing is posted.
        if (!allowed){
            return "{\"queued\":false,\"error\":\"action_not_allowed\"}";
        }
        // Every action runs on the main thread here, including pause, resume and toggle, which the
        // direct bridge methods call on the calling thread.
        mainHandler.post(() -> {
            try{
                if ("home".equals(safeAction)){
                    maina.show_home();
                }else if ("login".equals(safeAction)){
                    maina.show_login();
                }else if ("live".equals(safeAction)){
                    maina.show_live(true, "playlist");
                }else if ("player".equals(safeAction)){
                    maina.show_player(false);
                }else if ("playlist_player".equals(safeAction) || "player_items".equals(safeAction)){
                    maina.show_player_category_and_playlist(true);
                }else if ("stop".equals(safeAction)){
                    maina.stop_playing();
                }else if ("pause".equals(safeAction)){
                    maina.webPausePlayback();
                }else if ("resume".equals(safeAction)){
                    maina.webResumePlayback();
                }else if ("toggle".equals(safeAction)){
                    maina.webTogglePlayback();
                }else if ("retry".equals(safeAction)){
                    maina.retryLastOperation();
                }else if ("retry_config".equals(safeAction)){
                    maina.retryConfigLoading();
                }else if ("retry_login".equals(safeAction)){
                    maina.retryLastLogin();
                }else if ("refresh_settings".equals(safeAction)){
                    maina.webRefreshSettings();
                }else if ("hide_webview".equals(safeAction)){
                    maina.hide_webview();
                }else if ("show_loader".equals(safeAction)){
                    maina.show_loader();
                }else if ("hide_loader".equals(safeAction)){
                    maina.hide_loader();
                }else if ("clear_cache".equals(safeAction)){
                    maina.clear_cache();
                }else if ("hide_status_bar".equals(safeAction)){
                    maina.hide_status_bar();
                }else if ("show_status_bar".equals(safeAction)){
                    maina.show_status_bar();
                }else if ("hide_navigation_bar".equals(safeAction)){
                    maina.hide_navigation_bar();
                }else if ("show_navigation_bar".equals(safeAction)){
                    maina.show_navigation_bar();
                }else if ("next".equals(safeAction)){
                    maina.select_down_playlist_player();
                }else if ("prev".equals(safeAction)){
                    maina.select_up_playlist_player();
                }else if ("exit".equals(safeAction)){
                    maina.ask_exit();
                }
            }catch(Throwable ignored){}
        });
        // Returned before the action runs; errors thrown by the action are swallowed and never
        // reach the caller.
        return "{\"queued\":true}";
    }
}
