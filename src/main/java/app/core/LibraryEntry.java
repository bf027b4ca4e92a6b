package app.core;

/**
 * One gift entry of the user's library (the gifts list of the library screen): its id, title,
 * subtitle and description, its icon, the url of its file, and whether it can be used now.
 */
public final class LibraryEntry {
    public final int id;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String iconUrl;
    public final String url;
    public final boolean isAvailable;

    public LibraryEntry(int id, String title, String subtitle, String description, String iconUrl, String url, boolean isAvailable) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.iconUrl = iconUrl;
        this.url = url;
        this.isAvailable = isAvailable;
    }
}
