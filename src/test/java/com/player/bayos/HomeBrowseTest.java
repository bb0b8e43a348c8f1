/*
 * Checks home rows and browsing: each test launches through AppHarness.home (launch, refused
 * check, then on with the config's panel account) and then clicks home rows, category grids,
 * cards, search fields and the programme guide, asserting on the activity's fields and on the
 * shared stub's log. Because that stub and its log outlive each test, logFrom marks where the
 * current test's requests begin and served looks only after it. page plays the part of home2.php's
 * script: it takes the last window.fn(title, url) the app evaluated and answers its callback with
 * the fetched page or the URL to play. After each test the player is released.
 */
package com.player.bayos;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.webkit.ValueCallback;
import android.widget.GridView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: home rows and browsing, each job from the start against the stub, behind the activation check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeBrowseTest {

    private PlayerActivity a;
    private int logFrom;                                                  // this test's first request in the shared stub's log

    /**
     * Skipped when no activity was launched.
     */
    @After public void release() { if (a != null) a.releasePlayer(false); }

    /** Launch, let the (refused) activation check answer, then go on behind it with the config's panel account. */
    private PlayerActivity home() throws Exception {
        // Taken before launching, so requests logged by earlier tests in the same run are ignored
        // by served.
        logFrom = AppHarness.stub().log().size();
        return a = AppHarness.home();
    }

    private static String text(PlayerActivity a, String name) { return ((TextView) a.get_view_by_name(name)).getText().toString(); }

    /** The page's part of the last window.fn(title, url) the app evaluated in home2.php: fetch details, or hand back the URL to play. */
    private static void page(PlayerActivity a, String fn) throws Exception {
        String js = shadowOf(a.webViewHome).getLastEvaluatedJavascript();
        ValueCallback<String> cb = shadowOf(a.webViewHome).getLastEvaluatedJavascriptCallback();
        assertTrue(js, js.startsWith("window." + fn + "("));
        // The text between the first '(' and the last ')' is wrapped in brackets and read as a
        // JSON array, whose index 1 is the URL; parentheses inside a title do not cut it short.
        String url = new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]").getString(1);
        // Functions starting with load (loadvod_info, load_series_info) get the page's body
        // fetched through url_get_contents; the verify functions get the URL itself.
        // JSONObject.quote writes slashes as \/, so they are turned back to plain / to match
        // JSON.stringify's output.
        cb.onReceiveValue(JSONObject.quote(fn.startsWith("load") ? a.url_get_contents(url) : url).replace("\\/", "/"));  // as JSON.stringify
        // Gives the app half a second to act on the answer, such as opening the details or the
        // player.
        AppHarness.run(500);
    }

    private static String base() { return AppHarness.stub().base(); }
    /**
     * Substring search over the log entries from logFrom to its current end.
     */
    private boolean served(String s) { java.util.List<String> l = AppHarness.stub().log(); return l.subList(logFrom, l.size()).stream().anyMatch(r -> r.contains(s)); }
    /**
     * Zero while no playlist has been built yet.
     */
    private static int cards(PlayerActivity a) { return a.array_playlist_model == null ? 0 : a.array_playlist_model.size(); }
    private static String card(PlayerActivity a, int i) { return a.array_playlist_model.get(i).grid_name; }

    @Test public void homeRows() throws Exception {
        home();
        String[] titles = {"Live TV", "Movies", "Series", "Catch-up", "Favourite channels", "Favourite movies", "Favourite series", "Recently watched", "M3U playlist"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(View.VISIBLE, a.get_view_by_name("scrollview_item_" + i).getVisibility());
            assertEquals(titles[i], text(a, "scrollview_item_title_" + i));
            // The icon's source is read from the tag the app stores on the ImageView, not from the
            // drawable.
            assertTrue(PlayerActivity.get_tag(a.get_view_by_name("scrollview_item_image_" + i), "image_src_tag").endsWith(".png"));
        }
        HomeMenuView row0 = a.gridview_home_menu[0];
        // The first row holds five items, so the wrap checked below lands on index 4.
        assertEquals(5, row0.getItemCount());
        View item = row0.getItemView(0);
        assertEquals("All channels", ((TextView) item.findViewById(R.id.id_menu_home_grid_text)).getText().toString());
        assertTrue(PlayerActivity.get_tag(item.findViewById(R.id.id_menu_home_grid_icon), "image_src_tag").endsWith("menu_live.png"));
        // left wraps to the last item, right wraps back, down and up change rows, up from the first row reaches the top icons
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        // Left from item 0 of five wraps to item 4; right from 4 goes back to 0.
        assertEquals(4, a.home_menu_line[0]);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, a.home_menu_line[0]);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, a.home_menu_line_number);
        // Moving to the Movies row switches the home background to that row's image and keeps the
        // video layout hidden.
        assertEquals(base() + "img/bg_movie.png", PlayerActivity.get_tag(a.findViewById(R.id.bgapp_image_home), "image_src_tag"));
        assertTrue(a.findViewById(R.id.layout_bgapp_image_home).isShown() && !a.findViewById(R.id.layout_video_vod).isShown());
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);                   // along the second row: the first row's item keeps its style
        // The theme_name tag is the style the app last applied to the item view.
        assertEquals("home_default_container_item_selected", PlayerActivity.get_tag(a.home_menu_model[0].get(0).item_view, "theme_name"));
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, a.home_menu_line_number);
        AppHarness.key(a, KeyEvent.KEYCODE_DPAD_UP);
        // Up from row 0 leaves the rows for one of the top icons.
        assertTrue(a.current_selected_view_name.startsWith("home_icon_"));
    }

    @Test public void openHomeItem() throws Exception {
        home();
        a.gridview_home_menu[0].getItemView(2).performClick();           // "Stub News 24": stream_id 101
        page(a, "live_verify");
        // The played URL uses the panel account: live/user/password/stream_id.ts.
        assertEquals(base() + "live/stubuser/stubpass/101.ts", a.last_played_url);
        assertEquals("player", PlayerActivity.current_context);
        a.show_home(); AppHarness.run(1200);
        a.gridview_home_menu[0].getItemView(1).performClick();           // "News": category_id 1
        // The wait's result is not checked; the card count below fails instead if the list never
        // came.
        AppHarness.until(() -> cards(a) > 0, 5000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_live).getVisibility());
        assertTrue(served("action=get_live_streams&category_id=1"));
        assertEquals(2, cards(a));
        assertEquals("Stub News 24", card(a, 0));
        // the channel again, on an item with its own account; back from the player returns to the live list
        a.show_home(); AppHarness.run(1200);
        // The item gets its own password while default_password differs, so the URL below shows
        // which one the app plays with.
        a.home_menu_model[0].get(2).password = "stubpass";
        a.default_password = "panelpass";
        a.gridview_home_menu[0].getItemView(2).performClick();
        page(a, "live_verify");
        // The URL still carries stubpass, so the item's own password wins over default_password.
        assertEquals(base() + "live/stubuser/stubpass/101.ts", a.last_played_url);
        AppHarness.key(a, KeyEvent.KEYCODE_BACK);
        // Back from a player opened from a home item returns to the live list, not home.
        assertEquals("playlist", PlayerActivity.current_context);
    }

    @Test public void liveTv() throws Exception {
        home();
        a.gridview_home_menu[0].getItemView(0).performClick();           // "All channels"
        assertTrue(AppHarness.until(() -> cards(a) > 0, 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_live).getVisibility());
        GridView cats = a.findViewById(R.id.gridview_categories);
        assertEquals(7, cats.getAdapter().getCount());                    // favourites, histories, new added, all, News, Sports, Kids
        assertEquals("News", a.array_category_model.get(4).getTitle());
        assertEquals(2, cards(a));
        AppHarness.run(1600);
        // Position 5 in the category list above is Sports.
        cats.performItemClick(null, 5, 5);                                // Sports
        AppHarness.until(() -> card(a, 0).equals("Sport One"), 5000);
        assertEquals("Match Live", card(a, 1));
        AppHarness.run(1600);
        // Each click moves the sort one step: A-Z, then Z-A, then back to the served order.
        a.findViewById(R.id.layout_live_sort).performClick();             // A-Z
        assertEquals("Match Live", card(a, 0));
        AppHarness.run(1600);
        a.findViewById(R.id.layout_live_sort).performClick();             // Z-A
        assertEquals("Sport One", card(a, 0));
        AppHarness.run(1600);
        a.findViewById(R.id.layout_live_sort).performClick();             // as served
        // The served order starts with Sport One, as Z-A did.
        assertEquals("Sport One", card(a, 0));
        a.findViewById(R.id.playlist_wide_icon).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layout_live_categories).getVisibility());
        a.findViewById(R.id.playlist_wide_icon).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_live_categories).getVisibility());
        AppHarness.run(600);
        a.findViewById(R.id.categories_live_icon_back).performClick();
        assertEquals("home", PlayerActivity.current_context);
    }

    /** Opens home row ROW's item ITEM and waits for its grid. */
    private void open(int row, int item) {
        // Moves down one row at a time from the current row; nothing happens when the current row
        // is already at or past the target.
        for (int r = a.home_menu_line_number; r < row; r++) { a.select_down_grid_home(); AppHarness.run(100); }
        a.gridview_home_menu[row].getItemView(item).performClick();
        // Fails the test if no card appears within 5 s; the extra 1.6 s then lets the grid finish
        // settling.
        assertTrue(AppHarness.until(() -> cards(a) > 0, 5000));
        AppHarness.run(1600);
    }
    private void tapCard(int i) {
        GridView g = a.findViewById(R.id.gridview_playlist_live);
        // Clicks by grid position with no child view, so the card need not be laid out; position
        // and id are both i.
        g.performItemClick(null, i, i);
        AppHarness.run(100);
    }

    @Test public void moviesAndDetails() throws Exception {
        home();
        // Opening "All movies" lists the first category, whose id is 11 in the stub.
        open(1, 0);                                                      // "All movies": first category Action
        assertTrue(served("action=get_vod_categories"));
        assertTrue(served("action=get_vod_streams&category_id=11"));
        tapCard(0);
        page(a, "loadvod_info");
        assertEquals("vod_info", PlayerActivity.current_context);
        assertEquals("The Long Chase", text(a, "vod_info_title"));
        assertEquals("A courier crosses the city before dawn with a parcel everyone wants.", text(a, "vod_info_description"));
        assertEquals("Directed by : Ana Ruiz", text(a, "vod_info_director"));
        assertEquals("01:32:00", text(a, "vod_info_duration"));
        assertEquals(71, a.findViewById(R.id.layout_vod_info_star).getLayoutParams().width);
        assertEquals(base() + "img/mv_chase.png", PlayerActivity.get_tag(a.findViewById(R.id.vod_info_image), "image_src_tag"));
        assertEquals(base() + "img/bg_movie.png", PlayerActivity.get_tag(a.findViewById(R.id.vod_info_bg_image), "image_src_tag"));
        a.findViewById(R.id.vod_info_add_favorite).performClick();
        // A favourite stores the stream id as a string, the name and the full icon URL, in a JSON
        // array.
        assertEquals("[{\"stream_id\":\"201\",\"name\":\"The Long Chase\",\"stream_icon\":" + JSONObject.quote(base() + "img/mv_chase.png") + "}]", a.get_favorite("movies"));
        a.findViewById(R.id.layout_vod_info_buton_back).performClick();
        assertEquals("playlist", PlayerActivity.current_context);
        tapCard(1);
        page(a, "loadvod_info");
        assertEquals("Night Run", text(a, "vod_info_title"));
        a.findViewById(R.id.vod_info_watch_now).performClick();
        page(a, "vod_verify");
        // Watch now hands the movie URL back through vod_verify; the URL keeps the served .mkv
        // extension.
        assertEquals(base() + "movie/stubuser/stubpass/202.mkv", a.last_played_url);
    }

    @Test public void seriesSeasonsEpisodes() throws Exception {
        home();
        open(2, 0);                                                      // "All series": first category Drama
        assertTrue(served("action=get_series&category_id=21"));
        androidx.recyclerview.widget.RecyclerView seasons = a.findViewById(R.id.gridview_series_seasons);
        tapCard(1);
        page(a, "load_series_info");
        assertEquals("Directed by : Inês Costa", text(a, "series_info_director"));
        // A RecyclerView only creates child views when laid out; measuring it and laying it out
        // 800 by 100 gives it children for the clicks below.
        seasons.measure(0, 0); seasons.layout(0, 0, 800, 100);
        // Going back and opening another series checks that the details and seasons are rebuilt
        // for it.
        a.findViewById(R.id.series_info_back_button).performClick();     // back, then a second series' details
        AppHarness.run(1600);
        tapCard(0);
        page(a, "load_series_info");
        assertEquals("series_info", PlayerActivity.current_context);
        assertEquals("Harbour Lights", text(a, "series_info_title"));
        assertEquals("2 Seasons", text(a, "series_info_nb_seasons"));
        seasons.measure(0, 0); seasons.layout(0, 0, 800, 100);
        // Child 1 is the second season's row, so its episodes list starts at S02.
        seasons.getChildAt(1).findViewById(R.id.series_seasons_button).performClick();   // Season 2
        GridView episodes = a.findViewById(R.id.gridview_playlist_player);
        assertEquals(2, episodes.getAdapter().getCount());
        assertEquals("Harbour Lights S02 E01 - New Owners", a.array_playlist_player_model.get(0).title);
        episodes.performItemClick(null, 1, 1);
        // Episode 2 of season 2 is played through vod_verify with its series URL.
        page(a, "vod_verify");
        assertEquals(base() + "series/stubuser/stubpass/3022.mkv", a.last_played_url);
    }

    @Test public void seasonButtonsOpenTheirSeasonAfterRedraws() throws Exception {
        home();
        open(2, 0);
        tapCard(0);                                                      // Harbour Lights: 2 seasons
        page(a, "load_series_info");
        androidx.recyclerview.widget.RecyclerView seasons = a.findViewById(R.id.gridview_series_seasons);
        String[] expect = {"Harbour Lights S02", "Harbour Lights S01", "Harbour Lights S02"};
        for (int i = 0; i < 3; i++) {                                    // Season 2, 1, 2: each choice redraws its row
            seasons.measure(0, 0); seasons.layout(0, 0, 800, 100);
            AppHarness.run(600);
            // 1 - i % 2 gives positions 1, 0, 1, which are seasons 2, 1, 2; the holder is looked
            // up by adapter position, so the button belongs to that season even after its row is
            // redrawn.
            seasons.findViewHolderForAdapterPosition(1 - i % 2).itemView.findViewById(R.id.series_seasons_button).performClick();
            assertTrue(a.array_playlist_player_model.get(0).title.startsWith(expect[i]));
        }
    }

    @Test public void favouriteStarsOfCardsScrolledBackTo() throws Exception {
        home();
        ((WebAppInterface) shadowOf(a.webViewHome).getJavascriptInterface("AndroidHome")).setManagementVariable("nb_item_per_line_gridview_live", "1");
        open(0, 0);
        ((GridView) a.findViewById(R.id.gridview_categories)).performItemClick(null, 3, 3);   // all channels: six rows, three show
        assertTrue(AppHarness.until(() -> cards(a) == 6, 5000));
        AppHarness.run(1600);
        GridView grid = a.findViewById(R.id.gridview_playlist_live);
        // Scrolling to the end and back makes the grid reuse card views for other channels.
        for (int i = 0; i < 5; i++) grid.scrollListBy(99);              // down to the last rows, and back
        for (int i = 0; i < 5; i++) grid.scrollListBy(-99);
        java.util.Set<String> shown = new java.util.TreeSet<>(), starred = new java.util.TreeSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.card_items_text)).getText().toString());
            // Each visible card's star is clicked once, so every visible name should become a
            // favourite.
            grid.getChildAt(i).findViewById(R.id.card_items_grid_favorite).performClick();
        }
        JSONArray fav = new JSONArray(a.get_favorite("live"));
        for (int i = 0; i < fav.length(); i++) starred.add(fav.getJSONObject(i).getString("name"));
        // Equal sets show that every reused card's star acted on the channel it now shows.
        assertEquals("each star favours its own card", shown, starred);
    }

    @Test public void specialLists() throws Exception {
        home();
        open(0, 0);                                                      // All channels: News
        GridView grid = a.findViewById(R.id.gridview_playlist_live);
        // Laid out at 800 by 600 so the grid has child views for getChildAt.
        grid.measure(0, 0); grid.layout(0, 0, 800, 600);
        grid.getChildAt(1).findViewById(R.id.card_items_grid_favorite).performClick();  // star World Report
        tapCard(0);                                                      // play Stub News 24
        page(a, "live_verify");
        assertEquals(base() + "live/stubuser/stubpass/101.ts", a.last_played_url);
        // Row 4 is the favourite channels row; the one starred channel appears in it.
        assertEquals(1, a.gridview_home_menu[4].getItemCount());         // home row of favourite channels
        a.show_live(true, "playlist"); AppHarness.run(1600);
        GridView cats = a.findViewById(R.id.gridview_categories);
        String[] expect = {"World Report", "Stub News 24", "Tiny Tunes", "Stub News 24"};   // favourites, histories, new added, all
        for (int c = 0; c < 4; c++) {
            cats.performItemClick(null, c, c);
            int cc = c;
            // cc is a copy of c because the lambda needs an effectively final variable.
            assertTrue(AppHarness.until(() -> cards(a) > 0 && card(a, 0).equals(expect[cc]), 5000));
            AppHarness.run(1600);
        }
        assertTrue(served("recent_added.php?username=stubuser&password=stubpass&server="));
        // The last category clicked is all channels, with six cards.
        assertEquals(6, cards(a));
        a.show_home(); AppHarness.run(1200);
        a.gridview_home_menu[0].getItemView(4).performClick();           // "My channels": category_id -1 from the config
        assertTrue(AppHarness.until(() -> cards(a) == 1 && card(a, 0).equals("World Report"), 5000));
        grid.measure(0, 0); grid.layout(0, 0, 800, 600);
        grid.getChildAt(0).findViewById(R.id.card_items_grid_favorite).performClick();  // in the favourites the star removes
        assertEquals("[]", a.get_favorite("live"));
        // a new start builds the history row from what was played
        a.releasePlayer(false);
        home();
        assertEquals("Stub News 24", a.gridview_home_menu[7].getItem(0).getgrid_name());
    }

    private static String titles(java.util.List<?> l, java.util.function.Function<Object, String> f) {
        // Joined by commas with no spaces, e.g. "Sports,Kids".
        return l.stream().map(f).collect(java.util.stream.Collectors.joining(","));
    }
    /**
     * The 300 ms let the field's filter run before the list is read.
     */
    private void type(int id, String t) { ((EditText) a.findViewById(id)).setText(t); AppHarness.run(300); }

    @Test public void searchFields() throws Exception {
        home();
        open(0, 0);
        type(R.id.category_search_view, "2|Kids");
        assertEquals("Sports,Kids", titles(a.array_category_model, c -> ((CategoryModel) c).getTitle()));
        // Upper-case "WORLD" matches "World Report", so the playlist search ignores case.
        type(R.id.playlist_search_view, "WORLD");
        assertEquals("World Report", titles(a.array_playlist_model, c -> ((GridPlaylistModel) c).grid_name));
        AppHarness.run(1600);
        // Clearing the search restores the full list before card 0 is tapped.
        type(R.id.playlist_search_view, "");
        tapCard(0);
        page(a, "live_verify");
        // Opens the player's own channel and category lists, which have their own search fields.
        a.findViewById(R.id.exo_playlist).performClick();                // the player's channel and category lists
        AppHarness.run(300);
        type(R.id.playlist_player_search_view, "stub");
        assertEquals("Stub News 24", titles(a.array_playlist_player_model, c -> ((PlaylistPlayerModel) c).title));
        type(R.id.categories_player_search_view, "1");
        assertEquals("News", titles(a.array_categories_player_model, c -> ((CategoriesPlayerModel) c).getTitle()));
    }

    /**
     * Today plus d days of 86400000 ms, in the device's time zone, as dd-MM-yyyy; day(-1) is
     * yesterday, as sent in the guide's date parameter.
     */
    private static String day(int d) { return new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + d * 86400000L)); }
    /**
     * Waits up to 8 s for a guide list whose first programme has the given title.
     */
    private boolean epg(String title0) { return AppHarness.until(() -> a.array_epg_model != null && a.array_epg_model.size() > 0 && a.array_epg_model.get(0).title.equals(title0), 8000); }

    @Test public void catchUp() throws Exception {
        home();
        open(3, 0);                                                      // "Catch-up TV"
        assertTrue(served("timeshift_categories.php?username=stubuser&password=stubpass&server="));
        assertTrue(served("timeshift_streams.php?username=stubuser&password=stubpass&server=") && served("&category_id=1"));
        assertEquals("Stub News 24,World Report", titles(a.array_playlist_model, c -> ((GridPlaylistModel) c).grid_name));
        tapCard(0);
        page(a, "live_verify");
        assertTrue(epg("Morning Briefing"));
        assertTrue(served("epg.php?is_timeshift=1&server="));
        // Kept to compare by identity: the wait below needs a new list object, not just a new
        // request.
        Object today = a.array_epg_model;
        a.findViewById(R.id.epg_day_prev).performClick();                // yesterday: every programme is past
        assertTrue(AppHarness.until(() -> served("date=" + day(-1)) && a.array_epg_model != today, 8000));
        ((GridView) a.findViewById(R.id.grid_epg)).performItemClick(null, 0, 0);
        AppHarness.run(100);
        page(a, "vod_verify");
        // The timeshift URL carries yesterday's date as yyyy-MM-dd, unlike the dd-MM-yyyy of the
        // guide request.
        assertEquals(base() + "timeshift/stubuser/stubpass/120/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)) + ":06-00/101.ts", a.last_played_url);
    }

    @Test public void epgGuide() throws Exception {
        home();
        open(0, 0);
        tapCard(0);                                                      // Stub News 24
        page(a, "live_verify");
        assertTrue(epg("Morning Briefing"));
        // The guide request names the stream, a limit and size of 10, an empty search and today's
        // date.
        assertTrue(served("epg.php?is_timeshift=0&server=") && served("stream_id=101&limit=10&size=10&search=&date=" + day(0)));
        // A left press in the live player opens the controls with the guide panel.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));   // the live player's controls show the guide
        AppHarness.run(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_control_epg).getVisibility());
        a.findViewById(R.id.epg_day_next).performClick();
        assertTrue(AppHarness.until(() -> served("date=" + day(1)), 8000));
        a.findViewById(R.id.epg_day_prev).performClick();
        // The guide search "news" matches two titles, the first being Midday News.
        type(R.id.epg_search_text, "news");
        assertTrue(epg("Midday News"));
        assertEquals("Midday News,News at Eight", titles(a.array_epg_model, c -> ((EPGModel) c).title));
        View panel = a.findViewById(R.id.layout_control_epg);
        a.findViewById(R.id.epg_fullscreen).performClick();
        int full = panel.getLayoutParams().height;
        // Full screen sets the panel's height to the display height; a second click makes it
        // shorter again.
        assertEquals(a.getResources().getDisplayMetrics().heightPixels, full);
        a.findViewById(R.id.epg_fullscreen).performClick();
        assertTrue(full > panel.getLayoutParams().height);
        ((GridView) a.findViewById(R.id.grid_epg)).performItemClick(null, 1, 1);
        AppHarness.run(100);
        page(a, "vod_verify");
        assertEquals(a.array_epg_model.get(1).url, a.last_played_url);
        // Waits for every Volley NetworkDispatcher thread to end, so no guide request queue stays
        // running after its answer.
        assertTrue("each guide load's queue stops once answered", AppHarness.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof com.android.volley.NetworkDispatcher), 3000));
        // a listing whose first programme has no cover keeps the programmes after it
        a.list_epg_content("{\"epg_listings\":[{\"start\":\"08:00\",\"title\":\"No Cover\",\"url\":\"u1\"},{\"start\":\"09:00\",\"title\":\"Late Show\",\"url\":\"u2\",\"cover\":\"\"}]}");
        assertEquals("Late Show", titles(a.array_epg_model, c -> ((EPGModel) c).title));
    }

    @Test public void m3uSource() throws Exception {
        home();
        open(8, 1);                                                      // "Sports": an M3U item's category, before the playlist is loaded
        // For an M3U item stream_id holds the playlist's full stream URL rather than a panel id.
        assertEquals(base() + "live/stubuser/stubpass/103.ts", a.array_playlist_model.get(0).stream_id);   // the playlist's stream, not the panel's
        a.show_home(); AppHarness.run(1200);
        open(8, 0);                                                      // "M3U channels": m3u_plus
        assertTrue(served("get.php?username=stubuser&password=stubpass&type=m3u_plus"));
        // Indices 4 to 6 skip the four special categories (favourites, histories, new added, all)
        // listed first.
        assertEquals("News,Sports,Kids", titles(a.array_category_model.subList(4, 7), c -> ((CategoryModel) c).getTitle()));
        assertEquals("Stub News 24,World Report", titles(a.array_playlist_model, c -> ((GridPlaylistModel) c).grid_name));
        ((GridView) a.findViewById(R.id.gridview_categories)).performItemClick(null, 5, 5);
        assertTrue(AppHarness.until(() -> card(a, 0).equals("Sport One"), 3000));
        assertEquals(2, cards(a));
        AppHarness.run(1600);
        tapCard(1);
        page(a, "live_verify");
        assertEquals(base() + "live/stubuser/stubpass/104.ts", a.last_played_url);
        a.show_home(); AppHarness.run(1200);
        open(8, 2);                                                      // "M3U series": each series of the first group once
        assertEquals("Harbour Lights,Quiet Valley", titles(a.array_playlist_model, c -> ((GridPlaylistModel) c).grid_name));
        tapCard(0);
        assertEquals("2 Seasons", text(a, "series_info_nb_seasons"));
        // a panel item afterwards browses the panel again
        a.show_home(); AppHarness.run(1200);
        // Resetting the row number before show_home starts the home on the first row again.
        a.home_menu_line_number = 0;
        a.show_home(); AppHarness.run(600);
        // click_home_item is called directly on row 0, item 0, a panel live item; the wait then
        // needs a panel category request.
        a.click_home_item(0, 0, "live");
        assertTrue(AppHarness.until(() -> served("action=get_live_categories"), 5000));
    }
}
