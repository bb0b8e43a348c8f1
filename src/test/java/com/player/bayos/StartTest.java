/*
 * Checks how the app starts with no server answering, then inflates every generated view binding
 * class to show each layout builds.
 */
package com.player.bayos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The start while no server answers: the loader first, then the message that the config could not be loaded. */
    @Test public void firstScreenIsTheLoaderThenTheConfigMessage() throws Exception {
        int closed;
        // Binding port 0 takes a free port, and closing it straight away leaves a port where
        // nothing listens, so the config request fails quickly.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        PlayerActivity a = AppHarness.launch("http://127.0.0.1:" + closed + "/");
        // At 150 ms of app time the loader is still showing.
        AppHarness.run(150);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_loader).getVisibility());
        assertTrue(AppHarness.until(() -> a.is_visible("layout_settings"), 5000));
        assertEquals("settings", PlayerActivity.current_context);
        // The failure message names the load_config action in its JSON and is shown through
        // dialog.html in the settings WebView.
        assertTrue(a.last_message.contains("\"action\":\"load_config\""));
        assertEquals("file:///android_asset/dialog.html", shadowOf((WebView) a.findViewById(R.id.webview_settings)).getLastLoadedUrl());
    }

    /** Every layout inflates through its binding class: root, ids and view types as the binding names them. */
    @Test public void everyLayoutInflatesThroughItsBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Lists the generated binding sources relative to the working directory, so the count of
        // 27 must follow any layout that is added or removed.
        File[] bindings = new File("src/main/java/com/player/bayos/databinding").listFiles();
        assertEquals(27, bindings.length);
        for (File f : bindings) {
            Class<?> c = Class.forName("com.player.bayos.databinding." + f.getName().replace(".java", ""));
            Object binding;
            try {
                Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                binding = m.invoke(null, inflater, null, false);
            } catch (NoSuchMethodException merge) {
                binding = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(RuntimeEnvironment.getApplication()));
            }
            assertTrue(f.getName(), c.getMethod("getRoot").invoke(binding) != null);
        }
    }
}
