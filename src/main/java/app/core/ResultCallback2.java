package app.core;

public interface ResultCallback2 {
    /** A callback of one value (the shape of Kotlin's Function1) that its implementers provide. */
    Object invoke(Object value);
}
