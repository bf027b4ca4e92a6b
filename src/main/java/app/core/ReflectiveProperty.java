package app.core;

import app.core.y85;

public abstract class ReflectiveProperty extends CallablePropertyBase implements ValueProvider3 {
    @Override 
    public final Invocable computeReflected() {
        y85.a.getClass();
        return this;
    }

    @Override 
    public final Object invoke() {
        return get();
    }

    public ReflectiveProperty(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
