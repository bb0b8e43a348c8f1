package com.player.bayos;

/**
 * Placeholder for the subtitle search: the activity only declares a field of this type.
 */
public class SubtitleFinder {
}
