package com.zenlarex.anivar.Utility;

import java.util.Locale;

public class TimeFormatter {
    // Formats milliseconds as mm:ss, e.g. 215000 becomes 03:35; minutes go on past 59.
    public static String format(long milliseconds) {
        // Integer division drops the partial second, so 5999 ms shows as 00:05.
        long seconds = milliseconds / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
