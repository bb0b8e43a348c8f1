/*
 * Drives PlayerActivity under Robolectric on a landscape 960x540 screen and checks four things:
 * the settings WebView, the JavaScript objects that the settings and home WebViews expose, the
 * remote management entry points, and the APK update path. Each test starts from a home screen
 * built by AppHarness. It then clicks real views or calls WebAppInterface methods directly. Before
 * asserting, it advances app time with AppHarness.run or polls with AppHarness.until, because the
 * checked effects only show up after that time passes. The static helpers fetch a URL, read the
 * latest dialog's title, build an installer resolve entry and look up the settings bridge.
 */
package com.player.bayos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.FutureTask;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings page, the JavaScript bridge, remote management and the app update, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsBridgeTest {

    /**
     * Reads the whole response body as one string: the \A delimiter matches only at the start of
     * input, so next() returns everything up to the end of the stream, and an empty body makes
     * next() throw.
     */
    private static String fetch(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) { return s.useDelimiter("\\A").next(); }
    }

    /**
     * Returns the latest dialog's title as text, or null when no dialog has been shown; the cast
     * throws if the latest dialog is not an AlertDialog.
     */
    private static String dialogTitle() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getTitle());
    }

    /**
     * Builds a ResolveInfo naming an installer activity, so that once it is registered with the
     * shadow package manager, an APK view intent resolves as it would on a device with an
     * installer app.
     */
    private static android.content.pm.ResolveInfo installer() {
        android.content.pm.ResolveInfo r = new android.content.pm.ResolveInfo();
        r.activityInfo = new android.content.pm.ActivityInfo();
        r.activityInfo.packageName = "com.android.packageinstaller";
        r.activityInfo.name = "InstallStart";
        return r;
    }

    /**
     * Looks up the object the settings WebView registered under the JavaScript name Android; the
     * result is null when nothing is registered under that name.
     */
    private static WebAppInterface settingsBridge(PlayerActivity a) {
        return (WebAppInterface) shadowOf((WebView) a.findViewById(R.id.webview_settings)).getJavascriptInterface("Android");
    }

    @Test public void settingsPageOpensFromTheIconsAndBackReturnsHome() throws Exception {
        PlayerActivity a = AppHarness.home();
        a.findViewById(R.id.home_icon_setting).performClick();
        AppHarness.run(300);
        WebView w = a.findViewById(R.id.webview_settings);
        assertEquals("settings", PlayerActivity.current_context);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_settings).getVisibility());
        String url = shadowOf(w).getLastLoadedUrl();
        // The settings URL must carry the device uid and the value of get_mac_user() as query
        // parameters; only the prefix is checked, so more parameters may follow.
        assertTrue(url, url.startsWith(AppHarness.stub().base() + "settings.php?uid=a1b2c3d4e5f60718&macuser=" + a.get_mac_user()));
        // Fetching the same URL shows the server put the uid into a table cell, so the parameter
        // reached it.
        assertTrue("the page the stub serves", fetch(url).contains("<td>a1b2c3d4e5f60718</td>"));
        assertNotNull("the page's bridge", settingsBridge(a));

        // Back must hide the layout completely (GONE rather than INVISIBLE) and restore the home
        // context.
        AppHarness.key(a, KeyEvent.KEYCODE_BACK);
        assertEquals("home", PlayerActivity.current_context);
        assertEquals(View.GONE, a.findViewById(R.id.layout_settings).getVisibility());

        // The second round leaves settings through the on-screen back button instead of the key,
        // with 600 ms of app time around each step.
        AppHarness.run(600);
        a.findViewById(R.id.home_icon_setting).performClick();
        AppHarness.run(600);
        a.findViewById(R.id.bottom_setting_back).performClick();
        AppHarness.run(300);
        assertEquals("home", PlayerActivity.current_context);

        // Settings can also be reached from the login screen, which the account icon opens.
        a.findViewById(R.id.home_icon_account).performClick();
        AppHarness.run(300);
        assertEquals("login", PlayerActivity.current_context);
        a.findViewById(R.id.layout_login_bottom_icon_settings).performClick();
        AppHarness.run(300);
        assertEquals("settings", PlayerActivity.current_context);
    }

    @Test public void bridgeMethodsDoWhatTheySay() throws Exception {
        PlayerActivity a = AppHarness.home();
        WebAppInterface home = (WebAppInterface) shadowOf((WebView) a.findViewById(R.id.home_webview)).getJavascriptInterface("AndroidHome");
        // playback control and player state, from the home page
        String live = AppHarness.stub().base() + "live/stubuser/stubpass/101.ts";
        // play only hands the URL to the page, and playback starts once the page's live_verify
        // answer is fed back below.
        home.play(live);
        AppHarness.run(100);
        // the page's part: home2.php's live_verify answers with the URL to play
        shadowOf((WebView) a.findViewById(R.id.home_webview)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + live + "\"");
        // Waits up to 8 s of app time for the player to reach STATE_READY on the served TS stream.
        assertTrue(AppHarness.until(() -> PlayerActivity.player != null && PlayerActivity.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY, 8000));
        assertEquals(live, new JSONObject(home.getPlayerState()).getString("url"));
        assertEquals(live, home.getCurrentTrackUrl());
        // getCurrentTrackInfo is called off the test thread, and the test polls for up to 5 s
        // until it finishes.
        FutureTask<String> info = new FutureTask<>(home::getCurrentTrackInfo);
        new Thread(info).start();                                          // the page calls in on the bridge's own thread
        assertTrue(AppHarness.until(info::isDone, 5000));
        JSONObject track = new JSONObject(info.get());
        assertEquals(live, track.getString("playbackUrl"));
        assertTrue(track.getBoolean("playing"));
        assertTrue(track.has("position") && track.has("duration"));
        home.pause();
        AppHarness.run(100);
        assertFalse(PlayerActivity.player.getPlayWhenReady());
        // togglePlayback after pause resumes play; setVolume takes a percentage, so 30 becomes 0.3
        // on the player.
        home.togglePlayback();
        home.setVolume(30);
        AppHarness.run(100);
        assertTrue(PlayerActivity.player.getPlayWhenReady());
        assertEquals(0.3f, PlayerActivity.player.getVolume(), 0.001);
        // stop releases the player and leaves the static field null.
        home.stop();
        AppHarness.run(100);
        assertNull(PlayerActivity.player);
        home.show_home();
        AppHarness.run(600);
        // messages
        home.alert("{\"message\":\"hi\"}");
        AppHarness.run(300);
        WebAppInterface b = settingsBridge(a);
        assertEquals("{\"message\":\"hi\"}", b.getAlert());
        assertEquals("file:///android_asset/dialog.html", shadowOf((WebView) a.findViewById(R.id.webview_settings)).getLastLoadedUrl());
        // Dismissing the message returns to the screen that was showing before, here home.
        b.dismissMessage();
        AppHarness.run(300);
        assertEquals("home", b.getContext());
        // device and account info
        JSONObject acc = new JSONObject(b.getAccountInfo());
        assertEquals("a1b2c3d4e5f60718", acc.getString("deviceId"));
        // player state
        assertEquals("home", new JSONObject(b.getPlayerState()).getString("context"));
        // screen moves and keys
        b.show_login();
        AppHarness.run(300);
        assertEquals("login", b.getContext());
        b.show_home();
        AppHarness.run(600);
        assertEquals("home", b.getContext());
        // login and retries: the key check stays refused by the stub
        b.update_password("pw2");
        b.retryLogin();
        AppHarness.run(300);
        assertEquals("pw2", a.default_password);
        assertTrue(AppHarness.until(() -> AppHarness.stub().log().stream().filter(r -> r.startsWith("/config3.php?check_key=")).count() >= 2, 5000));
        // Lets 3 more seconds of app time pass after the refused checks before home is requested
        // again.
        AppHarness.run(3000);
        b.show_home();
        AppHarness.run(600);
        // native view changes
        b.click("home_icon_setting");
        AppHarness.run(300);
        assertEquals("settings", b.getContext());
        b.hideSettings();
        b.show_home();
        AppHarness.run(600);
        // hide, show and apply_theme take id names; apply_theme reads the named view's entry from
        // the JSON and applies its opacity, 0.5 here, as the view's alpha.
        b.hide("home_icon_exit");
        AppHarness.run(100);
        assertEquals(View.GONE, a.findViewById(R.id.home_icon_exit).getVisibility());
        b.show("home_icon_exit");
        b.apply_theme("home_icon_exit", "{\"home_icon_exit\":{\"opacity\":\"0.5\"}}");
        AppHarness.run(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_icon_exit).getVisibility());
        assertEquals(0.5f, a.findViewById(R.id.home_icon_exit).getAlpha(), 0.01);
        // settings helpers
        b.set_default_click_sound("raw/click");
        assertEquals("raw/click", a.default_click_sound_source);
        // file and URL helpers
        b.file_put_contents("bridge_note", "written");
        assertEquals("written", b.file_get_contents("bridge_note"));
        assertTrue(b.url_get_contents(AppHarness.stub().base() + "settings.php?uid=u1").contains("<td>u1</td>"));
        assertEquals(AppHarness.stub().base() + "img/bg_app.png", b.get_final_link(AppHarness.stub().base() + "img/bg_app.png"));
        // page helpers
        b.retryPage(AppHarness.stub().base() + "settings.php?uid=again");
        AppHarness.run(100);
        assertEquals(AppHarness.stub().base() + "settings.php?uid=again", shadowOf((WebView) a.findViewById(R.id.webview_settings)).getLastLoadedUrl());
        b.openUrl("http://127.0.0.1/help");
        AppHarness.run(100);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/help", view.getDataString());
    }

    @Test public void managementRepointsTheConfigServerAndChecksValues() throws Exception {
        // The first launch points at an address that gives no config, so it ends with the
        // config_unavailable message and no loaded config, which is the state management then
        // recovers from.
        PlayerActivity a = AppHarness.launch("http://127.0.0.1:9/");
        assertTrue(AppHarness.until(() -> a.last_message.contains("config_unavailable"), 20000));
        WebAppInterface m = (WebAppInterface) shadowOf((WebView) a.findViewById(R.id.home_webview)).getJavascriptInterface("AndroidHome");
        assertFalse(a.config_is_loaded);
        // Setters and actions answer {"queued":true} at once and the work finishes later, which is
        // why the test polls config_is_loaded.
        assertEquals("{\"queued\":true}", m.setManagementVariable("config_server", AppHarness.stub().base()));
        assertEquals("{\"queued\":true}", m.runManagementAction("retry_config", ""));
        assertTrue(AppHarness.until(() -> a.config_is_loaded, 10000));
        assertEquals(AppHarness.stub().base(), m.getManagementVariable("config_server"));
        // A config3.php?version= request in the server log shows the config came from the newly
        // set server.
        assertTrue(AppHarness.stub().log().stream().anyMatch(r -> r.startsWith("/config3.php?version=")));
        JSONObject st = new JSONObject(m.getManagementState());
        assertTrue(st.getBoolean("configLoaded"));
        assertEquals("stubuser", st.getString("username"));
        assertTrue(m.getManagementActions().contains("\"retry_config\""));

        // Each rejected input returns a JSON error naming the rule it broke: a non-http scheme,
        // 101 for a volume, a non-number, a non-boolean, a javascript: background, a read-only or
        // unknown key, and an action that is not allowed.
        assertTrue(m.setManagementVariable("config_server", "ftp://x/").contains("invalid_url"));
        assertTrue(m.setManagementVariable("volume_click_sound", "101").contains("out_of_range"));
        assertTrue(m.setManagementVariable("volume_click_sound", "loud").contains("invalid_number"));
        assertTrue(m.setManagementVariable("enable_epg", "yes").contains("invalid_boolean"));
        assertTrue(m.setManagementVariable("background_home", "javascript:x").contains("invalid_background_source"));
        assertTrue(m.setManagementVariable("app_version", "1").contains("read_only_or_unknown"));
        assertTrue(m.runManagementAction("rm -rf", "").contains("action_not_allowed"));
        // Valid values are queued and read back normalized: 45 stays 45, and FALSE comes back as
        // lowercase false.
        assertEquals("{\"queued\":true}", m.setManagementVariable("volume_click_sound", "45"));
        assertEquals("{\"queued\":true}", m.setManagementVariable("enable_epg", "FALSE"));
        AppHarness.run(100);
        assertEquals("45", m.getManagementVariable("volume_click_sound"));
        assertEquals("false", m.getManagementVariable("enable_epg"));
    }

    @Test public void updateDownloadsChecksAndInstalls() throws Exception {
        PlayerActivity a = AppHarness.home();
        a.findViewById(R.id.home_icon_setting).performClick();
        AppHarness.run(300);
        WebAppInterface b = settingsBridge(a);
        // ask_update shows a confirmation quoting the offered version, and accepting it downloads
        // the APK into update_apks under the cache directory.
        b.ask_update(AppHarness.stub().base() + "update.apk", "19.0");
        AppHarness.run(100);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("19.0"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File apk = new File(a.getCacheDir(), "update_apks/update.apk");
        // Without install permission the app shows the "Permission requise" dialog, and by then
        // the file has been written.
        assertTrue("permission dialog", AppHarness.until(() -> "Permission requise".equals(dialogTitle()), 20000));
        assertTrue(apk.length() > 0);

        // Granting the permission and going through pause and resume lets the app continue the
        // pending install, which opens exactly one PackageInstaller session.
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        a.onPause(); // the user comes back from the system settings
        a.onResume();
        AppHarness.run(300);
        PackageInstaller pi = a.getPackageManager().getPackageInstaller();
        assertEquals(1, pi.getAllSessions().size());
        // the device's part: the installer asks the user to confirm, through the session's status receiver
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        Intent status = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm);
        Application app = RuntimeEnvironment.getApplication();
        // UpdateResultReceiver must start the confirm intent carried in EXTRA_INTENT with
        // FLAG_ACTIVITY_NEW_TASK, because the activity is started from the application context
        // rather than from an activity.
        app.sendBroadcast(status.setClass(app, UpdateResultReceiver.class));
        AppHarness.run(100);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // with an installer app on the device: the FileProvider URI goes to it
        Intent viewApk = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://com.player.bayos.fileprovider/update_apks/update.apk"), "application/vnd.android.package-archive");
        // With an installer that can resolve the intent, load_update ends in an ACTION_VIEW
        // carrying the FileProvider content URI, the APK MIME type and a read grant.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(viewApk, installer());
        b.load_update(AppHarness.stub().base() + "update.apk");
        assertTrue(AppHarness.until(() -> shadowOf(a).peekNextStartedActivity() != null, 20000));
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(viewApk.getData(), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A file the server does not have returns 404, which shows up as the failure dialog with
        // the HTTP code in its message.
        b.load_update(AppHarness.stub().base() + "missing.apk");
        assertTrue("error dialog", AppHarness.until(() -> "Échec de la mise à jour".equals(dialogTitle()), 10000));
        assertEquals("Erreur HTTP 404", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test public void updatePromptWithoutItsVersion() throws Exception {
        PlayerActivity a = AppHarness.home();
        a.findViewById(R.id.home_icon_setting).performClick();
        AppHarness.run(300);
        // A null version must produce no prompt at all and leave the settings screen in place.
        settingsBridge(a).ask_update(AppHarness.stub().base() + "update.apk", null);   // a page that leaves out the version
        AppHarness.run(100);
        assertNull("no prompt", ShadowDialog.getLatestDialog());
        assertEquals("settings", PlayerActivity.current_context);
    }
}
