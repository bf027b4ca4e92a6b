/*
 * Wraps a context chain so that closing the holder, for example in try-with-resources, cancels the
 * job in that context.
 */
package app.core;

import java.io.Closeable;
import ft.AlertDialogHelper;

public final class CoroutineHolder implements Closeable, HasCoroutineContext {

    public final ContextChain context;

    public CoroutineHolder(ContextChain context) {
        // getClass() throws NullPointerException for a null context before it is stored.
        context.getClass();
        this.context = context;
    }

    @Override
    public final void close() {
        AlertDialogHelper.cancelJobInContext(context);
    }

    @Override
    public final ContextChain getCoroutineContext() {
        return context;
    }
}
