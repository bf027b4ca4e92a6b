/*
 * Abstract property reference that reports itself as its own reflected form and forwards delegate
 * and getter lookups to that reflected object. Invoking it reads the property through get.
 */
package app.core;

public abstract class ReflectedPropertyBase extends PropertyRef implements PropertyAccessor {
    public ReflectedPropertyBase(Object receiver, Class owner, String name, String signature, int arity) {
        super(receiver, owner, name, signature, arity);
    }

    @Override
    public Invocable computeReflected() {
        y85.a.getClass();
        return this;
    }

    @Override
    public Object getDelegate(Object obj) {
        return ((PropertyAccessor) getReflected()).getDelegate(obj);
    }

    @Override
    public ViewStateSource getGetter() {
        ((PropertyAccessor) getReflected()).getGetter();
        return null;
    }

    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }

    public PropertyGetter getBaseGetter() {
        getGetter();
        return null;
    }
}
