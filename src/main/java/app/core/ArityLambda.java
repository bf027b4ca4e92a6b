package app.core;

import kotlin.jvm.internal.Lambda;

/** Base of the compiled Kotlin lambdas: kotlin.jvm.internal.Lambda with its arity. */
public abstract class ArityLambda extends Lambda {
    public ArityLambda(int arity) {
        super(arity);
    }
}
