/*
 * Exposes a single shared FailedClipResult subtype instance through INSTANCE.
 */
package app.core;

public final class DefaultHolder2 extends FailedClipResult {
    public static final DefaultHolder2 INSTANCE = new DefaultHolder2();
}
