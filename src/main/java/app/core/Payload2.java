package app.core;

/**
 * The graph part behind a ValueHolder3: its holder keeps the value that the provider
 * (ResponseCallback.get) hands out.
 */
public final class Payload2 {
    public final ResultHolder2 holder;

    public Payload2(ResultHolder2 holder) {
        this.holder = holder;
    }
}
