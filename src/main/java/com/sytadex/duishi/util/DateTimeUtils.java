package com.sytadex.duishi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to epoch milliseconds and back, in the device's time zone.
 */
public class DateTimeUtils {

    /** The forms an empty pattern accepts: the date pickers' text and the server's dates. */
    private static final String[] DEFAULT_PATTERNS = { "yyyy年M月d日", "yyyy.MM.dd" };

    /** Millis of the date, or 0 when the text does not match the pattern. */
    public static long parseDateToMillis(String date, String pattern) {
        String[] patterns = pattern.length() == 0 ? DEFAULT_PATTERNS : new String[] { pattern };
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(date).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    /** The millis given as text, formatted with the pattern; "" when the text is no number. */
    public static String formatTimestamp(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
