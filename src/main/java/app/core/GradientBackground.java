package app.core;

import java.util.Arrays;
import java.util.Locale;

/**
 * A chat background gradient: the string resource of its label and its colours (opaque ARGB, at
 * least two). It is stored in the chat settings ("bg_gradient") by its encoding, the colours as
 * comma-separated six-digit hex ("ff6d6d,ffc371"), the form ColorPalettes.parseColorList reads;
 * the encoding also serves as its name and key.
 */
public final class GradientBackground {
    public final int labelRes;
    public final int[] colors;

    public GradientBackground(int labelRes, int[] colors) {
        this.labelRes = labelRes;
        this.colors = colors;
    }

    /** The colours as "rrggbb,rrggbb,..." (lower-case hex, no alpha). */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < colors.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(String.format(Locale.ROOT, "%06x", colors[i] & 0xFFFFFF));
        }
        return sb.toString();
    }

    /** The value stored for this gradient: its encoding. */
    public String key() {
        return encode();
    }

    /** The name findGradientByName matches: its encoding. */
    public String name() {
        return encode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GradientBackground && labelRes == ((GradientBackground) other).labelRes
                && Arrays.equals(colors, ((GradientBackground) other).colors);
    }

    @Override
    public int hashCode() {
        return 31 * labelRes + Arrays.hashCode(colors);
    }

    @Override
    public String toString() {
        return "GradientBackground(labelRes=" + labelRes + ", colors=" + encode() + ")";
    }
}
