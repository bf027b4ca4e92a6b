/*
 * Mapper that forwards each apply call to source.target, cast on every call, so a target that is
 * not a Mapper fails with ClassCastException.
 */
package app.core;

public final class ComposedFunction implements Mapper {
    public final ResponseCallback source;
    public final Object extra;

    public ComposedFunction(ResponseCallback source, Object extra) {
        this.source = source;
        this.extra = extra;
    }

    @Override
    public Object apply(Object input) {
        return ((Mapper) this.source.target).apply(input);
    }
}
