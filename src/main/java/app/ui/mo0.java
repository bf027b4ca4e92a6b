package app.ui;

/**
 * Kotlin collection helper under its shortened name.
 */
public final class mo0 {
    private mo0() {
    }

    /** collectionSizeOrDefault(default): the size of a Collection, else the default. */
    public static int E0(Iterable items, int defaultSize) {
        return items instanceof java.util.Collection ? ((java.util.Collection) items).size() : defaultSize;
    }
}
