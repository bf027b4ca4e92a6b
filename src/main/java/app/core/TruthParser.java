/*
 * Parses loose yes/no text into a boolean and holds a fixed list of period lengths in days.
 */
package app.core;

import java.util.List;
import java.util.Locale;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public abstract class TruthParser {
    /**
     * Fixed-size list backed by the array, holding 1, 7, 30 and 0.
     */
    public static final List PERIOD_DAYS = ArraysKt.asList(new Integer[]{1, 7, 30, 0});

    /**
     * Trims the text and lowercases it with Locale.ROOT, so " YES " and "On" both return true.
     * Only "1", "ja", "on", "yes" and "true" match; any other text returns false.
     */
    public static boolean isTruthy(String str) {
        String strTrim;
        String strTrim2 = StringsKt.trim(str).toString();
        if (strTrim2 != null) {
            strTrim = strTrim2.toLowerCase(Locale.ROOT);
            strTrim.getClass();
        } else {
            strTrim = null;
        }
        if (strTrim != null) {
            // The hashCode switch only narrows the candidates, and equals confirms each one, so a
            // different string with a colliding hash still returns false.
            switch (strTrim.hashCode()) {
                case 49:
                    return strTrim.equals("1");
                case 3383:
                    return strTrim.equals("ja");
                case 3551:
                    return strTrim.equals("on");
                case 119527:
                    return strTrim.equals("yes");
                case 3569038:
                    return strTrim.equals("true");
                default:
                    return false;
            }
        }
        return false;
    }
}
