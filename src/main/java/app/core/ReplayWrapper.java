/*
 * Adds nothing to MessageBuilder; its constructor just passes the message up.
 */
package app.core;

import app.core.h02;

public final class ReplayWrapper extends MessageBuilder {
    public ReplayWrapper(h02 message) {
        super(message);
    }
}
