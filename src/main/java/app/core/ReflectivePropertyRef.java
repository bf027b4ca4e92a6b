/*
 * Property reference without a bound receiver, built from the owner class, name and signature. get
 * never returns normally: it calls getGetter and then throws.
 */
package app.core;

public class ReflectivePropertyRef extends ReflectedPropertyWrapper {
    public ReflectivePropertyRef(Class owner, String name, String signature) {
        super(Receivers.NO_RECEIVER, owner, name, signature, 0);
    }

    @Override
    public Object get(Object obj) {
        getGetter();
        throw null;
    }
}
