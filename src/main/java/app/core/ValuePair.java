package app.core;

/**
 * Two values held together, as Kotlin's Pair; a Pair2, so MapUtils builds maps from it.
 */
public final class ValuePair<A, B> extends Pair2<A, B> {
    public ValuePair(A first, B second) {
        super(first, second);
    }
}
