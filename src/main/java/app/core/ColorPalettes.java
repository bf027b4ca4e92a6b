/*
 * Static helpers for color palettes: a lazily built list of FlagStyle entries searchable by key,
 * plus conversions between hex text and ARGB integers. Parsing strips every '#' and ORs in
 * 0xFF000000, so input is read as opaque RGB. parseHexColors accepts any count and lets bad input
 * throw, while parseColorList checks count and length and returns null on any problem.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

/**
 * Farbpaletten sowie Hilfen zum Lesen und Schreiben von Hex-Farblisten.
 */
public abstract class ColorPalettes {
    /**
     * Read through getValue and cast to a List of FlagStyle in findRainbow.
     */
    public static final SynchronizedLazy palettes = new SynchronizedLazy(new ExecutorFactory(27));

    /** Die Palette mit dem Schluessel "rainbow", oder null. */
    public static FlagStyle findRainbow() {
        Iterator iterator = ((List) palettes.getValue()).iterator();
        while (iterator.hasNext()) {
            FlagStyle style = (FlagStyle) iterator.next();
            // The key match is exact and case-sensitive, and the first matching entry wins.
            if (style.key.equals("rainbow")) {
                return style;
            }
        }
        return null;
    }

    /** Wandelt Hex-Codes (ohne "#") in deckende Farbwerte um. */
    public static int[] parseHexColors(String... hexes) {
        int[] out = new int[hexes.length];
        for (int i = 0; i < hexes.length; i++) {
            String code = StringsKt.replace(hexes[i], "#", "", false);
            AppUtils5.checkRadix(16);
            // Example: "#ff8800" becomes "ff8800", parses to 0xFF8800 and ends up as 0xFFFF8800.
            // Nothing is caught here, so non-hex text throws NumberFormatException.
            int value = Integer.parseInt(code, 16) | 0xFF000000;
            out[i] = value;
        }
        return out;
    }

    /** Verbindet die Farben kommagetrennt zu einem Text. */
    public static String boxedHexList(int[] csv) {
        // Only the first eight colors are joined, the same upper bound parseColorList accepts.
        return CollectionUtils.joinToString(ArraysKt.take(csv, 8), ",", null, null, 0, new TransformFunction(4), 30);
    }

    /** Liest 2 bis 8 kommagetrennte, sechsstellige Hex-Farben; sonst null. */
    public static int[] parseColorList(String csv) {
        if (csv != null) {
            Iterable<String> parts = (Iterable<String>) StringsKt.split(csv, new char[]{','}, false, 0);
            ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : parts) {
                trimmed.add(StringsKt.trim(part).toString());
            }
            ArrayList<String> nonEmpty = new ArrayList<>();
            for (String part : trimmed) {
                if (part.length() > 0) {
                    nonEmpty.add(part);
                }
            }
            // The count is taken after blanks are dropped. For example, "112233, ,445566" gives
            // two codes and passes, while one code or nine codes return null.
            if (nonEmpty.size() >= 2 && nonEmpty.size() <= 8) {
                // Non-hex characters make parseInt throw, and the catch turns that into the null
                // result.
                try {
                    int[] out = new int[nonEmpty.size()];
                    for (int i = 0; i < out.length; i++) {
                        String code = StringsKt.replace(nonEmpty.get(i), "#", "", false);
                        // Exactly six hex digits are required, so three-digit shorthand and codes
                        // with alpha are rejected.
                        if (code.length() != 6) {
                            return null;
                        }
                        AppUtils5.checkRadix(16);
                        out[i] = Integer.parseInt(code, 16) | 0xFF000000;
                    }
                    return out;
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }
}
