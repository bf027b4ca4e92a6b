/*
 * Adds nothing to MessageBuilder; it only passes the h02 source to the parent constructor.
 */
package app.core;

public final class ClientWrapper extends MessageBuilder {
    public ClientWrapper(h02 source) {
        super(source);
    }
}
