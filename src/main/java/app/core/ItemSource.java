package app.core;

/**
 * A dispatcher's delay support (kotlinx's Delay): openStream runs block after timeMillis in the
 * given context and returns the handle that cancels it; deliver resumes the continuation after
 * timeMillis.
 */
public interface ItemSource {

    Disposable openStream(long timeMillis, Runnable block, ContextChain context);

    void deliver(long timeMillis, Continuation2 continuation);
}
