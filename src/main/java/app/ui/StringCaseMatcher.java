package app.ui;

import kotlin.text.StringsKt;

/** Kotlin's String extensions (kotlin.text.StringsKt) as FtUtils names them. */
public final class StringCaseMatcher {
    private StringCaseMatcher() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static String replaceChar(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }
}
