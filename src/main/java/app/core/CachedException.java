/*
 * Returns a new CachedException when LightweightException.INTEST is set, otherwise one shared
 * instance given EMPTY_STACK_TRACE at class load.
 */
package app.core;

public final class CachedException extends LightweightException {
    public static final CachedException PREALLOCATED = new CachedException();

    static {
        PREALLOCATED.setStackTrace(LightweightException.EMPTY_STACK_TRACE);
    }

    public static CachedException obtain() {
        return LightweightException.INTEST ? new CachedException() : PREALLOCATED;
    }
}
