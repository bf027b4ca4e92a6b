/*
 * Continuation with an empty context; when resumed it drops its delegate and stores the resumed
 * value in result for later reading.
 */
package app.ui;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ResumeContinuation implements Continuation {
    public CoroutineScopeHolder owner;
    public Continuation delegate;
    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate = null;
        this.result = obj;
        return;
    }
}
