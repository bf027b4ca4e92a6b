package app.core;

/** How a shared flow is started and stopped (SharingStarted): maps the subscription count to commands. */
public interface SharingStrategy {
    FlowSource command(ValueHolder subscriptionCount);
}
