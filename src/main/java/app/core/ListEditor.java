/*
 * Builder step that sets the delivery mode on the message being built, checking mutability before
 * writing.
 */
package app.core;

public final class ListEditor
  extends MessageBuilder
{
  public ListEditor(LiteMessage message)
  {
    super(message);
  }

  public final void applyChange(DeliveryMode change)
  {
    ensureMutable();
    RegisterRequest.setDeliveryMode((RegisterRequest)instance, change);
  }
}
