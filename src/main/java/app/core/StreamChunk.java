/*
 * Protocol-buffer style message for one chunk of a stream, with a stream id string, a chunk index,
 * content and iv byte fields, and a version. A single default instance is created and registered
 * when the class loads. dynamicMethod answers the message runtime's requests for that instance, a
 * fresh message, a builder, the field layout and a parser that is created lazily. The static
 * setters write fields straight onto a given message.
 */
package app.core;

public final class StreamChunk extends GeneratedMessage {
    public static final int CHUNK_INDEX_FIELD_NUMBER = 2;
    public static final int CONTENT_FIELD_NUMBER = 3;
    /**
     * Shared default returned by getDefaultInstance. It is also the template for builders and
     * field info.
     */
    private static final StreamChunk DEFAULT_INSTANCE;
    public static final int IV_FIELD_NUMBER = 5;
    /**
     * volatile, together with the locked recheck in dynamicMethod, so the parser is created once
     * and other threads see it fully built.
     */
    private static volatile MessageParser PARSER;
    public static final int STREAM_ID_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 4;
    private int bitField0_;
    private long chunkIndex_;
    private ItemObserver content_;
    private ItemObserver iv_;
    private int version_;
    private String streamId_;

    static {
        StreamChunk defaultInstance = new StreamChunk();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(StreamChunk.class, defaultInstance);
    }

    public StreamChunk() {
        // Both byte fields start as the shared empty value and the id as an empty string, so none
        // of them is null on a new message.
        this.iv_ = content_ = ItemObserver.EMPTY;
        this.streamId_ = "";
    }

    /**
     * The getClass() calls throw NullPointerException for a null message or id before any field is
     * written.
     */
    public static void setStreamId(StreamChunk message, String streamId_) {
        message.getClass();
        streamId_.getClass();
        message.streamId_ = streamId_;
    }

    public static void setChunkIndex(StreamChunk message, long chunkIndex_) {
        message.chunkIndex_ = chunkIndex_;
    }

    /**
     * Only the message is null-checked here. The content is stored as given.
     */
    public static void setContent(StreamChunk message, ContentBytes content_) {
        message.getClass();
        message.content_ = content_;
    }


    public static StreamChunk getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builders are created from the default instance, so a new builder starts from empty field
     * values.
     */
    public static ReviewRequest newBuilder() {
        return (ReviewRequest) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (DrawableFactory.getMethodToInvoke(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The object array names the backing fields in the order the runtime reads them.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "streamId_", "chunkIndex_", "content_", "version_", ""});
            case 3:
                return new StreamChunk();
            case 4:
                return new ReviewRequest(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    MessageParser created;
                    // The lock is taken only while PARSER is still null, and the field is checked
                    // again inside it, so two threads cannot install different parsers.
                    synchronized (StreamChunk.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new NativeLoader();
                            PARSER = created;
                        }
                    }
                    return created;
                }
                return parser;
            }
            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    public final ItemObserver getContent() {
        return content_;
    }

    public final String getStreamId() {
        return streamId_;
    }


}
