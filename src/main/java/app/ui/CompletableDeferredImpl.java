/*
 * A completable result that callers finish from outside and suspend on; exceptional completion,
 * await and the select clause each hand off to the completion machinery inherited from
 * AbstractCompletable.
 */
package app.ui;
import app.core.TaggedHolder;
import kotlin.coroutines.Continuation;

public final class CompletableDeferredImpl extends AbstractCompletable implements Completer {
    public CompletableDeferredImpl() {
        super(true);
        attachParent(null);
    }

    public final boolean completeExceptionally(Throwable cause) {
        // The cause is wrapped in a CompletedState with false as its second argument, and the
        // boolean returned is tryComplete's answer.
        return tryComplete(new CompletedState(cause, false));
    }

    @Override
    public final Object await(Continuation continuation) {
        return awaitInternal(continuation);
    }

    @Override
    public final TaggedHolder onAwaitClause() {
        CancelPolicy cancelPolicy = CancelPolicy.INSTANCE;
        ChildPolicy childPolicy = ChildPolicy.INSTANCE;
        return new TaggedHolder(this, cancelPolicy, childPolicy, null, 17);
    }
}
