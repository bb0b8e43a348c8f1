package com.player.bayos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.StubServer;

/** Starts PlayerActivity the way a device does, against the stub from stubs/, and runs its main looper. */
final class AppHarness {
    private static StubServer stub;

    static synchronized StubServer stub() {
        if (stub == null) {
            try { stub = StubServer.start(0); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        }
        return stub;
    }

    /** Launches the activity; before its first config load runs, points the config_server setting at {@code base}. */
    static PlayerActivity launch(String base) {
        // the device's part: Robolectric's device has no ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // and the manifest's providers, which a device creates at launch and Robolectric at first use (Picasso's)
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.player.bayos.com.squareup.picasso").release();
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        a.config_server = base;
        a.config_server_backup_1 = a.config_server_backup_2 = a.config_server_backup_3 = base;
        a.config_server_backup_4 = a.config_server_backup_5 = a.config_server_backup_6 = base;
        return a;
    }

    static PlayerActivity launch() { return launch(stub().base()); }

    /** Runs the main looper for {@code ms} of app time, letting background threads post back. */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 50) step();
    }

    /** Runs the main looper until {@code done} holds (at most {@code ms} of app time and of real time); returns whether it did. */
    static boolean until(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        for (long t = 0; t < ms || System.currentTimeMillis() < end; t += 50) {
            if (done.getAsBoolean()) return true;
            step();
        }
        return done.getAsBoolean();
    }

    private static void step() {
        try { Thread.sleep(10); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The activation check stays in force: a try behind it sets what its success branch sets, then goes on from show_home(). */
    static void behindActivation(PlayerActivity a) {
        // the refusal's error branch cleared the config's main_server account; the success branch keeps it
        try { a.default_username = a.main_server.getString("default_username"); } catch (JSONException e) { throw new IllegalStateException(e); }
        a.logged_success = true;
        a.show_home_after_login = true;
        a.show_home();
    }

    /** Launches against the stub, waits for the home rows and the check's refusal, then goes on behind the check to home. */
    static PlayerActivity home() {
        PlayerActivity a = launch();
        assertTrue("home rows built, key refused", until(() -> a.home_menu_inited && a.last_message.contains("error:"), 30000));
        behindActivation(a);
        run(1500);
        assertEquals("home", PlayerActivity.current_context);
        return a;
    }

    /** A remote key: down, then up. The device's window reports its focused view; Robolectric's only what it is told. */
    static void key(PlayerActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(400);
    }

    private AppHarness() {}
}
