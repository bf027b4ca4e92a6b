/*
 * Mutable settings entry with a fixed key and persistence flag, starting enabled and not dirty.
 */
package app.core;

public final class ConfigItem {
    public final String key;
    public String label;
    public final boolean persistent;
    public boolean enabled = true;
    public boolean dirty;
    public ParticipantView listener;

    public ConfigItem(String key, String label, boolean persistent) {
        // Throws NullPointerException on a null key; the label may be null.
        key.getClass();
        this.key = key;
        this.label = label;
        this.persistent = persistent;
    }
}
