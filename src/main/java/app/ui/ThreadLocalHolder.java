/*
 * Provides the COROUTINE_SUSPENDED constant, set to zero in the class's static initializer.
 */
package app.ui;

public abstract class ThreadLocalHolder {
    public static final int COROUTINE_SUSPENDED;

    static {
        COROUTINE_SUSPENDED = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
    }
}
