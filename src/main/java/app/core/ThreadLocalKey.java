/*
 * A key that wraps a ThreadLocal: two keys are equal and hash alike exactly when their
 * ThreadLocals are equal. Since ThreadLocal does not override equals, that means the same
 * instance.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ThreadLocalKey implements ContextKey {
    public String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
    }

    public int hashCode() {
        return this.threadLocal.hashCode();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ThreadLocalKey)) {
            return false;
        }
        ThreadLocalKey threadLocalKey = (ThreadLocalKey)object;
        return Intrinsics.areEqual(this.threadLocal, threadLocalKey.threadLocal);
    }

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    public final ThreadLocal threadLocal;
}
