/*
 * Protocol-buffer style message holding at most one of many signal variants as a oneof.
 * messageCase_ stores the field number of the variant that is set, or 0 for none, and message_
 * holds its value. Each typed getter checks the case and returns either the stored object or that
 * type's shared default instance, so these reads never yield null. The hasX methods test the case
 * alone. dynamicMethod answers the generic runtime's requests for schema info, new instances,
 * builders, the default instance and a lazily created shared parser.
 */
package app.core;

public final class SignalMessage extends GeneratedMessage {
  /**
   * Field numbers double as the values stored in messageCase_; for example, a message holding an
   * answer has messageCase_ == 2. No constant uses number 7.
   */
  public static final int ANSWER_FIELD_NUMBER = 2;
  /**
   * Shared empty instance created and registered in the static block; newBuilder and dynamicMethod
   * cases 2, 4 and 5 hand it out.
   */
  private static final SignalMessage DEFAULT_INSTANCE;
  public static final int CONNECTION_QUALITY_FIELD_NUMBER = 12;
  public static final int DATA_TRACK_SUBSCRIBER_HANDLES_FIELD_NUMBER = 29;
  public static final int JOIN_FIELD_NUMBER = 1;
  public static final int LEAVE_FIELD_NUMBER = 8;
  public static final int MEDIA_SECTIONS_REQUIREMENT_FIELD_NUMBER = 25;
  public static final int MUTE_FIELD_NUMBER = 9;
  public static final int OFFER_FIELD_NUMBER = 3;
  /**
   * Volatile so that the double-checked creation in dynamicMethod publishes a fully built parser
   * to other threads.
   */
  private static volatile MessageParser PARSER = null;
  public static final int PONG_FIELD_NUMBER = 18;
  public static final int PONG_RESP_FIELD_NUMBER = 20;
  public static final int PUBLISH_DATA_TRACK_RESPONSE_FIELD_NUMBER = 27;
  public static final int RECONNECT_FIELD_NUMBER = 19;
  public static final int REFRESH_TOKEN_FIELD_NUMBER = 16;
  public static final int REQUEST_RESPONSE_FIELD_NUMBER = 22;
  public static final int ROOM_MOVED_FIELD_NUMBER = 24;
  public static final int ROOM_UPDATE_FIELD_NUMBER = 11;
  public static final int SPEAKERS_CHANGED_FIELD_NUMBER = 10;
  public static final int STREAM_STATE_UPDATE_FIELD_NUMBER = 13;
  public static final int SUBSCRIBED_AUDIO_CODEC_UPDATE_FIELD_NUMBER = 26;
  public static final int SUBSCRIBED_QUALITY_UPDATE_FIELD_NUMBER = 14;
  public static final int SUBSCRIPTION_PERMISSION_UPDATE_FIELD_NUMBER = 15;
  public static final int SUBSCRIPTION_RESPONSE_FIELD_NUMBER = 21;
  public static final int TRACK_PUBLISHED_FIELD_NUMBER = 6;
  public static final int TRACK_SUBSCRIBED_FIELD_NUMBER = 23;
  public static final int TRACK_UNPUBLISHED_FIELD_NUMBER = 17;
  public static final int TRICKLE_FIELD_NUMBER = 4;
  public static final int UNPUBLISH_DATA_TRACK_RESPONSE_FIELD_NUMBER = 28;
  public static final int UPDATE_FIELD_NUMBER = 5;
  /**
   * Zero means no variant is set; every getter then returns a default, and message_ is not read.
   */
  private int messageCase_ = 0;
  private Object message_;

  static {
    SignalMessage signalMessage;
    signalMessage = new SignalMessage();
    DEFAULT_INSTANCE = signalMessage;
    GeneratedMessage.registerDefaultInstance(SignalMessage.class, signalMessage);
  }

  public static SignalMessageBuilder newBuilder() {
    // The builder is derived from the default instance, whose case is 0, so it starts with no
    // variant set.
    return (SignalMessageBuilder) DEFAULT_INSTANCE.newBuilderForType();
  }

  public final RoomUpdate getRoomUpdate() {
    int i = this.messageCase_;
    RoomUpdate localRoomUpdate;
    // Case 11 means message_ holds a RoomUpdate. Any other case, including 0, yields the default
    // RoomUpdate rather than null, so this getter alone cannot tell an unset variant from an empty
    // one.
    if (i == 11) {
      localRoomUpdate = (RoomUpdate)this.message_;
    } else {
      localRoomUpdate = RoomUpdate.getDefaultInstance();
    }
    return localRoomUpdate;
  }

  public final SpeakersChanged getSpeakersChanged() {
    int i = this.messageCase_;
    SpeakersChanged localSpeakersChanged;
    // Case 10 holds the speakers-changed variant.
    if (i == 10) {
      localSpeakersChanged = (SpeakersChanged)this.message_;
    } else {
      localSpeakersChanged = SpeakersChanged.getDefaultInstance();
    }
    return localSpeakersChanged;
  }

  public final StreamStatesMessage getStreamStateUpdate() {
    int i = this.messageCase_;
    StreamStatesMessage localStreamStatesMessage;
    // Case 13 holds the stream-state variant; the cast matches the class listed for field 13 in
    // dynamicMethod.
    if (i == 13) {
      localStreamStatesMessage = (StreamStatesMessage)this.message_;
    } else {
      localStreamStatesMessage = StreamStatesMessage.getDefaultInstance();
    }
    return localStreamStatesMessage;
  }

  public final SubscribedQualityUpdate getSubscribedQualityUpdate() {
    int i = this.messageCase_;
    SubscribedQualityUpdate localSubscribedQualityUpdate;
    if (i == 14) {
      localSubscribedQualityUpdate = (SubscribedQualityUpdate)this.message_;
    } else {
      localSubscribedQualityUpdate = SubscribedQualityUpdate.getDefaultInstance();
    }
    return localSubscribedQualityUpdate;
  }

  public final SubscriptionPermissionUpdate getSubscriptionPermissionUpdate() {
    int i = this.messageCase_;
    SubscriptionPermissionUpdate localSubscriptionPermissionUpdate;
    // Case 15 holds the permission update; the field constant of the same name is 15.
    if (i == 15) {
      localSubscriptionPermissionUpdate = (SubscriptionPermissionUpdate)this.message_;
    } else {
      localSubscriptionPermissionUpdate = SubscriptionPermissionUpdate.getDefaultInstance();
    }
    return localSubscriptionPermissionUpdate;
  }

  public final TrackPublished getTrackPublished() {
    int i = this.messageCase_;
    TrackPublished localTrackPublished;
    if (i == 6) {
      localTrackPublished = (TrackPublished)this.message_;
    } else {
      localTrackPublished = TrackPublished.getDefaultInstance();
    }
    return localTrackPublished;
  }

  public final TrackSidMessage2 getTrackSubscribed() {
    int i = this.messageCase_;
    TrackSidMessage2 localTrackSidMessage2;
    // Case 23 is the track-subscribed variant, and TrackSidMessage2 is the class listed for field
    // 23 in the schema array.
    if (i == 23) {
      localTrackSidMessage2 = (TrackSidMessage2)this.message_;
    } else {
      localTrackSidMessage2 = TrackSidMessage2.getDefaultInstance();
    }
    return localTrackSidMessage2;
  }

  public final TrackSidMessage3 getTrackUnpublished() {
    int i = this.messageCase_;
    TrackSidMessage3 localTrackSidMessage3;
    // Case 17 is the track-unpublished variant, read as TrackSidMessage3.
    if (i == 17) {
      localTrackSidMessage3 = (TrackSidMessage3)this.message_;
    } else {
      localTrackSidMessage3 = TrackSidMessage3.getDefaultInstance();
    }
    return localTrackSidMessage3;
  }

  public final Trickle getTrickle() {
    int i = this.messageCase_;
    Trickle localTrickle;
    // Case 4 holds the trickle variant.
    if (i == 4) {
      localTrickle = (Trickle)this.message_;
    } else {
      localTrickle = Trickle.getDefaultInstance();
    }
    return localTrickle;
  }

  public final Update getUpdate() {
    int i = this.messageCase_;
    Update localUpdate;
    if (i == 5) {
      localUpdate = (Update)this.message_;
    } else {
      localUpdate = Update.getDefaultInstance();
    }
    return localUpdate;
  }

  public final boolean hasJoin() {
    int i = this.messageCase_;
    // True only while the join variant (1) is set; getJoin returns a non-null value either way.
    return i == 1;
  }

  public final boolean hasLeave() {
    int i = this.messageCase_;
    return i == 8;
  }

  public final boolean hasReconnect() {
    int i = this.messageCase_;
    // Case 19 is the reconnect variant, which getReconnect reads as RtcSessionConfig.
    return i == 19;
  }

  public final Object dynamicMethod(int paramInt) {
    MessageParser localMessageParser;
    // The incoming int is first mapped to an operation index. Cases 0 to 6 below handle those
    // indexes, and any other index falls through to throwUnsupported.
    int i = DrawableFactory.getMethodToInvoke(paramInt);
    switch (i) {
      case 0: // 0x0000
        // Operation 0 answers 1 as a byte, and operation 1 returns null without changing anything.
        return (byte) 1;

      case 1: // 0x0001
        return null;

      case 2: // 0x0002
        // Lists the oneof value and case field names, then one class per message-typed variant in
        // field-number order: 1 to 6, then 8 to 15, 17, and 19 to 29. Fields 2 and 3 both use
        // SessionDescription2. Fields 16 and 18 have no entry; getRefreshToken reads 16 as a
        // String.
        Object[] arrayOfObjects = new Object[]{"message_", "messageCase_", JoinResponse.class, SessionDescription2.class, SessionDescription2.class, Trickle.class, Update.class, TrackPublished.class, LeaveRequest.class, MuteRequest.class, SpeakersChanged.class, RoomUpdate.class, UpdatesMessage.class, StreamStatesMessage.class, SubscribedQualityUpdate.class, SubscriptionPermissionUpdate.class, TrackSidMessage3.class, RtcSessionConfig.class, PongResponse.class, TrackSidMessage.class, SignalRequestMessage.class, TrackSidMessage2.class, RoomJoinRequest.class, MediaCounts.class, SubscribedTrack.class, SubscribedAudioCodecUpdate.class, InfoMessage.class, SubHandlesMessage.class};

        return new RawMessageInfo(DEFAULT_INSTANCE, "", arrayOfObjects);

      case 3: // 0x0003
        // Operations 3, 4 and 5 hand out a fresh empty message, a builder seeded with the default,
        // and the default itself.
        return new SignalMessage();

      case 4: // 0x0004
        return new SignalMessageBuilder(DEFAULT_INSTANCE);

      case 5: // 0x0005
        return DEFAULT_INSTANCE;

      case 6: // 0x0006
        // Double-checked locking: the unsynchronized read is the fast path, and the second read
        // under the class lock keeps two racing threads from each creating a parser.
        localMessageParser = PARSER;

        if (localMessageParser == null) {
            synchronized (SignalMessage.class) {
                localMessageParser = PARSER;

                if (localMessageParser == null) {
                    localMessageParser = new NativeLoader();
                    PARSER = localMessageParser;
                }
                return localMessageParser;
            }
        } else {

          return localMessageParser;
        }

    }
    // Reached only for an operation index outside 0 to 6; the null return follows only if the
    // helper returns normally.
    Preconditions2.throwUnsupported();
    return null;
  }

  public final SessionDescription2 getOffer() {
    int i = this.messageCase_;
    SessionDescription2 localSessionDescription2;
    // Case 3 holds the offer; the answer (case 2) has the same type but is not returned here.
    if (i == 3) {
      localSessionDescription2 = (SessionDescription2)this.message_;
    } else {
      localSessionDescription2 = SessionDescription2.getDefaultInstance();
    }
    return localSessionDescription2;
  }

  public final UpdatesMessage getConnectionQuality() {
    int i = this.messageCase_;
    UpdatesMessage localUpdatesMessage;
    // Case 12 stores the connection-quality variant as an UpdatesMessage.
    if (i == 12) {
      localUpdatesMessage = (UpdatesMessage)this.message_;
    } else {
      localUpdatesMessage = UpdatesMessage.getDefaultInstance();
    }
    return localUpdatesMessage;
  }

  public final JoinResponse getJoin() {
    int i = this.messageCase_;
    JoinResponse localJoinResponse;
    if (i == 1) {
      localJoinResponse = (JoinResponse)this.message_;
    } else {
      localJoinResponse = JoinResponse.getDefaultInstance();
    }
    return localJoinResponse;
  }

  public final LeaveRequest getLeave() {
    int i = this.messageCase_;
    LeaveRequest localLeaveRequest;
    // Case 8 holds the leave request, matching hasLeave.
    if (i == 8) {
      localLeaveRequest = (LeaveRequest)this.message_;
    } else {
      localLeaveRequest = LeaveRequest.getDefaultInstance();
    }
    return localLeaveRequest;
  }

  /**
   * Maps the stored field number to a dense index. Numbers 1 to 6 map to themselves, 8 to 29 shift
   * down by one to close the gap at 7, and 0 (nothing set) maps to 29. For example, case 19 gives
   * 18. Any other value, including 7, gives 0.
   */
  public final int getMessageNumber() {
    int i = this.messageCase_;
    int k;
    switch (i) {
      default:
        k = 0;
        break;
      case 29:
        k = 28;
        break;
      case 28:
        k = 27;
        break;
      case 27:
        k = 26;
        break;
      case 26:
        k = 25;
        break;
      case 25:
        k = 24;
        break;
      case 24:
        k = 23;
        break;
      case 23:
        k = 22;
        break;
      case 22:
        k = 21;
        break;
      case 21:
        k = 20;
        break;
      case 20:
        k = 19;
        break;
      case 19:
        k = 18;
        break;
      case 18:
        k = 17;
        break;
      case 17:
        k = 16;
        break;
      case 16:
        k = 15;
        break;
      case 15:
        k = 14;
        break;
      case 14:
        k = 13;
        break;
      case 13:
        k = 12;
        break;
      case 12:
        k = 11;
        break;
      case 11:
        k = 10;
        break;
      case 10:
        k = 9;
        break;
      case 9:
        k = 8;
        break;
      case 8:
        k = 7;
        break;
      case 6:
        k = 6;
        break;
      case 5:
        k = 5;
        break;
      case 4:
        k = 4;
        break;
      case 3:
        k = 3;
        break;
      case 2:
        k = 2;
        break;
      case 1:
        k = 1;
        break;
      case 0:
        k = 29;
    }
    return k;
  }

  public final MuteRequest getMute() {
    int i = this.messageCase_;
    MuteRequest localMuteRequest;
    // Case 9 holds the mute request.
    if (i == 9) {
      localMuteRequest = (MuteRequest)this.message_;
    } else {
      localMuteRequest = MuteRequest.getDefaultInstance();
    }
    return localMuteRequest;
  }

  public final SessionDescription2 getOfferOrAnswerAlt() {
    int i = this.messageCase_;
    SessionDescription2 localSessionDescription2;
    if (i == 3) {
      localSessionDescription2 = (SessionDescription2)this.message_;
    } else {
      localSessionDescription2 = SessionDescription2.getDefaultInstance();
    }
    return localSessionDescription2;
  }

  public final PongResponse getPongResp() {
    int i = this.messageCase_;
    PongResponse localPongResponse;
    // Case 20 holds the pong response; field 18 has a constant but no class or getter here.
    if (i == 20) {
      localPongResponse = (PongResponse)this.message_;
    } else {
      localPongResponse = PongResponse.getDefaultInstance();
    }
    return localPongResponse;
  }

  public final RtcSessionConfig getReconnect() {
    int i = this.messageCase_;
    RtcSessionConfig localRtcSessionConfig;
    // Returns the default RtcSessionConfig unless case 19 is set; hasReconnect tells the two
    // apart.
    if (i == 19) {
      localRtcSessionConfig = (RtcSessionConfig)this.message_;
    } else {
      localRtcSessionConfig = RtcSessionConfig.getDefaultInstance();
    }
    return localRtcSessionConfig;
  }

  public final String getRefreshToken() {
    int i = this.messageCase_;
    String str;
    // Field 16 stores a plain String in message_, unlike the message-typed variants. Any other
    // case yields an empty literal rather than null.
    if (i == 16) {
      str = (String)this.message_;
    } else {
      str = "";
    }
    return str;
  }
}
