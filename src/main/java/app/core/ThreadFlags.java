/*
 * Holds two static ThreadLocal slots; threadFlag is set to FALSE only on the thread that
 * initialises the class, and other threads read null until they set it.
 */
package app.core;

public abstract class ThreadFlags {

    public static final ThreadLocal threadValue = new ThreadLocal<>();

    public static final ThreadLocal<Boolean> threadFlag;

    static {
        ThreadLocal<Boolean> threadLocal = new ThreadLocal<>();
        threadLocal.set(Boolean.FALSE);
        threadFlag = threadLocal;
    }
}
