package com.player.bayos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;
import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs of issue 6: playback, player controls, in-player lists, favourites, lifecycle (the watchdog: WatchdogTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlaybackTest {
    PlayerActivity a;
    ValueCallback<String> answered;

    @After public void release() { if (a != null) a.releasePlayer(); }

    /** Launched against the stub, config loaded, then behind the activation check at home with the home page's clicks enabled. */
    static PlayerActivity home() {
        PlayerActivity a = AppHarness.home();
        assertTrue(AppHarness.until(() -> a.webview_home_inited, 3000));
        return a;
    }

    /** The page's part of live_verify / vod_verify: answers the app's newest evaluateJavascript with the URL it passed (no redirect). */
    static String pageVerifies(PlayerActivity a) throws Exception {
        String js = shadowOf(a.webViewHome).getLastEvaluatedJavascript();
        String url = new JSONArray("[" + js.substring(js.indexOf(",") + 1, js.lastIndexOf(")")) + "]").getString(0);
        shadowOf(a.webViewHome).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + url + "\"");
        return url;
    }

    static boolean ready() { return PlayerActivity.player != null && PlayerActivity.player.getPlaybackState() == Player.STATE_READY; }

    private boolean served(String path) { return AppHarness.stub().log().contains(path); }

    /** Home → "News" (category 1) → tap its first channel; the page answers live_verify; ExoPlayer plays. */
    private void playNews() throws Exception {
        a = home();
        a.click_home_item(0, 1, "live");
        assertTrue(AppHarness.until(() -> a.array_playlist_model != null && a.array_playlist_model.size() > 1, 5000));
        a.gridview_playlist_live.performItemClick(null, 0, 0);
        AppHarness.run(200);
        pageVerifies(a);
        assertTrue(AppHarness.until(PlaybackTest::ready, 8000));
    }

    @Test public void liveChannelPlaysInExoPlayerOrTheWebPlayer() throws Exception {
        playNews();
        assertTrue(served("/live/stubuser/stubpass/101.ts"));
        assertEquals("player", PlayerActivity.current_context);
        assertEquals("Playing Stub News 24", ShadowToast.getTextOfLatestToast());

        // web player on (the page's enable_web_player), panel user "bayos": the stored key is the password
        ((WebAppInterface) shadowOf(a.webViewHome).getJavascriptInterface("AndroidHome")).enable_web_player();
        a.default_username = "bayos";
        a.fileputcontents("userkey", "key42");
        a.findViewById(R.id.exo_playlist).performClick();                // the player's channel list, searched down to one channel
        AppHarness.run(300);
        ((android.widget.EditText) a.findViewById(R.id.playlist_player_search_view)).setText("stub");
        AppHarness.run(300);
        a.show_live(true, "playlist");
        a.gridview_playlist_live.performItemClick(null, 1, 1);
        AppHarness.run(200);
        String url = pageVerifies(a);
        AppHarness.run(500);
        assertTrue(url.endsWith("/live/bayos/key42/102.ts"));
        assertEquals("https://webplayer.example/player.php?url=" + android.net.Uri.encode(url), shadowOf(a.webViewSettings).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.video_view).getVisibility());
    }

    /** Movie details' "watch now" → play_vod → the movie URL with its extension; leaving the app saves and releases,
     *  coming back rebuilds the player at the saved position and replays; destroy tears down. */
    @Test public void movieResumesWhereItWasLeft() throws Exception {
        a = home();
        a.current_category_type = "movies"; // what the movie details screen holds (issue 5's part)
        a.last_stream_id = "201";
        a.last_stream_extension = "mp4";
        a.last_title_player = "The Long Chase";
        a.findViewById(R.id.vod_info_watch_now).performClick();
        pageVerifies(a);
        assertTrue(AppHarness.until(PlaybackTest::ready, 8000));
        assertTrue(served("/movie/stubuser/stubpass/201.mp4"));

        PlayerActivity.player.pause();
        PlayerActivity.player.seekTo(2500);
        AppHarness.until(() -> ready() && PlayerActivity.player.getCurrentPosition() == 2500, 3000);
        android.app.Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnUserLeaving(a);
        in.callActivityOnPause(a);   // saves
        in.callActivityOnStop(a);    // releases
        assertNull(PlayerActivity.player);
        in.callActivityOnRestart(a);
        in.callActivityOnStart(a);   // rebuilds the player at the saved position
        assertTrue(AppHarness.until(PlaybackTest::ready, 8000));
        assertEquals(2500, PlayerActivity.player.getCurrentPosition(), 300);
        ValueCallback<String> before = shadowOf(a.webViewHome).getLastEvaluatedJavascriptCallback();
        in.callActivityOnResume(a);  // back from another app: replays
        assertTrue(AppHarness.until(() -> shadowOf(a.webViewHome).getLastEvaluatedJavascriptCallback() != before, 2000));
        assertTrue(shadowOf(a.webViewHome).getLastEvaluatedJavascript().startsWith("window.vod_verify("));

        in.callActivityOnPause(a);
        in.callActivityOnStop(a);
        in.callActivityOnDestroy(a);
        assertNull(a.webViewHome);
        assertNull(a.webViewSettings);
    }

    /** Play/pause (button, media keys), seek keys, aspect-ratio cycle with its text, volume, cast, back to the details. */
    @Test public void playerControls() throws Exception {
        a = home();
        a.current_category_type = "movies";
        a.last_stream_id = "203";
        a.last_stream_extension = "mp4";
        a.last_title_player = "Laugh Lines";
        a.play_vod("");
        pageVerifies(a);
        assertTrue(AppHarness.until(PlaybackTest::ready, 8000));
        Player p = PlayerActivity.player;

        a.findViewById(R.id.exo_play_pause).performClick();
        assertFalse(p.getPlayWhenReady());
        AppHarness.key(a, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(p.getPlayWhenReady());
        AppHarness.key(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(p.getPlayWhenReady());

        p.seekTo(0);
        AppHarness.key(a, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertTrue(p.getCurrentPosition() > 3000);  // +10 s, clamped to the 4 s clip
        AppHarness.key(a, KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(0, p.getCurrentPosition());
        View bar = a.findViewById(R.id.exo_progress);   // the time bar scrubbed (its keys): the player seeks
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        AppHarness.run(1200);
        assertTrue(p.getCurrentPosition() > 0);

        View aspect = a.findViewById(2147483547);
        TextView text = a.findViewById(R.id.exo_error_message);
        aspect.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, a.playerView.getResizeMode());
        assertEquals(a.getString(R.string.video_resize_fit), text.getText().toString());
        aspect.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, a.playerView.getResizeMode());
        aspect.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, a.playerView.getResizeMode());
        assertEquals("STRETCH", text.getText().toString());

        AppHarness.key(a, KeyEvent.KEYCODE_VOLUME_UP);  // the level itself is the device's part (Robolectric's AudioManager keeps it)
        assertTrue(text.getText().toString().startsWith("Volume "));
        text.setText("");                                   // a joystick's RZ axis at full deflection after weaker samples steps the volume
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] rz = {new MotionEvent.PointerCoords()};
        rz[0].setAxisValue(MotionEvent.AXIS_RZ, -0.5f);
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, props, rz, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
        rz[0].setAxisValue(MotionEvent.AXIS_RZ, -1f);
        stick.addBatch(10, rz, 0);
        a.dispatchGenericMotionEvent(stick);
        assertTrue(text.getText().toString().startsWith("Volume "));

        a.findViewById(R.id.exo_cast).performClick();
        assertEquals("No device detected", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.exo_overlay).performClick();   // a tap shows the controller, the next hides it
        AppHarness.run(300);
        assertTrue(PlayerActivity.controllerVisible);
        a.findViewById(R.id.exo_overlay).performClick();
        AppHarness.run(300);
        assertFalse(PlayerActivity.controllerVisible);

        for (int i = 0; i < 2; i++) {                        // media3's settings popup, dismissed, opens again
            a.findViewById(R.id.exo_settings).performClick();
            AppHarness.run(300);
            android.widget.PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.dismiss();
        }

        a.findViewById(R.id.exo_back).performClick();
        AppHarness.run(300);
        assertEquals("vod_info", PlayerActivity.current_context);
    }

    /** Down on live changes channel; OK opens the in-player lists; a tapped category loads; a tapped channel plays; next plays the next one. */
    @Test public void channelChangeAndInPlayerLists() throws Exception {
        a = home();
        a.click_home_item(0, 0, "live");   // "All channels": the categories, then the first one's channels
        assertTrue(AppHarness.until(() -> a.array_playlist_model != null && a.array_playlist_model.size() > 1, 5000));
        a.gridview_playlist_live.performItemClick(null, 0, 0);
        AppHarness.run(200);
        pageVerifies(a);
        String second = PlayerActivity.array_playlist_player_model.get(1).stream_id;
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        pageVerifies(a);
        assertTrue(a.last_media_url.endsWith("/" + second + ".ts"));

        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_categories_player_container).getVisibility());
        int sports = -1;
        for (int i = 0; i < PlayerActivity.array_categories_player_model.size(); i++)
            if (PlayerActivity.array_categories_player_model.get(i).getCategoryId().equals("2")) sports = i;
        AppHarness.run(1500);   // the list parser drops calls within 1.5 s of the last
        a.gridview_categories_player.performItemClick(null, sports, sports);
        assertTrue(AppHarness.until(() -> PlayerActivity.array_playlist_player_model.get(0).stream_id.equals("103"), 5000));

        a.gridview_playlist_player.performItemClick(null, 0, 0);
        pageVerifies(a);
        assertTrue(a.last_media_url.endsWith("/103.ts"));

        a.findViewById(R.id.next).performClick();   // on a touch device the first press asks the folder scope: cancel it
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.run(100);   // the dialog answers; the list selection drops calls within 50 ms of the last
        a.findViewById(R.id.next).performClick();
        pageVerifies(a);
        assertTrue(a.last_media_url.endsWith("/104.ts"));

        AppHarness.run(100);
        a.findViewById(R.id.exo_next).performClick();   // down from the last channel wraps to the first
        assertEquals(0, a.last_playlist_player_position_selected);
    }

    /** A home channel played directly; the player's star, two Rights on live, and a card's star add/remove under the type the lists read. */
    @Test public void favourites() throws Exception {
        a = home();
        a.click_home_item(0, 2, "live");   // "Stub News 24": stream 101 straight to the player
        pageVerifies(a);
        assertTrue(AppHarness.until(PlaybackTest::ready, 8000));
        a.findViewById(R.id.exo_favorite).performClick();
        AppHarness.run(300);
        assertTrue(a.favorite_exist("live", "101"));
        assertEquals("Stub News 24 added to Favorites", ShadowToast.getTextOfLatestToast());

        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(a.favorite_exist("live", "101"));
        assertEquals("Item with id : 101 Deleted", ShadowToast.getTextOfLatestToast());

        a.show_home();
        AppHarness.run(1100);
        a.click_home_item(0, 1, "live");
        assertTrue(AppHarness.until(() -> a.array_playlist_model != null && a.array_playlist_model.size() > 1, 5000));
        AppHarness.run(300);
        a.gridview_playlist_live.getChildAt(1).findViewById(R.id.card_items_grid_favorite).performClick();
        assertTrue(a.favorite_exist("live", "102"));
        AppHarness.run(1500);
        a.load_live_playlist("-1", 0, "MY FAVORITES");
        AppHarness.run(300);
        assertEquals("102", a.array_playlist_model.get(0).stream_id);
    }
}
