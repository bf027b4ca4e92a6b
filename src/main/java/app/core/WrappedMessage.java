/*
 * ProtoBuilder subclass that only passes the given h02 message to its parent constructor.
 */
package app.core;

public final class WrappedMessage extends ProtoBuilder {
   public WrappedMessage(h02 message) {
      super(message);
   }
}
