/*
 * Stand-in for RootEncoder's stream client wrapper (com.pedro.library, served only by JitPack; R8
 * had merged it into app.core): holds the RTMP client it controls. Not part of the app's own
 * sources.
 */
package app.core;

public final class CallbackDispatcher10 {
    public final Object target;

    public CallbackDispatcher10(Object target) {
        this.target = target;
    }
}
