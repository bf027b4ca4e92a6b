package app.ui;

import kotlin.text.StringsKt;

/** Kotlin's isBlank and trim (kotlin.text.StringsKt). */
public final class TextUtility {
    private TextUtility() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trimText(CharSequence text) {
        return StringsKt.trim(text);
    }
}
