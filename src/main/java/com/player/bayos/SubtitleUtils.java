package com.player.bayos;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MimeTypes;

import java.io.File;
import java.util.Locale;

/**
 * Subtitle file checks and the cache of converted subtitle copies (see UtilsFeature).
 */
public final class SubtitleUtils {
    /** Cache folder for subtitle copies, under the app's cache dir. */
    static final String CACHE_DIR = "subtitles";

    private static final String[] EXTENSIONS = {".srt", ".ssa", ".ass", ".vtt", ".ttml", ".dfxp"};
    private static final String[] MIME_TYPES = {
            MimeTypes.APPLICATION_SUBRIP, MimeTypes.TEXT_VTT, MimeTypes.TEXT_SSA, MimeTypes.APPLICATION_TTML,
            "application/x-subrip", "text/x-ssa", "text/x-subrip"};

    private SubtitleUtils() {}

    /** True when the MIME type or the file name's extension is a subtitle format. */
    public static boolean isSubtitle(Uri uri, String mimeType) {
        if (mimeType != null) {
            for (String subtitleType : MIME_TYPES) {
                if (subtitleType.equalsIgnoreCase(mimeType)) return true;
            }
        }
        if (uri == null) return false;
        final String name = uri.getLastPathSegment();
        if (name == null) return false;
        final String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }

    /** Deletes the subtitle copies made earlier. */
    public static void clearCache(Context context) {
        final File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files == null) return;
        for (File file : files) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Clamps the system caption font scale for use as a subtitle size multiplier: 0.5 to 2 on a
     * TV box or tablet, 0.5 to 1.5 on a phone, where large text would cover too much picture.
     */
    public static float normalizeFontScale(float fontScale, boolean largeScreen) {
        final float max = largeScreen ? 2.0f : 1.5f;
        return Math.max(0.5f, Math.min(fontScale, max));
    }
}
