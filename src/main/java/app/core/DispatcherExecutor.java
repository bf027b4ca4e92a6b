/*
 * Adapts the dispatcher to the Executor interface so platform APIs can hand it runnables; toString
 * shows the dispatcher's own text.
 */
package app.core;

import java.util.concurrent.Executor;

/**
 * A wrapper to convert a [CoroutineDispatcher] into a platform
 * [Executor].
 */
public final class DispatcherExecutor implements Executor {
	public final CachePolicy dispatcher;

	public DispatcherExecutor(CachePolicy dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void execute(Runnable command) {
		CachePolicy cachePolicy = this.dispatcher;
		EmptyContext emptyContext = EmptyContext.instance;
		// When the dispatcher reports that no dispatch is needed, the command runs inline on the
		// calling thread.
		if (cachePolicy.isDispatchNeeded(emptyContext)) {
			cachePolicy.dispatch(emptyContext, command);
		} else {
			command.run();
		}
	}

	@Override
	public final String toString() {
		return this.dispatcher.toString();
	}
}
