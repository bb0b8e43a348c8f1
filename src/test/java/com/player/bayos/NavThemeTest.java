package com.player.bayos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Remote-control navigation, the server-driven theme, local data, click sound, images and the quick icons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class NavThemeTest {

    private static PlayerActivity home() {
        PlayerActivity a = AppHarness.launch();
        assertTrue("config and home rows", AppHarness.until(() -> a.config_is_loaded && a.home_menu_inited, 20000));
        AppHarness.behindActivation(a);
        AppHarness.run(1500);
        assertEquals("home", PlayerActivity.current_context);
        return a;
    }

    private static void key(PlayerActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        AppHarness.run(400);
        System.out.println("key " + KeyEvent.keyCodeToString(code) + " -> ctx=" + PlayerActivity.current_context + " sel=" + a.current_selected_view_name
            + " line=" + a.home_menu_line_number + " col=" + a.home_menu_line[a.home_menu_line_number]);
    }

    @Test public void explore() {
        PlayerActivity a = home();
        System.out.println("sel=" + a.current_selected_view_name);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        System.out.println("alpha " + a.findViewById(R.id.home_icon_player_layout).getAlpha());
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        System.out.println("alpha " + a.findViewById(R.id.home_icon_player_layout).getAlpha()+" "+a.findViewById(R.id.home_icon_account).getAlpha());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_ENTER);
        AppHarness.run(400);
        key(a, KeyEvent.KEYCODE_BACK);
        AppHarness.run(600);
        key(a, KeyEvent.KEYCODE_ENTER);
        AppHarness.run(3000);
        System.out.println("ctx=" + PlayerActivity.current_context);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        key(a, KeyEvent.KEYCODE_BACK);
        AppHarness.run(600);
        key(a, KeyEvent.KEYCODE_BACK);
        AppHarness.run(600);
        a.show_login();
        AppHarness.run(600);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println(AppHarness.stub().log());
    }
}
