/*
 * Defines a channel contract on top of CancellableResumer: cancellation, continuation-based send
 * and receive, a non-blocking tryReceive, iteration and a receive clause, with shared defaults in
 * Companion.
 */
package app.core;

import java.util.concurrent.CancellationException;

public interface ChannelLike extends CancellableResumer {
    ChannelDefaults Companion = ChannelDefaults.INSTANCE;

    void cancel(CancellationException cancel);

    TaggedHolder getOnReceive();

    ChannelIterator iterator();

    Object receive(Continuation2 continuation);

    Object send(ContinuationFrame frame);

    Object tryReceive();
}
