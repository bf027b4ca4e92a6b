/*
 * Holds a constant default index of zero, and its static initializer fills a local array of four
 * ThreadLocal instances.
 */
package app.core;

public abstract class ThreadLocalCache {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
    }
}
