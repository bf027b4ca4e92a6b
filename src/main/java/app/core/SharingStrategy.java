package app.core;

/** How a shared flow is started and stopped (SharingStarted): maps the subscription count to commands. */
public interface SharingStrategy {
    Collector command(ValueHolder subscriptionCount);
}
