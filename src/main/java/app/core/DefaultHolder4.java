package app.core;

public final class DefaultHolder4 extends PendingClipResult {
    /**
     * Single shared instance of this PendingClipResult subclass.
     */
    public static final DefaultHolder4 INSTANCE = new DefaultHolder4();
}
