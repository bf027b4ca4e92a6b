/*
 * Transform that pushes each incoming FLV packet into the dispatcher's blocking queue and returns
 * the unit value; both kinds behave the same.
 */
package app.core;

import java.util.concurrent.BlockingQueue;

public final class QueueOfferCallback implements ValueTransform {
    public final MessageDispatcher channel;
    public final int kind;

    public QueueOfferCallback(MessageDispatcher messageDispatcher, int kind) {
        this.kind = kind;
        this.channel = messageDispatcher;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                MessageDispatcher messageDispatcher = this.channel;
                FlvPacket element = (FlvPacket) obj;
                // getClass acts as a null check here: a null dispatcher throws
                // NullPointerException before the queue is touched.
                messageDispatcher.getClass();
                BlockingQueue buffer = messageDispatcher.buffer;
                try {
                    // add throws IllegalStateException when a bounded queue is full; that
                    // exception is caught, so the packet is dropped and the caller is not blocked.
                    buffer.add(element);
                } catch (IllegalStateException unused) {
                }
                return UnitValue.INSTANCE;
            }
            default: {
                MessageDispatcher messageDispatcher = this.channel;
                FlvPacket element = (FlvPacket) obj;
                messageDispatcher.getClass();
                BlockingQueue buffer = messageDispatcher.buffer;
                try {
                    buffer.add(element);
                } catch (IllegalStateException unused) {
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
