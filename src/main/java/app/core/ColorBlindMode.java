/*
 * Lists the supported color vision modes, each pairing a lowercase key with a display label; NONE
 * stands for no mode.
 */
package app.core;

public enum ColorBlindMode {
    NONE("none", "Aus"),
    PROTANOPIA("protanopia", "Protanopie (Rot-schwach)"),
    DEUTERANOPIA("deuteranopia", "Deuteranopie (Grün-schwach)"),
    TRITANOPIA("tritanopia", "Tritanopie (Blau-schwach)");
    
    public static final DialogFactory LOOKUP = new DialogFactory(15);
    public final String key;
    public final String label;

    private ColorBlindMode(String str, String str2) {
        this.key = str;
        this.label = str2;
    }
}
