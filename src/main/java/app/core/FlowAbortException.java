/*
 * Cancellation thrown to stop a flow early, remembering the collector it belongs to.
 */
package app.core;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowAbortException extends CancellationException {
    public final transient Object flow;

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public FlowAbortException(FlowCollector flow) {
        super("Flow was aborted, no more elements needed");
        this.flow = flow;
    }
}
