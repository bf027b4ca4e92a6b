package app.ui;

import java.util.Locale;

/** The looks of a nameplate, stored and sent by their key. */
public enum NameplateStyle {
    NONE("none"),
    GRADIENT("gradient"),
    GLOW("glow"),
    OUTLINE("outline");

    public final String key;

    NameplateStyle(String key) {
        this.key = key;
    }

    /** The style with this key (case-insensitive), or null for anything else. */
    public static NameplateStyle parse(String key) {
        if (key == null) {
            return null;
        }
        String k = key.trim().toLowerCase(Locale.ROOT);
        for (NameplateStyle style : values()) {
            if (style.key.equals(k)) {
                return style;
            }
        }
        return null;
    }
}
