package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class NumberParserKt {
    private NumberParserKt() {
    }

    public static Integer parseIntRadix(int radix, String text) {
        return kotlin.text.StringsKt.toIntOrNull(text, radix);
    }

}
