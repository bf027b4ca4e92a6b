/*
 * Wraps a Java Class as a ClassContainer, with equality and hashing based on that class and a
 * toString that appends a notice that Kotlin reflection is unavailable.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ClassContainer {
    public final Class type;
    public ClassReference(Class cls) {
        this.type = cls;
    }
    @Override
    public final Class getJavaClass() {
        return this.type;
    }
    public final boolean equals(Object obj) {
        return (obj instanceof ClassReference) && Intrinsics.areEqual(this.type, ((ClassReference) obj).type);
    }
    public final int hashCode() {
        return this.type.hashCode();
    }
    public final String toString() {
        return this.type.toString() + " (Kotlin reflection is not available)";
    }
}
