package app.core;

import kotlin.text.StringsKt;

/** Text helpers (Kotlin's kotlin.text.StringsKt). */
public final class StringOps {
    private StringOps() {
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }

    public static String truncate(int n, String s) {
        return StringsKt.take(s, n);
    }

    /** The part before the first c, or all of it. */
    public static String takeUntil(String s, char c) {
        return StringsKt.substringBefore(s, c, s);
    }

    /** The trimmed text (the second argument is the Kotlin receiver copy of the first). */
    public static String prepare(String s, String unused) {
        return StringsKt.trim((CharSequence) s).toString();
    }
}
