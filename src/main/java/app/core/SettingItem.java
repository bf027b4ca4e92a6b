package app.core;

import java.util.Locale;

/**
 * One server setting of the admin settings screen: key, value, type ("bool", "json", "secret",
 * "string", ...), category, description and when it was last updated.
 */
public final class SettingItem {
    public final String key;
    public final String value;
    public final String type;
    public final String category;
    public final String description;
    public final String updatedAt;
    /** The description, shown as the edit dialog's hint. */
    public final String label;

    public SettingItem(String key, String value, String type, String category, String description, String updatedAt) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.category = category;
        this.description = description;
        this.updatedAt = updatedAt;
        this.label = description;
    }

    /** A secret is never shown, only whether it is set. */
    public final boolean isSecret() {
        return "secret".equals(type);
    }

    /** A bool setting is on for "1" or "true". */
    public final boolean isEnabled() {
        String v = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
        return v.equals("1") || v.equals("true");
    }
}
