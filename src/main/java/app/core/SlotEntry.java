/*
 * Holds a title, subtitle and url string together with a HapticPattern icon, in four final fields
 * set once by the constructor.
 */
package app.core;

public final class SlotEntry {
    public final String title;
    public final String subtitle;
    public final String url;
    public final HapticPattern icon;

    public SlotEntry(String title, String subtitle, String url, HapticPattern icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.icon = icon;
    }
}
