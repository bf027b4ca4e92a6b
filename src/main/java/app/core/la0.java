/*
 * Holds a Throwable a that may be null. equals checks the type and then hands the throwable
 * comparison to nn2.b. The hash is the throwable's hash, or 0 for null, and toString prints Closed
 * with it.
 */
package app.core;

public final class la0 extends ma0 {
    public final Throwable a;

    public la0(Throwable th) {
        this.a = th;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof la0) && nn2.b(this.a, ((la0) obj).a);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Throwable th = this.a;
        if (th != null) {
            return th.hashCode();
        }
        return 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Closed(" + this.a + ")";
    }
}
