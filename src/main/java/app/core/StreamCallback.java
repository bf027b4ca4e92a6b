/*
 * Callback taking stream text options and a continuation, returning an Object.
 */
package app.core;

public interface StreamCallback {
    Object invoke2(StreamTextOptions streamTextOptions, Continuation2 frame);
}
