/*
 * At construction, wraps pres in a ChannelFlowSource and a mode-4 FlowOperator, which getCollector
 * then always returns. pres must be non-null.
 */
package app.core;

public final class PresenterHolder extends Intrinsics {
    public final TextStreamInfo host;
    public final FlowOperator presenter;

    @Override
    public final Collector getCollector() {
        return this.presenter;
    }

    public PresenterHolder(TextStreamInfo host, ChannelLike pres) {
        super();
        pres.getClass();
        this.host = host;
        ChannelFlowSource transform = new ChannelFlowSource(pres);
        FlowOperator operator = new FlowOperator(4, transform);
        this.presenter = operator;
    }
}
