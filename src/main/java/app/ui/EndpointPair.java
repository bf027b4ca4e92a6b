/*
 * Holds two Provider references, fixed at construction, as first and second.
 */
package app.ui;

public final class EndpointPair {
    public final Provider first;
    public final Provider second;

    public EndpointPair(Provider provider, Provider second) {
        this.first = provider;
        this.second = second;
    }
}
