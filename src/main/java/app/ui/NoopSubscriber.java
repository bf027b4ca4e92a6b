/*
 * Single shared MediaUtils2 instance that adds no behaviour of its own.
 */
package app.ui;

public final class NoopSubscriber extends MediaUtils2 {
    public static final NoopSubscriber INSTANCE = new NoopSubscriber();
}
