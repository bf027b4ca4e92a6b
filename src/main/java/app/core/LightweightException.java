/*
 * Abstract checked-exception base whose fillInStackTrace override skips the superclass, so
 * subclasses record no trace; INTEST tells whether the surefire test class path property is set.
 */
package app.core;

public abstract class LightweightException extends Exception {
    public static final boolean INTEST = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public LightweightException() {
    }

    public LightweightException(Throwable cause) {
        super(cause);
    }

    // Stack traces are not captured for these exceptions.
    @Override
    public final Throwable fillInStackTrace() {
        synchronized (this) {}
        return null;
    }

}
