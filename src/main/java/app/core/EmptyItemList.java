package app.core;

/**
 * The shared empty, read-only list under the name the item lists use.
 */
public final class EmptyItemList extends EmptyList {
    public static final EmptyItemList INSTANCE = new EmptyItemList();

    private EmptyItemList() {
    }
}
