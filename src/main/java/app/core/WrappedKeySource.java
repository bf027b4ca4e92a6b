/*
 * An ItemLoader that ignores the continuation and returns the stored Size2 at once. Equality and
 * hashing delegate to that value, so two sources over equal values count as the same.
 */
package app.core;

public final class WrappedKeySource implements ItemLoader {
    public final Size2 wrapped;

    public WrappedKeySource(Size2 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final Object load(BitmapLoadContinuation continuation) {
        return this.wrapped;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof WrappedKeySource) && this.wrapped.equals(((WrappedKeySource) obj).wrapped);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
