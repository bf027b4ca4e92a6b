/*
 * Protocol-buffer-style message with a single repeated speakers field, field number 1, holding
 * SpeakerEntry items. A static block builds the shared default instance and registers it.
 * dispatchMethod answers numbered requests for the schema, a new instance, a builder, the default
 * instance and a lazily made parser.
 */
package app.core;

public final class SpeakersMessage extends ProtoMessageBase {
    private static final SpeakersMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public static final int SPEAKERS_FIELD_NUMBER = 1;
    private ProtoList speakers_;

    public static SpeakersMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ProtoList getSpeakers() {
        return this.speakers_;
    }

    static {
        SpeakersMessage speakersMessage = new SpeakersMessage();
        DEFAULT_INSTANCE = speakersMessage;
        ProtoMessageBase.registerDefault(SpeakersMessage.class, speakersMessage);
    }

    public SpeakersMessage() {
        // New messages start with the shared ProtoListImpl.EMPTY instead of a fresh list.
        this.speakers_ = ProtoListImpl.EMPTY;
    }

    @Override
    public final Object dispatchMethod(int i) {
        switch (DrawableFactory.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"speakers_", SpeakerEntry.class});
            case 3:
                return new SpeakersMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile and re-read under the class lock, so at most one parser is
                // created and stored even with racing callers.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SpeakersMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new NativeLoader();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Unknown ordinals go to FailFast.unsupported, and the null return is reached only
                // if that call returns.
                FailFast.unsupported();
                return null;
        }
    }
}
