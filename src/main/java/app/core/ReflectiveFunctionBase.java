package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Base of the compiled Kotlin function references (::name): kotlin.jvm.internal.FunctionReferenceImpl. */
public abstract class ReflectiveFunctionBase extends FunctionReferenceImpl {
    /**
     * Shortcut for a reference with no bound receiver (CallableReference.NO_RECEIVER).
     */
    public ReflectiveFunctionBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public ReflectiveFunctionBase(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
