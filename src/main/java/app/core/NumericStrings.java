package app.core;

/**
 * Kotlin string-to-number call (kotlin.text) used from Java.
 */
public final class NumericStrings {
    private NumericStrings() {
    }

    public static Double parseDoubleOrNull(String text) {
        return kotlin.text.StringsKt.toDoubleOrNull(text);
    }

}
