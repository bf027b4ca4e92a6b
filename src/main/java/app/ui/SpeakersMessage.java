/*
 * Protocol-buffer-lite style message with one repeated field, speakers_, field number 1, holding
 * SpeakerType elements. A shared default instance is created and registered in the static block,
 * and dispatch answers the runtime by method index with the initialization state, message info,
 * new instances, a builder, the default instance or a lazily created parser.
 */
package app.ui;

import app.core.MessageParser;

import app.core.MessageLiteParser;
import app.core.GeneratedMessage;
import app.core.RawMessageInfo;

public final class SpeakersMessage extends GeneratedMessage {
    private static final SpeakersMessage DEFAULT_INSTANCE;
    public static final int SPEAKERS_FIELD_NUMBER = 1;
    private static volatile MessageParser PARSER;
    /**
     * Starts as the shared empty list rather than null.
     */
    private ProtobufList speakers_ = EmptyProtobufList.EMPTY;

    static {
        SpeakersMessage speakersMessage = new SpeakersMessage();
        DEFAULT_INSTANCE = speakersMessage;
        GeneratedMessage.registerDefaultInstance(SpeakersMessage.class, speakersMessage);
    }

    public static SpeakersMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int method) {
        switch (ShapeFactory.methodIndex(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The object array names the field and its element class for the runtime's schema.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"speakers_", SpeakerType.class});
            case 3:
                return new SpeakersMessage();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile and re-read inside the class lock, so
                // only one parser is created and published.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SpeakersMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            MessageLiteParser messageLiteParser = new MessageLiteParser();
                            PARSER = messageLiteParser;
                            messageParser = messageLiteParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Any other index is unsupported and yields null after Log2.unsupported.
                Log2.unsupported();
                return null;
        }
    }

    public final ProtobufList getSpeakersList() {
        return this.speakers_;
    }
}
