package app.core;

import kotlin.text.StringsKt;

/** Text helpers (Kotlin's kotlin.text.StringsKt). */
public final class StringExt {
    private StringExt() {
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    public static String substringBefore(String s, char c) {
        return StringsKt.substringBefore(s, c, s);
    }

    public static String take(int n, String s) {
        return StringsKt.take(s, n);
    }
}
