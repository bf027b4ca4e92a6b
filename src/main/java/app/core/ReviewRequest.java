/*
 * MessageBuilder subtype that adds nothing, passing the given h02 straight to its parent.
 */
package app.core;

public final class ReviewRequest extends MessageBuilder {
    public ReviewRequest(h02 message) {
        super(message);
    }
}
