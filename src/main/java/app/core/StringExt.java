/*
 * Null counts as blank; otherwise Kotlin's isBlank decides, so empty or whitespace-only text is
 * blank.
 */
package app.core;

import kotlin.text.StringsKt;

/** Text helpers (Kotlin's kotlin.text.StringsKt). */
public final class StringExt {
    private StringExt() {
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }
}
