/*
 * Fixed set of color themes, each with a storage key, a display label and four packed color ints
 * for primary, accent, surface and text. forName turns a stored key back into a constant by
 * scanning all values in declaration order. Keys are all distinct lowercase strings, so at most
 * one constant matches, and the labels play no part in lookup.
 */
package app.core;

public enum ThemePalette {
    DEFAULT_CYAN("default", "Cyan", -16736058, -16743773, -460036, -15921904),
    SUNSET("sunset", "Sunset", -38091, -2604267, -2835, -15069688),
    OCEAN("ocean", "Ocean", -15817239, -16553567, -1050881, -16115415),
    FOREST("forest", "Forest", -14498466, -15368131, -983564, -16115186),
    LAVENDER("lavender", "Lavender", -5745161, -8510770, -330241, -15069655),
    MIDNIGHT("midnight", "Midnight", -10262799, -12371766, -921099, -16777211),
    ROSE("rose", "Rose", -1292135, -4319139, -3598, -15071726),
    CRIMSON("crimson", "Crimson", -1096636, -4645860, -68878, -15071224),
    GOLD("gold", "Gold", -680437, -4959479, -1045, -15068411),
    TEAL("teal", "Teal", -15419226, -15763858, -983558, -16509937),
    MAGENTA("magenta", "Magenta", -2537745, -6153041, -133889, -15070689),
    BRONZE("bronze", "Bronze", -5211588, -8629740, -330002, -15331062),
    SLATE("slate", "Slate", -10193781, -12102295, -920071, -16051680),
    SKY("sky", "Sky", -13058568, -16612153, -1050369, -16313055),
    INDIGO("indigo", "Indigo", -8286984, -11581723, -920833, -16052442),
    MINT("mint", "Mint", -13315175, -16411031, -983048, -16443633),
    CORAL("coral", "Koralle", -298619, -2024120, -3084, -14743026),
    PLUM("plum", "Pflaume", -4160260, -8510770, -264705, -15398369),
    OLIVE("olive", "Olive", -6572022, -11699185, -459796, -15591931),
    COCOA("cocoa", "Kakao", -5207704, -8432327, -330256, -15265781),
    MONO("mono", "Mono", -9735552, -13156015, -328966, -16119286);

    public static final FileTransferUtils entries = new FileTransferUtils(15);
    public final int accentColor;
    public final String key;
    public final String label;
    public final int primaryColor;
    public final int surfaceColor;
    public final int textColor;

    /**
     * Arguments map in order to key, label, primary, accent, surface and text, matching the six
     * values in each constant above.
     */
    ThemePalette(String str, String str2, int i, int i2, int i3, int i4) {
        this.key = str;
        this.label = str2;
        this.primaryColor = i;
        this.accentColor = i2;
        this.surfaceColor = i3;
        this.textColor = i4;
    }

    /** The palette stored under key; DEFAULT_CYAN for null or an unknown key. */
    public static ThemePalette forName(String key) {
        for (ThemePalette palette : values()) {
            // equals is called on the constant's key, never on the argument, so a null key simply
            // matches nothing and falls through.
            if (palette.key.equals(key)) {
                return palette;
            }
        }
        return DEFAULT_CYAN;
    }
}
