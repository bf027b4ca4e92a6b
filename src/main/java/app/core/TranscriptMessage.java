/*
 * Immutable message holding a participant identity, a track id and a list of segments. Its generic
 * operations are served by dynamicMethod, chosen by an operation ordinal. A single default
 * instance is registered with ProtoMessageBase when the class loads, and one parser is created on
 * demand and then shared.
 */
package app.core;

public final class TranscriptMessage extends ProtoMessageBase {
  private static volatile ProtoParser PARSER;
  public static final int SEGMENTS_FIELD_NUMBER = 4;
  public static final int TRACK_ID_FIELD_NUMBER = 3;
  public static final int TRANSCRIBED_PARTICIPANT_IDENTITY_FIELD_NUMBER = 2;
  private static final TranscriptMessage DEFAULT_INSTANCE = new TranscriptMessage();
  /**
   * Fields start as empty strings and an empty list, so the getters never return null on the
   * default instance.
   */
  private String transcribedParticipantIdentity_ = "";
  private String trackId_ = "";
  private ProtoList segments_ = ProtoArrayList.EMPTY_LIST;

  static {
    ProtoMessageBase.registerDefaultInstance(TranscriptMessage.class, DEFAULT_INSTANCE);
  }

  public static TranscriptMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int method) {
    switch (DrawableFactory.methodOrdinal(method)) {
      case 0:
        // Ordinal 0 always reports the message as initialized, and ordinal 1 returns nothing.
        return (byte) 1;
      case 1:
        return null;
      case 2: {
        // Field names are resolved by name from this message info
        Object[] fields = {"transcribedParticipantIdentity_", "trackId_", "segments_", TranscriptSegment.class};
        TranscriptMessage defaultInstance = DEFAULT_INSTANCE;
        return new ProtoMessageInfo(defaultInstance, "",
            fields);
      }
      case 3:
        return new TranscriptMessage();
      case 4:
        return new MessageBuilder2(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        ProtoParser parser = PARSER;
        // Double-checked locking: the volatile field lets other threads see a fully built parser,
        // and the second read inside the lock keeps two threads from each creating one.
        if (parser == null) {
          synchronized (TranscriptMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new NativeLoader();
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        // Any other ordinal goes to Failures.unsupportedOperation; the null return is reached only
        // if that call returns.
        Failures.unsupportedOperation();
        return null;
    }
  }

  public final ProtoList getSegments() {
    return segments_;
  }

  public final String getTrackId() {
    return trackId_;
  }

  public final String getTranscribedParticipantIdentity() {
    return transcribedParticipantIdentity_;
  }
}
