/*
 * A single context-chain entry that pairs an Integer value with a ThreadLocal and is keyed by a
 * ThreadLocalKey wrapping that same ThreadLocal. get and minusKey compare the given key with
 * equals, returning this entry or the empty context on a match. fold passes the accumulator and
 * this entry to the function once, and plus delegates combining to ContextHelpers.
 */
package app.core;

public final class ThreadLocalElement implements KeyedEntry {
    public final Integer value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalElement(Integer num, ThreadLocal threadLocal) {
        this.value = num;
        this.threadLocal = threadLocal;
        // The key is built once here, so every lookup compares against a key for this ThreadLocal.
        this.key = new ThreadLocalKey(threadLocal);
    }

    @Override
    public Object fold(Object obj, TwoArgFunction function) {
        return function.invoke(obj, this);
    }

    @Override
    public KeyedEntry get(ContextKey contextKey) {
        if (this.key.equals(contextKey)) {
            return this;
        }
        return null;
    }

    @Override
    public ContextKey getKey() {
        return this.key;
    }

    @Override
    public ContextChain minusKey(ContextKey contextKey) {
        if (this.key.equals(contextKey)) {
            return EmptyContext.instance;
        }
        return this;
    }

    @Override
    public ContextChain plus(ContextChain contextChain) {
        return ContextHelpers.plusContext(this, contextChain);
    }

    @Override
    public String toString() {
        ThreadLocal threadLocal = this.threadLocal;
        StringBuilder sb = new StringBuilder("ThreadLocal(value=");
        sb.append(this.value);
        sb.append(", threadLocal = ");
        sb.append(threadLocal);
        sb.append(")");
        return sb.toString();
    }
}
