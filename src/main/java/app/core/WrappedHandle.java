/*
 * MessageBuilder subclass that adds nothing and only passes the message to the superclass
 * constructor.
 */
package app.core;

public final class WrappedHandle extends MessageBuilder {
   public WrappedHandle(MessageModel message) {
      super(message);
   }
}
