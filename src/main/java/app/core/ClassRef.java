/*
 * Holds a single Class reference, fixed at construction.
 */
package app.core;

public final class ClassRef {
    public final Class type;

    public ClassRef(Class cls) {
        this.type = cls;
    }
}
