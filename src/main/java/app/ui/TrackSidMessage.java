/*
 * Message type with one string field, trackSid, field number 1; its class-wide default instance is
 * registered when the class loads. dispatchMethod answers requests by index with the byte 1, null,
 * schema info, a new instance, a builder wrapper, the default instance, or a parser that is built
 * once and shared.
 */
package app.ui;

import app.core.MessageParser;

import app.core.MessageLiteParser;
import app.core.RawMessageInfo;

public final class TrackSidMessage extends Extendable {
    public static final int TRACK_SID_FIELD_NUMBER = 1;
    private static final TrackSidMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Starts empty and is never set to null in the shown code, so getTrackSid returns an empty
     * string for an unset field.
     */
    private String trackSid_ = "";

    static {
        TrackSidMessage defaultInstance = new TrackSidMessage();
        DEFAULT_INSTANCE = defaultInstance;
        Extendable.registerDefaultInstance(TrackSidMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int i) {
        Object r;
        switch (ShapeFactory.toMethodIndex(i)) {
            case 0:
                r = Byte.valueOf((byte) 1);
                break;
            case 1:
                r = null;
                break;
            case 2:
                // Schema info that names the single field trackSid_ against the default instance.
                r = new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"trackSid_"});
                break;
            case 3:
                r = new TrackSidMessage();
                break;
            case 4:
                r = new ProtoInstanceWrapper(DEFAULT_INSTANCE);
                break;
            case 5:
                r = DEFAULT_INSTANCE;
                break;
            case 6:
                // Double-checked locking: the volatile read skips the lock once PARSER is set. The
                // second read under the class lock keeps two threads from each creating a parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TrackSidMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new MessageLiteParser();
                            PARSER = messageParser;
                        }
                    }
                }
                r = messageParser;
                break;
            default:
                Log2.unsupported();
                r = null;
                break;
        }
        return r;
    }

    public static TrackSidMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getTrackSid() {
        return this.trackSid_;
    }
}
