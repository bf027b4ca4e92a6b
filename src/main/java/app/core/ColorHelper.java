/*
 * Holds static color utilities for text contrast, user-supplied palettes and translucency.
 * pickReadableTextColor compares the contrast ratios of white and a fixed slate against a
 * background. parseHexColors turns a comma-separated string into packed RGB ints or rejects it
 * whole. withAlpha replaces a color's alpha using a 0..1 fraction. No state is shared beyond the
 * SLATE constant.
 */
package app.core;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class ColorHelper {
    /**
     * Opaque dark text color, used when white reads worse.
     */
    public static final int SLATE = Color.rgb(15, 23, 42);

    /**
     * Returns white (-1 is opaque 0xFFFFFFFF) whenever its contrast ratio against the background
     * is at least 3.0. Below that, slate wins only if it contrasts strictly better; otherwise
     * white is still returned.
     */
    public static int pickReadableTextColor(int backgroundColor) {
        // Forces full alpha because calculateContrast needs an opaque background, so a
        // half-transparent red is judged as solid red.
        int opaqueBg = backgroundColor | (-16777216);
        float white = (float) ColorUtils.calculateContrast(-1, opaqueBg);
        if (white >= 3.0f) {
            return -1;
        }
        int slateColor = SLATE;
        float slateContrast = (float) ColorUtils.calculateContrast(slateColor, opaqueBg);
        if (slateContrast > white) {
            return slateColor;
        }
        return -1;
    }

    // Parses a comma-separated list of 2 to 8 "#RRGGBB" colors; returns null if any entry is invalid.
    public static int[] parseHexColors(String str) {
        Integer colorInt;
        if (str == null || StringUtils.isBlank(str)) {
            return null;
        }
        // Splitting keeps empty pieces, so they are trimmed and then dropped below: "#112233,
        // ,#445566" counts as two colors.
        Iterable<String> parts = StringsKt.split(str, new char[]{','}, false, 0);
        List<String> trimmedParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : parts) {
            trimmedParts.add(StringsKt.trim(part).toString());
        }
        List<String> nonEmptyParts = new ArrayList<>();
        int size = trimmedParts.size();
        int i = 0;
        while (i < size) {
            String element = trimmedParts.get(i);
            i++;
            if (element.length() > 0) {
                nonEmptyParts.add(element);
            }
        }
        // The count check uses non-empty entries only, so one color or more than eight returns
        // null.
        if (nonEmptyParts.size() < 2 || nonEmptyParts.size() > 8) {
            return null;
        }
        int[] result = new int[nonEmptyParts.size()];
        int index = 0;
        for (String item : nonEmptyParts) {
            // The leading '#' is optional and only one is stripped, so "abcdef" parses but
            // "##abcdef" fails the length check.
            String cleaned = item == null ? null : StringsKt.removePrefix(StringsKt.trim(item).toString(), "#");
            if (cleaned != null && cleaned.length() == 6) {
                boolean ok = true;
                int length = cleaned.length();
                int pos = 0;
                while (true) {
                    if (pos >= length) {
                        break;
                    }
                    char ch = cleaned.charAt(pos);
                    // Accepts only ASCII 0-9, a-f and A-F; any other character marks the entry
                    // invalid.
                    if (48 <= ch && ch < 58) {
                        pos++;
                    } else if (97 <= ch && ch < 103) {
                        pos++;
                    } else if (65 <= ch && ch < 71) {
                        pos++;
                    } else {
                        ok = false;
                        break;
                    }
                }
                if (!ok) {
                    colorInt = null;
                } else {
                    // Each pair of digits is read as one channel. For example, "1E90FF" gives red
                    // 30, green 144 and blue 255, which Color.rgb packs with full alpha.
                    String redHex = cleaned.substring(0, 2);
                    BaseOptions.checkRadix(16);
                    int red = Integer.parseInt(redHex, 16);
                    String greenHex = cleaned.substring(2, 4);
                    BaseOptions.checkRadix(16);
                    int green = Integer.parseInt(greenHex, 16);
                    String blueHex = cleaned.substring(4, 6);
                    BaseOptions.checkRadix(16);
                    colorInt = Color.rgb(red, green, Integer.parseInt(blueHex, 16));
                }
            } else {
                colorInt = null;
            }
            // A single bad entry rejects the whole list instead of being skipped.
            if (colorInt == null) {
                return null;
            }
            result[index] = colorInt.intValue();
            index++;
        }
        return result;
    }

    /**
     * The fraction is clamped to 0..1 and the product truncated, so 0.5 gives alpha 127, while 1.5
     * gives 255 and -2 gives 0.
     */
    public static int withAlpha(float alpha, int color) {
        return ColorUtils.setAlphaComponent(color, (int) (RangesKt.coerceIn(alpha, 0.0f, 1.0f) * 255.0f));
    }
}
