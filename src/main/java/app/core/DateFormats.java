/*
 * Holds two shared SimpleDateFormat instances, a date-time and a date-only pattern, built once in
 * the static block with Locale.US so output does not vary with the device locale.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DateFormats {
    public static final SimpleDateFormat dateTimeFormat;
    public static final SimpleDateFormat dateFormat;

    static {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateTimeFormat = simpleDateFormat;
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat = simpleDateFormat2;
    }
}
