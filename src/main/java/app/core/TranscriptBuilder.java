/*
 * MessageBuilder subclass bound to the given message instance.
 */
package app.core;

public final class TranscriptBuilder extends MessageBuilder {
  public TranscriptBuilder(ProtoMessageBase message) {
    super(message);
  }
}
