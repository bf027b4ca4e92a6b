package app.core;

public abstract class ReflectiveFunctionBase extends FunctionReferenceBase {
    /**
     * Shortcut for a reference with no bound receiver; it passes
     * CallableReferenceBase.NO_RECEIVER.
     */
    public ReflectiveFunctionBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, flags, owner, CallableReferenceBase.NO_RECEIVER, name, signature);
    }

    public ReflectiveFunctionBase(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, flags, owner, receiver, name, signature);
    }
}
