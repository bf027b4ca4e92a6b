package app.core;

/**
 * A value with its timestamp: first is the time in ms, second the value.
 */
public final class TimedPair<A, B> extends Pair2<A, B> {
    public TimedPair(A first, B second) {
        super(first, second);
    }
}
