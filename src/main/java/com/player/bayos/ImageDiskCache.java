/*
 * Keeps a disk cache of downloaded images in a folder under the app's private files directory,
 * with one file per URL named by the URL's MD5 hex digest. A call to download first looks for an
 * existing non-empty file. Otherwise it streams the response into a uniquely named temp file,
 * checks its length, and moves it into place. Each hit or write refreshes the file's modification
 * time, and trimCache uses that time to delete the oldest entries once the total passes the size
 * cap. Downloads of the same URL are serialized by a striped lock, and trims by the class monitor.
 */
package com.player.bayos;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public final class ImageDiskCache {
    private static final String CACHE_DIR = "img_cache";
    /**
     * The cap is 256 MiB, which is 268,435,456 bytes, and it counts only non-.tmp entries;
     * trimCache evicts only when the total is above it.
     */
    private static final long MAX_CACHE_BYTES = 256L * 1024L * 1024L;
    /**
     * There are 64 shared monitors, and a given URL always maps to the same one, so two downloads
     * of the same URL never run at once; unrelated URLs that land on the same stripe also wait for
     * each other.
     */
    private static final Object[] DOWNLOAD_LOCKS = createDownloadLocks();
    /**
     * This counter gives every download attempt in the process its own temp file name, such as
     * "<digest>.7.tmp".
     */
    private static final AtomicLong TEMP_SEQUENCE = new AtomicLong();

    private ImageDiskCache() {}

    private static Object[] createDownloadLocks() {
        Object[] locks = new Object[64];
        for (int i = 0; i < locks.length; i++) locks[i] = new Object();
        return locks;
    }

    private static Object lockFor(String key) {
        // The mask clears the sign bit so the index stays in 0..63 even for negative hash codes: a
        // hash code of -5 becomes 2147483643, and 2147483643 % 64 is 59.
        return DOWNLOAD_LOCKS[(key.hashCode() & 0x7fffffff) % DOWNLOAD_LOCKS.length];
    }

    /**
     * Returns the path an entry would use, whether or not the file exists yet, and creates the
     * cache folder as a side effect; any thrown error yields null.
     */
    public static File getFile(Context ctx, String url) {
        if (ctx == null || url == null) return null;
        try {
            File dir = new File(ctx.getFilesDir(), CACHE_DIR);
            if (!dir.exists()) dir.mkdirs();
            return new File(dir, hash(url));
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns the cached or freshly fetched file, or null on bad input, a non-200 reply, a short
     * body, a failed move, or any exception.
     */
    public static File download(Context ctx, String url) {
        if (ctx == null || url == null || url.isEmpty()) return null;

        synchronized (lockFor(url)) {
            File dest = getFile(ctx, url);
            if (dest != null) {
                // A zero-length file counts as a miss and is fetched again.
                if (dest.exists() && dest.isFile() && dest.length() > 0) {
                    // Touching the time marks the entry as recently used, so trimCache evicts it
                    // after older ones.
                    dest.setLastModified(System.currentTimeMillis());
                    return dest;
                }

                HttpURLConnection conn = null;
                File temp = new File(dest.getAbsolutePath() + "." + TEMP_SEQUENCE.incrementAndGet() + ".tmp");
                // This name is fixed per entry, so it is used only while this URL's stripe lock is
                // held.
                File refresh = new File(dest.getAbsolutePath() + ".replacement.tmp");
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setDoInput(true);
                    conn.setInstanceFollowRedirects(true);
                    conn.connect();
                    // The early return still runs the finally block, which disconnects and removes
                    // the temp files.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;

                    // getContentLength returns -1 when the length is unknown, and then only the
                    // non-empty check below applies.
                    long expectedBytes = conn.getContentLength();
                    long writtenBytes = 0;
                    try (InputStream input = conn.getInputStream();
                         FileOutputStream output = new FileOutputStream(temp)) {
                        byte[] buf = new byte[65536];
                        int r;
                        while ((r = input.read(buf)) != -1) {
                            if (r == 0) continue;
                            output.write(buf, 0, r);
                            writtenBytes += r;
                        }
                        output.flush();
                        // Syncing the descriptor pushes the bytes to storage before the rename
                        // publishes the file.
                        output.getFD().sync();
                    }
                    // Rejects empty or truncated bodies: if the header says 5000 bytes but only
                    // 4096 arrive, the result is null and the partial temp file is deleted in
                    // finally.
                    if (!temp.isFile() || writtenBytes <= 0
                            || (expectedBytes > 0 && writtenBytes != expectedBytes)) return null;

                    // If renaming the temp file fails, copy it and swap it in through a backup file.
                    boolean renamed = temp.renameTo(dest)
                            && dest.isFile() && dest.length() == writtenBytes;
                    if (!renamed) {
                        try (FileInputStream input = new FileInputStream(temp);
                             FileOutputStream output = new FileOutputStream(refresh)) {
                            byte[] buf = new byte[65536];
                            int r;
                            while ((r = input.read(buf)) != -1) {
                                if (r == 0) continue;
                                output.write(buf, 0, r);
                            }
                            output.flush();
                            output.getFD().sync();
                        }
                        if (!refresh.isFile() || refresh.length() != writtenBytes) return null;
                        // The old entry is parked under this name so it can be restored if the
                        // second rename fails.
                        File previous = new File(dest.getAbsolutePath() + ".backup.tmp");
                        boolean hadPrevious = dest.exists();
                        if (previous.exists()) previous.delete();
                        if (hadPrevious && !dest.renameTo(previous)) return null;
                        renamed = refresh.renameTo(dest)
                                && dest.isFile() && dest.length() == writtenBytes;
                        if (!renamed) {
                            if (dest.exists()) dest.delete();
                            // Moves the parked old entry back, so a failed swap leaves the cache
                            // as it was.
                            if (previous.exists()) previous.renameTo(dest);
                            return null;
                        }
                        if (previous.exists()) previous.delete();
                    }
                    dest.setLastModified(System.currentTimeMillis());
                    // The new entry carries the newest time, so it is evicted last if other
                    // entries can bring the total under the cap.
                    trimCache(ctx);
                    return dest;
                } catch (Throwable ignored) {
                } finally {
                    if (conn != null) conn.disconnect();
                    // After a successful rename the temp file no longer exists, so this only
                    // removes leftovers from failed attempts.
                    if (temp.exists()) temp.delete();
                    if (refresh.exists()) refresh.delete();
                }
            }
        }
        // Reached when getFile returns null or when an exception was swallowed above.
        return null;
    }

    /**
     * Deletes every file in the folder, including .tmp files.
     */
    public static void clear(Context ctx) {
        if (ctx == null) return;
        try {
            File dir = new File(ctx.getFilesDir(), CACHE_DIR);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) for (File f : files) f.delete();
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Sums only non-.tmp entries; a null context throws inside the try and yields 0.
     */
    public static long size(Context ctx) {
        long total = 0;
        try {
            File dir = new File(ctx.getFilesDir(), CACHE_DIR);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) for (File f : files) if (isCacheEntry(f)) total += f.length();
            }
        } catch (Throwable ignored) {}
        return total;
    }

    /**
     * Synchronized on the class, so trims started from different URL stripes never run at once.
     */
    private static synchronized void trimCache(Context ctx) {
        if (ctx == null) return;
        try {
            File dir = new File(ctx.getFilesDir(), CACHE_DIR);
            if (!dir.exists() || !dir.isDirectory()) return;
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) return;

            long total = 0;
            ArrayList<File> cacheFiles = new ArrayList<>();
            for (File file : files) {
                if (isCacheEntry(file)) {
                    total += file.length();
                    cacheFiles.add(file);
                }
            }
            if (total <= MAX_CACHE_BYTES) return;

            // Sorts oldest first by modification time, which download refreshes on each hit and
            // write.
            Collections.sort(cacheFiles, (left, right) ->
                Long.compare(left.lastModified(), right.lastModified()));
            for (File file : cacheFiles) {
                if (total <= MAX_CACHE_BYTES) return;
                long length = file.length();
                // Subtracts only when deletion succeeds: with 300 MiB total, removing a 50 MiB
                // oldest file leaves 250 MiB, and the loop stops.
                if (file.delete()) total -= length;
            }
        } catch (Throwable ignored) {}
    }

    private static boolean isCacheEntry(File file) {
        // Excluding .tmp names keeps in-flight downloads from being counted or evicted.
        return file != null && file.isFile() && !file.getName().endsWith(".tmp");
    }

    /**
     * Produces 32 lowercase hex characters; if MD5 or UTF-8 is unavailable it falls back to the
     * decimal String.hashCode, which may start with '-'.
     */
    private static String hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // For a byte argument, Formatter adds 256 to negative values, so each byte always
            // gives two digits, for example -1 gives "ff".
            for (byte x : b) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Throwable ignored) {
            return String.valueOf(input.hashCode());
        }
    }
}
