package com.player.bayos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.webkit.ValueCallback;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, job 6: the live watchdog (wdOnPlaybackRequested … wdTriggerRecovery → replay_media). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class WatchdogTest {
    PlayerActivity a;
    HttpServer stalled;

    @After public void release() {
        if (a != null) a.releasePlayer();
        if (stalled != null) stalled.stop(0);
    }

    /** A live server that answers and then sends only TS null packets: the player never gets past buffering. */
    private String stalledStream() throws Exception {
        stalled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stalled.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        stalled.createContext("/", ex -> {
            ex.getResponseHeaders().add("Content-Type", "video/mp2t");
            ex.sendResponseHeaders(200, 0);
            byte[] nul = new byte[188 * 8];
            for (int i = 0; i < nul.length; i += 188) { nul[i] = 0x47; nul[i + 1] = 0x1F; nul[i + 2] = (byte) 0xFF; nul[i + 3] = 0x10; }
            try (OutputStream o = ex.getResponseBody()) {
                for (int i = 0; i < 600; i++) { o.write(nul); o.flush(); Thread.sleep(100); }
            } catch (Exception closed) { }
        });
        stalled.start();
        return "http://127.0.0.1:" + stalled.getAddress().getPort() + "/live/u/p/7.ts";
    }

    /** A live server that sends sample.ts over and over, its PCR/PTS/DTS moved on 4.1 s each round: a long live stream. */
    private String longStream() throws Exception {
        byte[] ts = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/sample.ts"));
        stalled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stalled.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        stalled.createContext("/", ex -> {
            ex.getResponseHeaders().add("Content-Type", "video/mp2t");
            ex.sendResponseHeaders(200, ts.length * 100L);   // 410 s: ExoPlayer reads its length
            try (OutputStream o = ex.getResponseBody()) {
                for (long round = 0; round < 100; round++) {
                    byte[] b = ts.clone();
                    for (int p = 0; p + 188 <= b.length; p += 188) shift(b, p, round * 369000L);
                    o.write(b);
                }
            } catch (Exception closed) { }
        });
        stalled.start();
        return "http://127.0.0.1:" + stalled.getAddress().getPort() + "/live/u/p/8.ts";
    }

    private static void shift(byte[] b, int p, long by) {
        int afc = (b[p + 3] >> 4) & 3, pay = p + 4;
        if ((afc & 2) != 0) {
            int len = b[p + 4] & 0xFF;
            if (len > 0 && (b[p + 5] & 0x10) != 0) {
                long pcr = ((b[p + 6] & 0xFFL) << 25) | ((b[p + 7] & 0xFFL) << 17) | ((b[p + 8] & 0xFFL) << 9) | ((b[p + 9] & 0xFFL) << 1) | ((b[p + 10] & 0x80) >> 7);
                pcr += by;
                b[p + 6] = (byte) (pcr >> 25); b[p + 7] = (byte) (pcr >> 17); b[p + 8] = (byte) (pcr >> 9); b[p + 9] = (byte) (pcr >> 1);
                b[p + 10] = (byte) ((b[p + 10] & 0x7F) | ((pcr & 1) << 7));
            }
            pay += 1 + len;
        }
        if ((b[p + 1] & 0x40) == 0 || (afc & 1) == 0 || pay + 19 > p + 188 || b[pay] != 0 || b[pay + 1] != 0 || b[pay + 2] != 1) return;
        int flags = (b[pay + 7] >> 6) & 3;
        if (flags >= 2) stamp(b, pay + 9, by);
        if (flags == 3) stamp(b, pay + 14, by);
    }

    private static void stamp(byte[] b, int i, long by) {
        long v = (((b[i] >> 1) & 7L) << 30) | ((b[i + 1] & 0xFFL) << 22) | (((b[i + 2] & 0xFF) >> 1) << 15) | ((b[i + 3] & 0xFFL) << 7) | ((b[i + 4] & 0xFF) >> 1);
        v += by;
        b[i] = (byte) ((b[i] & 0xF0) | (((v >> 30) & 7) << 1) | 1);
        b[i + 1] = (byte) (v >> 22); b[i + 2] = (byte) ((((v >> 15) & 0x7F) << 1) | 1);
        b[i + 3] = (byte) (v >> 7); b[i + 4] = (byte) (((v & 0x7F) << 1) | 1);
    }

    /** The device's decoder part: the video renderer reports a rendered frame. */
    private void frame() { PlayerActivity.player.getAnalyticsCollector().onRenderedFirstFrame(new Object(), SystemClock.elapsedRealtime()); }

    /** Behind the activation check, a live category open; the page asks the app to play url (its play() bridge) and answers live_verify. */
    private void playLive(String url) throws Exception {
        a = PlaybackTest.home();
        a.current_category_type = "live";   // what opening a live category sets
        ((WebAppInterface) shadowOf(a.webViewHome).getJavascriptInterface("AndroidHome")).play(url);
        AppHarness.run(100);
        PlaybackTest.pageVerifies(a);
    }

    /** Runs the app until it replays (asks the page's live_verify again), answers it, and returns the app time it took; -1 if none within ms. */
    private long nextReplay(long ms) throws Exception {
        ValueCallback<String> before = shadowOf(a.webViewHome).getLastEvaluatedJavascriptCallback();
        long t0 = SystemClock.elapsedRealtime();
        if (!AppHarness.until(() -> shadowOf(a.webViewHome).getLastEvaluatedJavascriptCallback() != before, ms)) return -1;
        long took = SystemClock.elapsedRealtime() - t0;
        PlaybackTest.pageVerifies(a);
        return took;
    }

    /** C: buffering 15 s while set to play → replay; A: no frame for 20 s (paused, so C does not count) → replay. */
    @Test public void stalledStartIsReplayed() throws Exception {
        playLive(stalledStream());
        long c = nextReplay(25000);
        assertTrue("C after " + c, c >= 15000 && c < 20000);

        PlayerActivity.player.pause();
        long ab = nextReplay(30000);   // second attempt: 2 s back-off, so C would have replayed by 20 s
        assertTrue("A after " + ab, ab >= 22000 && ab <= 26000);
    }

    /** B: a picture frozen 8 s while playing → replay; the count grows (longer back-off) until 30 s of healthy play resets it. */
    @Test public void frozenFrameIsReplayedAndHealthyPlayResetsTheCount() throws Exception {
        playLive(longStream());
        assertTrue(AppHarness.until(() -> PlaybackTest.ready() && PlayerActivity.player.isPlaying(), 10000));
        assertEquals(-1, nextReplay(12000));   // playing, no frame shown yet (no decoders here): no case fires
        frame();
        long b1 = nextReplay(15000);
        assertTrue("B after " + b1, b1 >= 8000 && b1 <= 12000);
        AppHarness.run(1000);
        frame();
        long b2 = nextReplay(15000);   // second attempt, 2 s back-off
        AppHarness.run(33000);         // 30 s of healthy play; the frame comes at the same point of the 2 s checks as before
        assertTrue(PlaybackTest.ready() && PlayerActivity.player.isPlaying());
        frame();
        assertEquals(b2 - 1000, nextReplay(15000), 100);   // first attempt again: 1 s back-off (no reset: third, 4 s)
    }

    /** Each failed recovery waits longer (1, 2, 4, 8, 15 s); after five the watchdog stops with its toast. */
    @Test public void recoveryBacksOffThenGivesUpAfterFive() throws Exception {
        playLive(AppHarness.stub().base() + "live/stubuser/stubpass/999.ts");   // the stub has no channel 999: 404
        List<Long> gaps = new ArrayList<>();
        for (int i = 0; i < 5; i++) gaps.add(nextReplay(40000));
        // each gap is the error's detection, the back-off and replay_media's 1 s: the growth is the back-off's
        assertEquals(gaps.toString(), 2000, gaps.get(2) - gaps.get(1), 500);
        assertEquals(gaps.toString(), 4000, gaps.get(3) - gaps.get(2), 500);
        assertEquals(gaps.toString(), 7000, gaps.get(4) - gaps.get(3), 500);   // capped at 15 s
        assertEquals(-1, nextReplay(40000));
        assertEquals("Flux instable — appuyez sur OK pour relancer", ShadowToast.getTextOfLatestToast());
    }
}
