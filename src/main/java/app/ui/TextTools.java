package app.ui;

import kotlin.text.StringsKt;

/** Kotlin's isBlank and trim (kotlin.text.StringsKt). */
public final class TextTools {
    private TextTools() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
