/*
 * Coroutine job that owns a Worker2 channel and forwards its channel operations to it: receive,
 * send, tryReceive, tryResume, iterator and the select hooks all delegate to channel. Cancelling
 * the job first passes the cause to channel.closeOrCancel and then cancels the job itself. A job
 * exception also goes to the channel first, and it is reported to the context only if the channel
 * does not take it and the flag is false. completeResume(Object) calls channel.tryCancel(null).
 */
package app.core;

import java.util.concurrent.CancellationException;

public final class ChannelJob extends AbstractCoroutine implements ProducerLike, ChannelLike {
    public final Worker2 channel;

    public ChannelJob(ContextChain context, Worker2 worker2) {
        super(context, true);
        this.channel = worker2;
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // Once cancelled, further calls do nothing; a null cause is replaced by a
        // JobCancellationException built from cancellationMessage() with this job attached.
        if (isCancelled()) {
            return;
        }
        cancelInternal(cancellationException != null ? cancellationException : new JobCancellationException(cancellationMessage(), null, this));
    }

    @Override
    public final void cancelInternal(CancellationException cause) {
        // The channel receives the cause before cancelWith runs on the job.
        this.channel.closeOrCancel(cause, true);
        cancelWith(cause);
    }

    @Override
    public final void completeResume(Object obj) {
        this.channel.tryCancel(null);
    }

    @Override
    public final Object completeResume(Continuation2 continuation, Object select) {
        return this.channel.completeResume(continuation, select);
    }

    @Override
    public final TaggedHolder getOnReceive() {
        return this.channel.getOnReceive();
    }

    @Override
    public final void handleJobException(Throwable th, boolean z) {
        // If the channel accepts the throwable, it is not reported further; otherwise it goes to
        // AppContextHolder.reportException unless z is true.
        if (this.channel.closeOrCancel(th, false)) {
            return;
        }
        if (!z) {
            AppContextHolder.reportException(this.context, th);
        }
    }

    @Override
    public final ChannelIterator iterator() {
        Worker2 worker2 = this.channel;
        // getClass() throws NullPointerException at once if channel is null; the same check
        // appears in receive and send.
        worker2.getClass();
        return new ChannelIterator(worker2);
    }

    @Override
    public final Object receive(Continuation2 coroutineContinuation2) {
        Worker2 worker2 = this.channel;
        worker2.getClass();
        return Worker2.doReceive(worker2, coroutineContinuation2);
    }

    @Override
    public final Object send(ContinuationFrame frame) {
        Worker2 worker2 = this.channel;
        worker2.getClass();
        return Worker2.doSend(worker2, frame);
    }

    @Override
    public final boolean tryCancel(Throwable th) {
        return this.channel.closeOrCancel(th, false);
    }

    @Override
    public final Object tryReceive() {
        return this.channel.tryReceive();
    }

    @Override
    public final Object tryResume(Object obj) {
        return this.channel.tryResume(obj);
    }
}
