/*
 * Protobuf-lite message carrying a list of track ids, a subscribe flag and a list of
 * participant-track entries. One default instance is registered when the class loads.
 * dynamicMethod answers the runtime's requests for the parser, default instance, builder, new
 * instance and field schema. The static helpers write fields directly, copying a list before the
 * first append.
 */
package app.core;

import java.util.ArrayList;

public final class SubscriptionRequest extends GeneratedMessage {
  public static final int PARTICIPANT_TRACKS_FIELD_NUMBER = 3;
  
  private static volatile MessageParser PARSER;
  
  public static final int SUBSCRIBE_FIELD_NUMBER = 2;
  
  public static final int TRACK_SIDS_FIELD_NUMBER = 1;
  
  private static final SubscriptionRequest DEFAULT_INSTANCE = new SubscriptionRequest();
  
  private boolean subscribe_;
  
  /**
   * Both lists start as the shared empty list and are replaced by a mutable copy before anything
   * is added.
   */
  private ProtoList participantTracks_ = ProtobufArrayList.EMPTY;
  
  private ProtoList trackSids_ = ProtobufArrayList.EMPTY;
  
  static {
    GeneratedMessage.registerDefaultInstance(SubscriptionRequest.class, DEFAULT_INSTANCE);
  }
  
  public static void addAllParticipantTracks(SubscriptionRequest request, ArrayList values) {
    ProtoList protoList = request.participantTracks_;
    // A list not marked mutable is copied first, so appends never write into a list that is shared
    // between messages.
    if (!((MutableProtoList)protoList).isMutable)
      request.participantTracks_ = GeneratedMessage.mutableCopy(protoList); 
    MessageDefaults.addAll(values, request.participantTracks_);
  }
  
  public static void addAllTrackSids(SubscriptionRequest request, ArrayList values) {
    ProtoList protoList = request.trackSids_;
    if (!((MutableProtoList)protoList).isMutable)
      request.trackSids_ = GeneratedMessage.mutableCopy(protoList); 
    MessageDefaults.addAll(values, request.trackSids_);
  }
  
  public static ProtoEnvelope newBuilder() {
    return (ProtoEnvelope)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static void setSubscribe(SubscriptionRequest request, boolean subscribe) {
    request.subscribe_ = subscribe;
  }
  
  @Override
  public final Object dynamicMethod(int method) {
    // methodOrdinal turns the runtime's request code into a case number. Codes with no case throw
    // through throwUnsupported.
    switch (DrawableFactory.methodOrdinal(method)) {
      default:
        Preconditions2.throwUnsupported();
        return null;
      case 6:
        MessageParser parser = PARSER;
        // Double-checked locking: PARSER is volatile and checked again under the class lock, so
        // only one parser is created even when threads race.
        if (parser == null) {
          MessageParser createdParser;
          synchronized (SubscriptionRequest.class) {
            createdParser = PARSER;
            if (createdParser == null) {
              createdParser = new NativeLoader();
              PARSER = createdParser;
            } 
          }
          return createdParser;
        }
        return parser;
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        return new ProtoEnvelope(DEFAULT_INSTANCE);
      case 3:
        return new SubscriptionRequest();
      case 2:
        // The schema lists fields in the order trackSids_, subscribe_, participantTracks_, with
        // ParticipantTrackEntry as the element class of the last list.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "trackSids_", "subscribe_", "participantTracks_", ParticipantTrackEntry.class });
      case 1:
        return null;
      case 0:
        break;
    } 
    // Case 0 breaks out to this line and returns the byte 1, while case 1 returns null.
    return Byte.valueOf((byte)1);
  }
}
