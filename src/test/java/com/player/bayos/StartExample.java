package com.player.bayos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the host's part and no more. Launches PlayerActivity under Robolectric against the
 * stub server (in-process, or the one given with -Dstub.base=...), runs its looper for a few seconds,
 * prints the screen (context) showing and writes a screenshot of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartExample {
    @Test public void start() throws Exception {
        String base = System.getProperty("stub.base", "");
        PlayerActivity a = AppHarness.launch(base.isEmpty() ? AppHarness.stub().base() : base);
        AppHarness.run(Long.getLong("run.ms", 6000));
        System.out.println("context: " + PlayerActivity.current_context
                + (a.last_message == null || a.last_message.isEmpty() ? "" : "; message: " + a.last_message));
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/start.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("screenshot: target/start.png");
    }
}
