package app.core;

/**
 * Implementations open a stream bounded by capacity and deliver items to a destination and target.
 */
public interface ItemSource {

    StreamHandle openStream(long capacity, StreamConfig config, ContextChain producer);

    void deliver(long destination, DeliveryTarget target);
}
