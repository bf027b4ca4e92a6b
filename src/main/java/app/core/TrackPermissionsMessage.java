/*
 * A protocol-buffer message with a boolean allParticipants_ and a repeated trackPermissions_ list
 * of TrackPermission. The static block creates and registers one default instance. dispatch
 * answers the runtime's method codes with the initialization state, schema info, a new instance, a
 * builder, the default instance or a lazily created shared parser. The static helpers change a
 * message directly.
 */
package app.core;

import java.util.ArrayList;

public final class TrackPermissionsMessage extends ProtoMessage {
    public static final int ALL_PARTICIPANTS_FIELD_NUMBER = 1;
    private static final TrackPermissionsMessage DEFAULT_INSTANCE;
    public static final int TRACK_PERMISSIONS_FIELD_NUMBER = 2;
    private static volatile MessageParser PARSER;
    private boolean allParticipants_;
    private ProtoList trackPermissions_ = ArrayProtoList.EMPTY;

    public static void clearAllParticipants(TrackPermissionsMessage trackPermissionsMessage) {
        trackPermissionsMessage.allParticipants_ = false;
    }

    public static void addAllTrackPermissions(TrackPermissionsMessage trackPermissionsMessage, ArrayList list) {
        ProtoList protoList = trackPermissionsMessage.trackPermissions_;
        // copy the shared list before the first write
        if (!((MutableProtoList) protoList).mutable) {
            trackPermissionsMessage.trackPermissions_ = ProtoMessage.mutableCopy(protoList);
        }
        MessageDefaults.addAll(list, trackPermissionsMessage.trackPermissions_);
    }

    static {
        TrackPermissionsMessage trackPermissionsMessage = new TrackPermissionsMessage();
        DEFAULT_INSTANCE = trackPermissionsMessage;
        ProtoMessage.registerDefault(TrackPermissionsMessage.class, trackPermissionsMessage);
    }

    public static MessageWrapper2 newBuilder() {
        return (MessageWrapper2) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatch(int i) {
        // The argument is first mapped to an ordinal. Ordinal 0 returns byte 1, 1 returns null, 2
        // the schema naming both fields and the element class, 3 a fresh instance, 4 a builder on
        // the default, 5 the default and 6 the parser. Any other ordinal is unsupported.
        int method = DrawableFactory.methodOrdinal(i);
        if (method == 0) {
            return (byte) 1;
        }
        if (method != 1) {
            if (method == 2) {
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"allParticipants_", "trackPermissions_", TrackPermission.class});
            }
            if (method == 3) {
                return new TrackPermissionsMessage();
            }
            if (method == 4) {
                return new MessageWrapper2(DEFAULT_INSTANCE);
            }
            if (method != 5) {
                if (method == 6) {
                    // Double-checked locking: once PARSER is set, the volatile read skips the
                    // lock, and the second read inside the lock stops two threads from each
                    // creating a parser.
                    MessageParser parser = PARSER;
                    if (parser == null) {
                        synchronized (TrackPermissionsMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultMessageParser();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                Preconditions2.throwUnsupported();
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return null;
    }
}
