/*
 * Immutable pair of two MessageSource values, stored as given.
 */
package app.core;

public final class EndpointPair {
    public final MessageSource first;
    public final MessageSource second;


    public EndpointPair(MessageSource first, MessageSource second) {this.first = first;
        this.second = second;}
}
