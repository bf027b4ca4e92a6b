/*
 * Exception carrying only a message, handed unchanged to its base class.
 */
package app.core;

public final class MessageException4 extends BaseMessageException {
    public MessageException4(String message) {
        super(message);
    }
}
