package app.core;

import kotlin.text.StringsKt;

/** Text helpers (Kotlin's kotlin.text.StringsKt); int masks are Kotlin default masks. */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }

    public static String substringBefore(String s, char c) {
        return StringsKt.substringBefore(s, c, s);
    }
}
