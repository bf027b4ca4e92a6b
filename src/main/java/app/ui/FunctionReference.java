package app.ui;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** A Kotlin function reference (kotlin.jvm.internal.FunctionReferenceImpl) to a method of a class. */
public abstract class FunctionReference extends FunctionReferenceImpl {
    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
