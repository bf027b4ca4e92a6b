/*
 * Immutable start and end pair in milliseconds; no order between them is enforced.
 */
package app.core;

public final class TimeRange2 extends ShareUtils {

    public final long startMillis;
    public final long endMillis;

    public TimeRange2(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
