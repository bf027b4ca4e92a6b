package app.core;

import kotlin.text.StringsKt;

/** Text search helpers (Kotlin's kotlin.text.StringsKt); the int mask is a Kotlin default mask. */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(s, other, startIndex, ignoreCase);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }
}
