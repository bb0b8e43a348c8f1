/*
 * Drives PlayerActivity under Robolectric from launch through config loading, the intro video, the
 * activation check, the login screen and the message page. Each test starts its own StubServer
 * through stubWith, so request counts taken from that stub's log belong to that test alone.
 * stubWith can serve a rewritten copy of config.json from a temp directory, passed to the stub
 * through the stubs.data property only while it starts. Tests wait on last_message and on the
 * stub's log with AppHarness.until, and press the message page's buttons through the "Android"
 * JavaScript interface of the settings WebView. closedPort stands in for a panel server that never
 * answers.
 */
package com.player.bayos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/** Jobs of issue #4 from the start: config load, intro video, activation check, login screen, messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ConfigLoginTest {
    /**
     * awaitRefusal compares with equals, so a network error or any other message keeps it waiting
     * until its 30 s run out.
     */
    private static final String REFUSAL = "error: this key is not activated";
    private StubServer s;

    @After public void stopStub() { if (s != null) s.stop(); }

    /** This test's own stub (its own log), serving stubs/data/ with config.json's each {@code from} replaced by its {@code to}. */
    private StubServer stubWith(String... fromTo) throws IOException {
        // With no pairs the stub starts without a stubs.data override; port 0 lets the system pick
        // a free port, which base() then reports.
        if (fromTo.length == 0) return s = StubServer.start(0);
        String c = Files.readString(Paths.get("stubs/data/config.json"));
        // Pairs are applied in order with String.replace, so every occurrence of each from
        // changes. A from missing from config.json changes nothing and raises no error, and an odd
        // count throws at the last from.
        for (int i = 0; i < fromTo.length; i += 2) c = c.replace(fromTo[i], fromTo[i + 1]);
        Path d = Files.createTempDirectory("stubdata");
        try (java.util.stream.Stream<Path> all = Files.list(Paths.get("stubs/data"))) {
            // Every other file is linked rather than copied, so the temp directory matches
            // stubs/data except for config.json.
            for (Path f : (Iterable<Path>) all::iterator) if (!f.endsWith("config.json")) Files.createSymbolicLink(d.resolve(f.getFileName()), f.toAbsolutePath());
        }
        Files.writeString(d.resolve("config.json"), c);
        // Cleared in finally once start returns, so stubs started later, including AppHarness's
        // shared one, do not pick up this directory.
        System.setProperty("stubs.data", d.toString());
        try { return s = StubServer.start(0); } finally { System.clearProperty("stubs.data"); }
    }

    private static String closedPort() throws IOException {
        // The socket is closed on leaving the try, so the returned URL points at a port nothing
        // listens on.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) { return "http://127.0.0.1:" + s.getLocalPort() + "/"; }
    }

    /**
     * A substring count: "check_key=" counts every check, while "check_key=KEY42&" counts only
     * that key, since the trailing & keeps a longer key from matching.
     */
    private static long sent(StubServer s, String part) { return s.log().stream().filter(q -> q.contains(part)).count(); }

    private static WebAppInterface bridge(PlayerActivity a) {
        // "Android" is the name the settings WebView's interface is looked up by; the cast fails
        // if that object is not a WebAppInterface.
        return (WebAppInterface) shadowOf((WebView) a.findViewById(R.id.webview_settings)).getJavascriptInterface("Android");
    }

    /**
     * Checks only the view's own visibility, not whether its parents are shown.
     */
    private static boolean shown(PlayerActivity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }

    private static void awaitRefusal(PlayerActivity a) {
        assertTrue("refusal shown", AppHarness.until(() -> REFUSAL.equals(a.last_message), 30000));
    }

    // Job 1: the config from the panel server is applied (rows, main_server, theme, layout, backgrounds) and cached.
    @Test public void configFromStubIsAppliedAndCached() throws IOException {
        stubWith();
        PlayerActivity a = AppHarness.launch(s.base());
        awaitRefusal(a);
        ImageView login = a.findViewById(R.id.bgapp_image_login);
        assertTrue("backgrounds loaded", AppHarness.until(() -> login.getDrawable() != null, 30000));
        assertEquals(9, a.home_menu.length());
        assertEquals("Live TV", ((TextView) a.get_view_by_name("scrollview_item_title_0")).getText().toString());
        assertEquals(s.base().replaceAll("/$", ""), a.default_server);
        assertEquals("pause", a.action_on_leave_player);
        assertTrue(a.show_recent_added);
        // The mdpi qualifier gives a density of 1, so the theme's size comes back as 20 pixels.
        assertEquals(20f, ((TextView) a.findViewById(R.id.playlist_live_title)).getTextSize(), 0.01f);
        assertNotNull(((ImageView) a.findViewById(R.id.bgapp_image_home)).getDrawable());
        assertTrue(sent(s, "/img/bg_login.png") > 0);
        // The cache stores the config text with the served spacing, which is why the key and value
        // are matched with a space after the colon.
        assertTrue(a.filegetcontents("user_config").contains("\"default_username\": \"stubuser\""));
    }

    // Job 1, a config without a theme still themes its layouts and builds the home rows; with more rows than
    // the home shows, moving down past the last shown row goes to the top icons.
    @Test public void configWithoutThemeAndWithMoreRowsThanShown() throws IOException {
        // The row ends in a comma, so copies inserted right after the opening bracket keep the
        // array valid: 13 copies plus the 9 served rows give the 22 checked below.
        String row = "[{\"title\": \"More\", \"type\": \"live\", \"menu_icon\": \"\", \"menu_icon_bg\": \"\", \"menu_video\": \"\", \"items\": [{\"title\": \"x\", "
            + "\"type_item\": \"live\", \"icon_mipmap\": \"\", \"background_icon\": \"\", \"filter\": \"\", \"background\": \"\", \"background_playlist\": \"\", "
            + "\"server\": \"\", \"username\": \"\", \"password\": \"\", \"category_id\": \"\", \"stream_id\": \"\", \"m3u_plus\": \"\"}]}],";
        // Renaming the theme key means the app finds no theme object at all.
        stubWith("\"theme\": {", "\"theme_unused\": {", "\"home_menu\": [", "\"home_menu\": [" + row.repeat(13));
        PlayerActivity a = AppHarness.launch(s.base());
        assertTrue("home rows built", AppHarness.until(() -> a.home_menu_inited && a.last_message.contains("error:"), 30000));
        assertEquals(22, a.home_menu.length());
        assertEquals(20f, ((TextView) a.findViewById(R.id.playlist_live_title)).getTextSize(), 0.01f);
        AppHarness.behindActivation(a);
        AppHarness.run(1500);
        // Twenty-one presses from row 0 would still be inside the 22 rows if each row took the
        // selection in turn; ending on the top icons shows that a press past the last shown row
        // left the rows.
        for (int i = 0; i < 21; i++) AppHarness.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("home_icon_player_layout", a.current_selected_view_name);
    }

    // Job 1, no server answers and nothing cached: the bundled config and its message; Retry loads the config, then checks.
    @Test public void noServerGivesBundledConfigWhoseRetryLoadsAgain() throws IOException {
        stubWith();
        // The stub runs but is not reached, since the harness points config_server and all six
        // backups at the closed port.
        PlayerActivity a = AppHarness.launch(closedPort());
        assertTrue(AppHarness.until(() -> a.last_message.contains("config_unavailable"), 60000));
        AppHarness.run(3000);
        // Three more seconds later the message carries a load_config action for its Retry button.
        assertTrue(a.last_message.contains("\"action\":\"load_config\""));
        assertEquals(0, a.home_menu.length());
        assertEquals("file:///android_asset/dialog.html", shadowOf((WebView) a.findViewById(R.id.webview_settings)).getLastLoadedUrl());
        // Only config_server is moved to the live stub; the backups still point at the closed
        // port.
        bridge(a).setManagementVariable("config_server", s.base());
        bridge(a).retryConfigLoading();
        awaitRefusal(a);
        assertEquals(9, a.home_menu.length());
        // A single check_key request shows that the retry loaded the config and then ran the check
        // once.
        assertEquals(1, sent(s, "check_key="));
    }

    // Job 1 + job 3, no server answers: the cached copy is used and the check's network failure gives Retry/Exit;
    // a cached config without main_server gives the config error.
    @Test public void noServerUsesCachedConfigAndCheckGivesRetryExit() throws IOException {
        stubWith();
        // This first launch caches the stub's config under user_config for the launches below.
        PlayerActivity a = AppHarness.launch(s.base());
        awaitRefusal(a);
        a.finish();
        PlayerActivity b = AppHarness.launch(closedPort());
        assertTrue(AppHarness.until(() -> b.last_message.contains("login_network"), 60000));
        // Nine rows with no server answering means the cached copy was applied.
        assertEquals(9, b.home_menu.length());
        assertTrue(b.last_message.contains("\"action\":\"checklogin\"") && b.last_message.contains("\"action\":\"exit\""));
        assertFalse(b.logged_success);
        b.finish();
        // Written through b, this cache holds rows but no main_server, which the next launch must
        // read.
        b.fileputcontents("user_config", "{\"home_menu\":[]}");
        PlayerActivity c = AppHarness.launch(closedPort());
        assertTrue(AppHarness.until(() -> c.last_message.contains("Error configs."), 60000));
    }

    // Job 2: the theme's intro plays in the intro VideoView for its duration, then the flow goes on; home videos loop muted.
    @Test public void introPlaysForItsDurationThenTheFlowGoesOn() throws IOException {
        // The stub fills in {{BASE}}, as the URI checked below shows; the intro's duration is cut
        // from 12 to 3.
        stubWith("\"welcome_video_first_url\": \"\"", "\"welcome_video_first_url\": \"{{BASE}}movie/stubuser/stubpass/201.mp4\"",
            "\"welcome_video_first_duration\": 12", "\"welcome_video_first_duration\": 3",
            "\"menu_video\": \"\"", "\"menu_video\": \"{{BASE}}movie/stubuser/stubpass/202.mkv\"");
        PlayerActivity a = AppHarness.launch(s.base());
        VideoView v = a.findViewById(R.id.myvideoview_intro);
        assertTrue(AppHarness.until(() -> shadowOf(v).getVideoURIString() != null, 30000));
        assertEquals(s.base() + "movie/stubuser/stubpass/201.mp4", shadowOf(v).getVideoURIString());
        // Four seconds of looper time pass, yet the intro still shows and no check has been sent:
        // the check waits for the intro to end.
        AppHarness.run(4000);
        assertTrue("intro still showing", shown(a, R.id.layout_video_vod) && shown(a, R.id.myvideoview_intro));
        assertEquals(0, sent(s, "check_key="));
        awaitRefusal(a);
        assertTrue(a.video_intro_is_ended);
        assertFalse(shown(a, R.id.myvideoview_intro));
        AppHarness.run(600);
        // Going on behind the check lets the home screen load its row video into the same
        // VideoView.
        AppHarness.behindActivation(a);
        assertEquals(s.base() + "movie/stubuser/stubpass/202.mkv", shadowOf(v).getVideoURIString());
        // A fresh MediaPlayer handed to the VideoView's prepared listener shows what the app sets
        // on prepare: looping on and left volume zero.
        MediaPlayer mp = new MediaPlayer();
        shadowOf(v).getOnPreparedListener().onPrepared(mp);
        assertTrue(mp.isLooping());
        assertEquals(0f, shadowOf(mp).getLeftVolume(), 0f);
        mp.release();
    }

    // Job 3 and job 5: at start the device id goes to the check, the stub refuses, the message page shows the refusal;
    // its buttons reach their bridge methods; dismissed, it leaves the login screen; the login button sends the typed key.
    @Test public void checkAtStartIsRefusedAndMessageButtonsReachTheBridge() throws IOException {
        stubWith();
        PlayerActivity a = AppHarness.launch(s.base());
        awaitRefusal(a);
        // The key sent is the ANDROID_ID that AppHarness.launch writes into the settings.
        assertEquals(1, sent(s, "check_key=a1b2c3d4e5f60718&"));
        assertEquals("file:///android_asset/dialog.html", shadowOf((WebView) a.findViewById(R.id.webview_settings)).getLastLoadedUrl());
        WebAppInterface page = bridge(a);
        assertEquals(REFUSAL, page.getMessage());
        AppHarness.run(3500);
        page.retryLogin();
        assertTrue(AppHarness.until(() -> sent(s, "check_key=a1b2c3d4e5f60718&") == 2, 30000));
        // Snapshot of config requests so far, so the wait below needs exactly one more after
        // retryConfigLoading.
        long configs = sent(s, "config3.php?version=");
        page.retryConfigLoading();
        assertTrue(AppHarness.until(() -> sent(s, "config3.php?version=") == configs + 1, 30000));
        AppHarness.run(3500);
        page.exit();
        AppHarness.run(100);
        // exit() only opens a confirmation dialog; dismissing it keeps the activity running for
        // the steps below.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        page.dismissMessage();
        AppHarness.run(1000);
        assertTrue(shown(a, R.id.layout_login));
        assertFalse(shown(a, R.id.layout_settings));
        assertEquals("login", PlayerActivity.current_context);
        ((EditText) a.findViewById(R.id.login_username_text)).setText("KEY42");
        // Cleared so awaitRefusal waits for the refusal of this click rather than finding the
        // earlier one.
        a.last_message = "";
        a.findViewById(R.id.layout_login_button).performClick();
        awaitRefusal(a);
        assertEquals(1, sent(s, "check_key=KEY42&"));
        assertFalse(a.logged_success);
    }

    // Job 3: OK in the key field sends the key; OK on an empty field gives the app's prompt and sends nothing.
    @Test public void okInKeyFieldSendsKeyAndEmptyKeyPrompts() throws IOException {
        stubWith();
        PlayerActivity a = AppHarness.launch(s.base());
        awaitRefusal(a);
        bridge(a).dismissMessage();
        EditText key = a.findViewById(R.id.login_username_text);
        assertTrue("key field focused", AppHarness.until(key::hasFocus, 20000));
        key.setText("KEY7");
        // Cleared so that the refusal awaited next comes from this key.
        a.last_message = "";
        // Only ACTION_DOWN is dispatched, so the key field acts on the press itself.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitRefusal(a);
        assertEquals(1, sent(s, "check_key=KEY7&"));
        AppHarness.run(3500);
        bridge(a).dismissMessage();
        AppHarness.run(1000);
        // Snapshot so the assertion below shows the empty key sent no request.
        long checks = sent(s, "check_key=");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHarness.run(1000);
        assertEquals("Insert a valid key and click Ok or Enter", ShadowToast.getTextOfLatestToast());
        assertEquals(checks, sent(s, "check_key="));
    }

    // Job 4: the login screen with its background, the key field focused and selected, and its icons.
    @Test public void loginScreenAndItsIcons() throws IOException {
        stubWith("\"default_contact_url\": \"\"", "\"default_contact_url\": \"{{BASE}}contact\"");
        PlayerActivity a = AppHarness.launch(s.base());
        awaitRefusal(a);
        bridge(a).dismissMessage();
        EditText key = a.findViewById(R.id.login_username_text);
        assertTrue("key field focused", AppHarness.until(key::hasFocus, 20000));
        assertEquals("login_username_text", a.current_selected_view_name);
        assertTrue(shown(a, R.id.layout_login) && shown(a, R.id.layout_bgapp_image_login));
        assertNotNull(((ImageView) a.findViewById(R.id.bgapp_image_login)).getDrawable());
        a.findViewById(R.id.layout_login_icon_whatsapp).performClick();
        // The WhatsApp icon starts an ACTION_VIEW intent on the config's contact URL.
        Intent contact = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(s.base() + "contact", contact.getDataString());
        a.findViewById(R.id.layout_login_bottom_icon_exit).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        a.findViewById(R.id.layout_login_bottom_icon_settings).performClick();
        AppHarness.run(500);
        assertTrue(shown(a, R.id.layout_settings));
        // The settings page loads from the stub's settings.php with query parameters after it.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webview_settings)).getLastLoadedUrl().startsWith(s.base() + "settings.php?"));
    }
}
