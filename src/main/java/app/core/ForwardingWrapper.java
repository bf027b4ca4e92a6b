/*
 * Final MessageBuilder that only passes its source to the parent constructor.
 */
package app.core;

public final class ForwardingWrapper extends MessageBuilder {
   public ForwardingWrapper(MessageSource protoOrBuilder) {
      super(protoOrBuilder);
   }
}
