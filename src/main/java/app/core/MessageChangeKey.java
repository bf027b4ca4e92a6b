/*
 * Value key for one message change, made of conversation id, message id and kind; equals and
 * hashCode use all three, so equal changes match as map or set keys.
 */
package app.core;

/** A change of one message in a conversation. */
public final class MessageChangeKey {
  public final long cid;
  public final int messageId;
  public final String kind;

  public MessageChangeKey(int messageId, String kind, long cid) {
    this.cid = cid;
    this.messageId = messageId;
    this.kind = kind;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof MessageChangeKey)) return false;
    MessageChangeKey that = (MessageChangeKey) other;
    // kind must not be null: both equals and hashCode call methods on it and would throw
    // NullPointerException.
    return this.cid == that.cid && this.messageId == that.messageId && this.kind.equals(that.kind);
  }

  @Override
  public final int hashCode() {
    int result = Long.hashCode(cid) * 31;
    int combined = DataClassSupport.hashStep(messageId, result, 31);
    return kind.hashCode() + combined;
  }

  @Override
  public final String toString() {
    return new StringBuilder("MsgChange(cid=").append(cid).append(", messageId=").append(messageId)
        .append(", kind=").append(kind).append(")").toString();
  }
}
