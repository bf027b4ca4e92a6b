package app.core;

/**
 * Three values held together, as Kotlin's Triple, read through fields or getters.
 */
public final class Triple2<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Triple2(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }
}
