/*
 * Abstract base whose calls go through the object returned by getReflected: getDelegate forwards
 * there and returns its result, and invoke reads the value with get. computeReflected returns this
 * instance itself. The constructor passes the receiver, owner, name, signature and flags unchanged
 * to r44.
 */
package app.core;

public abstract class p44 extends r44 implements zq2 {
    @Override
    public lq2 computeReflected() {
        y85.a.getClass();
        return this;
    }

    @Override
    public Object getDelegate(Object receiver) {
        return ((p44) getReflected()).getDelegate(receiver);
    }

    @Override
    public yq2 getGetter() {
        ((p44) getReflected()).getGetter();
        return null;
    }

    public vq2 getSetter() {
        ((p44) getReflected()).getSetter();
        return null;
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }

    public wq2 getGetter_2() {
        getGetter();
        return null;
    }

    public uq2 getSetter_2() {
        getSetter();
        return null;
    }

    public p44(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
