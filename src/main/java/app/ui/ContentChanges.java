package app.ui;

/**
 * Time (System.currentTimeMillis) of the last change to shown content. The home feed reloads on
 * resume when this is newer than its last load.
 */
public final class ContentChanges {
    public static volatile long lastChangeMillis;

    private ContentChanges() {
    }
}
