package app.core;

/**
 * Two values held together, as Kotlin's Pair (key/value of form and menu entries); a Pair2, so
 * MapUtils builds maps from it.
 */
public final class Tuple2<A, B> extends Pair2<A, B> {
    public Tuple2(A first, B second) {
        super(first, second);
    }
}
