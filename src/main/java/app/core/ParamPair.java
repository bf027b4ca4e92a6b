package app.core;

/** A request parameter as a name/value {@link Pair2} (Kotlin's Pair under the name the callers use). */
public class ParamPair<A, B> extends Pair2<A, B> {
    public ParamPair(A first, B second) {
        super(first, second);
    }
}
