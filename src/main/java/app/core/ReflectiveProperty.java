/*
 * Adapts a Kotlin property reference to ValueProvider3. invoke reads the property through get, and
 * computeReflected returns the reference itself.
 */
package app.core;


/** Base of the compiled Kotlin property references (::prop): kotlin.jvm.internal.PropertyReference0. */
public abstract class ReflectiveProperty extends kotlin.jvm.internal.PropertyReference0 implements ValueProvider3 {
    @Override 
    protected final kotlin.reflect.KCallable computeReflected() {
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
