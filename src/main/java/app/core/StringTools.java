/*
 * Null text is blank here; otherwise Kotlin's isBlank treats empty or whitespace-only text as
 * blank.
 */
package app.core;

import kotlin.text.StringsKt;

/** Text helpers (Kotlin's kotlin.text.StringsKt). */
public final class StringTools {
    private StringTools() {
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }
}
