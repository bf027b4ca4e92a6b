package app.core;

/**
 * Built with CallableRef.NO_RECEIVER, so this reference carries no bound receiver.
 */
public class PropertyRef extends ReflectedPropertyBase {
    public PropertyRef(Class owner, String name, String signature) {
        super(CallableRef.NO_RECEIVER, owner, name, signature, 0);
    }

    // Resolves the getter, then always fails with a NullPointerException.
    @Override
    public Object get(Object receiver) {
        getGetter();
        throw null;
    }
}
