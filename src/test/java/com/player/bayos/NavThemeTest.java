/*
 * Robolectric tests that run PlayerActivity at a fixed 960x540 landscape mdpi size against the
 * AppHarness stub server. They cover remote-key moves between contexts, config-driven sizes,
 * colours and selection looks, home row scrolling, files kept in the app's files directory, the
 * click sound, Picasso loading and cache clearing, the quick icons and media handed in from other
 * apps. Each test starts from AppHarness.home() and checks the static
 * PlayerActivity.current_context or view state after each key or click. The bridge helper lets a
 * test make the calls the home page would make.
 */
package com.player.bayos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.util.Collections;
import org.json.JSONArray;
import com.squareup.picasso.Picasso;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Remote-control navigation, the server-driven theme, local data, click sound, images and the quick icons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class NavThemeTest {

    /**
     * Reads, through the WebView shadow, the object registered on home_webview under the
     * JavaScript name "AndroidHome", so tests can call WebAppInterface methods directly.
     */
    private static WebAppInterface bridge(PlayerActivity a) {
        return (WebAppInterface) shadowOf((WebView) a.findViewById(R.id.home_webview)).getJavascriptInterface("AndroidHome");
    }

    /**
     * Every step starts from the state the previous step left, so reordering or removing a key
     * press changes where the later assertions land.
     */
    @Test public void remoteKeysMoveAcrossContexts() {
        PlayerActivity a = AppHarness.home();
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        // home_menu_line[0] is the item index in the first row: Right moves it from 0 to 1 and
        // Left brings it back to 0.
        assertEquals(1, a.home_menu_line[0]);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, a.home_menu_line[0]);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        // home_menu_line_number is the row index. Down moves from row 0 to row 1, so the first Up
        // below returns to row 0.
        assertEquals(1, a.home_menu_line_number);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_UP);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_UP);                              // above the first row: the top icons
        assertEquals("home_icon_player_layout", a.current_selected_view_name);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_DOWN);                            // the config's down_context: back to the rows
        assertEquals("", a.current_selected_view_name);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 4; i++) AppHarness.key(a, KeyEvent.KEYCODE_DPAD_RIGHT); // the config's right_layout, icon to icon
        assertEquals("home_icon_setting", a.current_selected_view_name);
        AppHarness.key(a, KeyEvent.KEYCODE_ENTER);
        assertEquals("settings", PlayerActivity.current_context);
        AppHarness.key(a, KeyEvent.KEYCODE_BACK);
        assertEquals("home", PlayerActivity.current_context);
        AppHarness.run(600);
        AppHarness.key(a, KeyEvent.KEYCODE_ENTER);                                 // the first home item: all live channels
        // The playlist context is reached asynchronously, so the check waits up to 5000 ms instead
        // of asserting straight after the key.
        assertTrue(AppHarness.until(() -> "playlist".equals(PlayerActivity.current_context), 5000));
        AppHarness.run(1000);
        AppHarness.key(a, KeyEvent.KEYCODE_BACK);
        // Playlist and categories are two levels, so two Back presses are needed to reach home.
        assertEquals("categories", PlayerActivity.current_context);
        AppHarness.run(300);
        AppHarness.key(a, KeyEvent.KEYCODE_BACK);
        assertEquals("home", PlayerActivity.current_context);
        // infobar_navigable is forced on here. Pressing Down once per home category row then moves
        // past the last row into the infobar.
        a.infobar_navigable = true;
        for (int i = 0; i < a.home_menu_nb_categories; i++) AppHarness.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("infobar", PlayerActivity.current_context);
        AppHarness.run(300);
        AppHarness.key(a, KeyEvent.KEYCODE_BACK);
        assertEquals("home", PlayerActivity.current_context);
        a.findViewById(R.id.home_icon_account).performClick();
        AppHarness.run(600);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_DOWN);                            // login: any key selects the key field
        assertEquals("login", PlayerActivity.current_context);
        assertEquals("login_username_text", a.current_selected_view_name);
    }

    @Test public void configLayoutAndSelectionThemesApply() {
        PlayerActivity a = AppHarness.home();
        TextView title = a.findViewById(R.id.playlist_live_title);
        // At mdpi the density is 1, so getTextSize in pixels equals the configured size of 20.
        assertEquals(20f, title.getTextSize(), 0.01);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        a.select("home_icon_account", true);
        // Values are read after 500 ms of harness time, so they are the settled result of the
        // selection change.
        AppHarness.run(500);
        assertEquals(1f, a.findViewById(R.id.home_icon_account).getAlpha(), 0.01);
        assertEquals(1.1f, a.findViewById(R.id.home_icon_account).getScaleX(), 0.01);
        a.select("home_icon_setting", true);
        AppHarness.run(500);
        // Selecting another icon puts the account icon back to the unselected look of alpha 0.6
        // and scale 1, while the new icon takes scale 1.1.
        assertEquals(0.6f, a.findViewById(R.id.home_icon_account).getAlpha(), 0.01);
        assertEquals(1f, a.findViewById(R.id.home_icon_account).getScaleX(), 0.01);
        assertEquals(1.1f, a.findViewById(R.id.home_icon_setting).getScaleX(), 0.01);
    }

    /** The title of the home row item under the row's middle. */
    private static String centered(HomeMenuView row) {
        // The row's first child holds one slot view per item. Slot positions are in the row's
        // content coordinates.
        ViewGroup slots = (ViewGroup) row.getChildAt(0);
        // The middle is also put in content coordinates by adding the scroll offset. For example,
        // with scrollX 300 and width 960, middle is 780.
        int middle = row.getScrollX() + row.getWidth() / 2;
        for (int i = 0; i < slots.getChildCount(); i++) {
            View slot = slots.getChildAt(i);
            // Left is inclusive and right is exclusive, so a middle on a shared edge belongs to
            // one slot only. With middle 780, a slot from 700 to 900 matches.
            if (slot.getLeft() <= middle && middle < slot.getRight())
                return ((TextView) slot.findViewById(R.id.id_menu_home_grid_text)).getText().toString();
        }
        // Reached when no slot covers the middle, for example when the row has no children.
        return null;
    }

    @Test public void homeRowKeepsItsItemWhenResized() {
        PlayerActivity a = AppHarness.home();
        HomeMenuView row = a.gridview_home_menu[0];
        for (int i = 0; i < 2; i++) { row.nextItem(); AppHarness.run(300); }
        String shown = centered(row);
        // The width comes from the current measured width minus 120 pixels. requestLayout is
        // needed for the changed LayoutParams to be measured again.
        row.getLayoutParams().width = row.getWidth() - 120;               // the window narrows
        row.requestLayout();
        AppHarness.run(300);
        assertEquals(shown, centered(row));
    }

    /**
     * Wrapping is checked by count: with five items, 15 steps are three full turns.
     */
    @Test public void homeRowStepsWrapWithoutEnd() {
        PlayerActivity a = AppHarness.home();
        HomeMenuView row = a.gridview_home_menu[0];                        // five items
        for (int i = 0; i < 2; i++) { row.nextItem(); AppHarness.run(300); }
        String shown = centered(row);
        // After the first two steps the centred item is the third. Adding 15 gives 17 steps, and
        // 17 mod 5 is 2, so the same item returns to the middle.
        for (int i = 0; i < 15; i++) { row.nextItem(); AppHarness.run(300); }
        assertEquals("fifteen more steps come round to it again", shown, centered(row));
    }

    @Test public void localDataIsStoredInTheAppFiles() throws Exception {
        PlayerActivity a = AppHarness.home();
        String reset = a.get_mac_user();
        // The id is ten lowercase letters or digits. It is kept in the "usermac" file and sent as
        // the macuser parameter of the config3.php request.
        assertTrue(reset, reset.matches("[a-z0-9]{10}"));
        assertEquals(reset, a.filegetcontents("usermac"));
        assertTrue(AppHarness.stub().log().stream().anyMatch(r -> r.startsWith("/config3.php?version=") && r.contains("&macuser=" + reset + "&")));
        assertTrue(a.filegetcontents("user_config").contains("\"home_menu\""));
        // Favourites are kept as records separated by <r>, with fields separated by <c>. Adding
        // 101 a second time leaves a single entry in its first place.
        a.add_favorite("live", "101", "Stub News 24", "i1");
        a.add_favorite("live", "102", "Stub Sport", "i2");
        a.add_favorite("live", "101", "Stub News 24", "i1");
        assertEquals("101<c>Stub News 24<c>i1<r>102<c>Stub Sport<c>i2", a.filegetcontents("favorite_live"));
        // get_favorite turns the stored records into a JSON array whose objects carry stream_id,
        // name and the cover field.
        JSONArray fav = new JSONArray(a.get_favorite("live"));
        assertEquals(2, fav.length());
        assertEquals("101", fav.getJSONObject(0).getString("stream_id"));
        // Deleting 101 leaves 102 at index 0.
        a.del_favorite("live", "101", true);
        assertEquals("102", new JSONArray(a.get_favorite("live")).getJSONObject(0).getString("stream_id"));
        // The quotes in the name must survive the round trip from the stored text to JSON. The
        // cover field is empty here.
        a.add_favorite("live", "103", "Late \"Show\"", "");              // a quote in the name, no cover
        assertEquals("Late \"Show\"", new JSONArray(a.get_favorite("live")).getJSONObject(0).getString("name"));
        WebAppInterface page = bridge(a);
        // The Java literal stores the text Star \ "One", so both the backslash and the quotes must
        // be escaped when get_history builds its JSON. Series records expose series_id.
        page.file_put_contents("history_series", "311<c>Star \\ \"One\"<c>c1<r>301<c>Harbour<c>c2");
        JSONArray hist = new JSONArray(a.get_history("series"));
        assertEquals("311", hist.getJSONObject(0).getString("series_id"));
        assertEquals("Star \\ \"One\"", hist.getJSONObject(0).getString("name"));
        assertEquals(2, hist.length());
        // The space in the stored key must reach the server percent-encoded, as key%201, on the
        // retried config request.
        page.file_put_contents("userkey", "key 1");
        page.retryConfigLoading();
        assertTrue(AppHarness.until(() -> AppHarness.stub().log().stream().anyMatch(r -> r.contains("&userkey=key%201&")), 10000));
    }

    @Test public void keysPlayTheThemeClickSound() {
        PlayerActivity a = AppHarness.home();
        WebAppInterface page = bridge(a);
        String src = AppHarness.stub().base() + "click.ogg";
        // Registers the URL with ShadowMediaPlayer, giving a 100 ms duration and no preparation
        // delay, so the player built for the sound can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.parse(src)), new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        // The create listener captures the shadow of the MediaPlayer the app makes for the click.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> played[0] = shadow);
        page.set_default_click_sound(src);
        page.setManagementVariable("volume_click_sound", "40");
        AppHarness.run(100);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNotNull("a click sound", played[0]);
        // A volume of "40" becomes 0.4, that is 40/100.
        assertEquals(0.4f, played[0].getLeftVolume(), 0.001);
        // A state other than IDLE shows that a source was set on the player and it moved past
        // creation.
        assertNotEquals(ShadowMediaPlayer.State.IDLE, played[0].getState());
    }

    @Test public void imagesLoadFromTheConfigAndCachesEmpty() throws Exception {
        PlayerActivity a = AppHarness.home();
        assertTrue(AppHarness.until(() -> ((ImageView) a.findViewById(R.id.bgapp_image_settings)).getDrawable() != null, 12000));
        assertTrue(AppHarness.stub().log().contains("/img/bg_settings.png"));
        // An empty file placed in img_cache checks that clear_cache deletes the files on disk as
        // well as emptying Picasso's memory cache.
        File img = new File(a.getFilesDir(), "img_cache/x.png");
        img.getParentFile().mkdirs();
        assertTrue(img.createNewFile());
        assertTrue(Picasso.get().getSnapshot().size > 0);
        bridge(a).clear_cache();                                        // the settings page's "Clear image cache"
        assertFalse(img.exists());
        assertEquals("Picasso's memory cache", 0, Picasso.get().getSnapshot().size);
        // Loading another background refills the memory cache, so the check after onTrimMemory can
        // show that TRIM_MEMORY_RUNNING_LOW empties it again.
        bridge(a).setManagementVariable("background_home", AppHarness.stub().base() + "img/bg_movie.png");
        assertTrue(AppHarness.until(() -> Picasso.get().getSnapshot().size > 0, 5000));
        a.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, Picasso.get().getSnapshot().size);
    }

    /**
     * Picasso holds Target objects only weakly. The collections forced between the start and the
     * end of the load check that the background still reaches the icon.
     */
    @Test public void backgroundImageOutlivesACollection() {
        PlayerActivity a = AppHarness.home();
        View icon = a.findViewById(R.id.home_icon_exit);
        bridge(a).apply_theme("home_icon_exit", "{\"home_icon_exit\":{\"background_image\":\"" + AppHarness.stub().base() + "img/bg_login.png?v=2\"}}");
        shadowOf(Looper.getMainLooper()).idle();                           // the load starts
        for (int i = 0; i < 3; i++) System.gc();
        assertTrue(AppHarness.until(() -> icon.getBackground() instanceof BitmapDrawable, 5000));
    }

    /**
     * After a failed load, setting the same URL again must make a second request, so the stub log
     * shows the path exactly twice.
     */
    @Test public void forcedBackgroundRetriesAFailedLoad() {
        PlayerActivity a = AppHarness.home();
        String gone = AppHarness.stub().base() + "img/bg_gone.png";
        bridge(a).setManagementVariable("background_settings", gone);
        assertTrue(AppHarness.until(() -> AppHarness.stub().log().contains("/img/bg_gone.png"), 5000));
        AppHarness.run(500);                                               // the 404 reaches the app
        bridge(a).setManagementVariable("background_settings", gone);     // the page tries again
        assertTrue(AppHarness.until(() -> Collections.frequency(AppHarness.stub().log(), "/img/bg_gone.png") == 2, 5000));
    }

    /**
     * Plays through the bridge, then answers the JavaScript the app evaluated with the URL, as the
     * page would.
     */
    private static void play(PlayerActivity a, String url) {
        bridge(a).play(url);
        AppHarness.run(100);
        // the page's part: home2.php's live_verify answers with the URL to play
        shadowOf((WebView) a.findViewById(R.id.home_webview)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + url + "\"");
        AppHarness.run(1000);
        assertEquals("player", PlayerActivity.current_context);
    }

    @Test public void quickIcons() {
        PlayerActivity a = AppHarness.home();
        // With nothing played yet, the player icon has nothing to resume and the app stays home.
        a.findViewById(R.id.home_icon_player_layout).performClick();
        AppHarness.run(300);
        assertEquals("nothing played yet", "home", PlayerActivity.current_context);
        a.findViewById(R.id.home_icon_whatsapp).performClick();
        Intent contact = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(AppHarness.stub().base() + "contact", contact.getDataString());
        a.findViewById(R.id.home_icon_exit).performClick();
        assertEquals("Do you want to exit?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();

        AppHarness.key(a, KeyEvent.KEYCODE_ENTER);                                 // a list: all live channels
        assertTrue(AppHarness.until(() -> "playlist".equals(PlayerActivity.current_context), 5000));
        a.show_home();
        AppHarness.run(600);
        // The list icon reopens the last list shown, here the live playlist opened by ENTER.
        a.findViewById(R.id.home_icon_grid_list).performClick();
        AppHarness.run(300);
        assertEquals("back to the last list", "playlist", PlayerActivity.current_context);
        String live = AppHarness.stub().base() + "live/stubuser/stubpass/101.ts";
        play(a, live);
        a.show_home();
        AppHarness.run(600);
        // After play, the player icon resumes the same live URL.
        a.findViewById(R.id.home_icon_player_layout).performClick();
        AppHarness.run(600);
        assertEquals("player", PlayerActivity.current_context);
        assertEquals(live, PlayerActivity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Releases the static player so it does not carry over into other tests.
        a.releasePlayer();
    }

    @Test public void mediaFromAnotherAppAndPickers() {
        PlayerActivity a = AppHarness.home();
        String movie = AppHarness.stub().base() + "movie/stubuser/stubpass/201.mp4";
        // While home shows, a VIEW intent does not replace the stored media URI.
        a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(movie)));
        assertNotEquals("not while home shows", Uri.parse(movie), a.mPrefs.mediaUri);
        play(a, AppHarness.stub().base() + "live/stubuser/stubpass/101.ts");
        // Once the player context is active, VIEW intents, ACTION_SEND text and a picker result
        // with request code 1 each switch the current media item.
        a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(movie)));
        AppHarness.run(300);
        assertEquals(movie, PlayerActivity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        String shared = AppHarness.stub().base() + "movie/stubuser/stubpass/202.mp4";
        a.onNewIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared));
        AppHarness.run(300);
        assertEquals(shared, PlayerActivity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        String picked = AppHarness.stub().base() + "movie/stubuser/stubpass/203.mp4";
        a.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        AppHarness.run(300);
        assertEquals(picked, PlayerActivity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Playback began from home through play, so Back returns to home.
        AppHarness.key(a, KeyEvent.KEYCODE_BACK);                                  // the player: back to where it came from
        assertEquals("home", PlayerActivity.current_context);
        a.releasePlayer();
    }
}
