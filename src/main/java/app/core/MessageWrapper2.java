/*
 * Final builder subclass that only passes its default message to MessageBuilder.
 */
package app.core;

public final class MessageWrapper2 extends MessageBuilder {
   public MessageWrapper2(ProtoMessage defaultInstance) {
      super(defaultInstance);
   }
}
