/*
 * Contract for a cancellable task with child tasks: it can be started, joined through a
 * continuation, cancelled with an optional cause, and given completion handlers that return a
 * Disposable.
 */
package app.core;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public interface CoroutineTask extends KeyedEntry {
   @NotNull
   kotlin.sequences.Sequence getChildren();

   @NotNull
   Disposable invokeOnCompletionWithOptions(boolean whenCancelling, boolean immediately, @NotNull ActivityActionFunction handler);

   void cancel(@org.jetbrains.annotations.Nullable CancellationException cause);

   CoroutineJob attachChild(ChildJobEntry child);

   Disposable invokeOnCompletion(ValueTransform handler);

   boolean isActive();

   boolean isCancelled();

   CancellationException getCancellationException();

   Object join(InterceptingContinuation continuation);

   boolean start();
}
