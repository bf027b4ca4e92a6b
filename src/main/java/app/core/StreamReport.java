/*
 * Message type holding a stream id, a reason string and an attributes map under field numbers 1 to
 * 3. A single default instance is created and registered in the static block, and newBuilder
 * derives builders from it. dynamicMethod answers numbered requests by handing out the field
 * layout, new instances, builders, the default instance or a lazily created shared parser.
 */
package app.core;

public final class StreamReport extends ProtoMessage {
    public static final int ATTRIBUTES_FIELD_NUMBER = 3;
    private static final StreamReport DEFAULT_INSTANCE;
    /**
     * Declared volatile so the double-checked creation in dynamicMethod publishes a fully built
     * parser to other threads.
     */
    private static volatile MessageParser PARSER;
    public static final int REASON_FIELD_NUMBER = 2;
    public static final int STREAM_ID_FIELD_NUMBER = 1;
    private FreezableMap attributes_;
    private String reason_;
    private String streamId_;

    static {
        StreamReport streamReport = new StreamReport();
        DEFAULT_INSTANCE = streamReport;
        ProtoMessage.registerDefaultInstance(StreamReport.class, streamReport);
    }

    public StreamReport() {
        // New instances start with empty strings and the shared empty map, so none of the three
        // fields begins as null.
        FreezableMap freezableMap = FreezableMap.EMPTY;
        this.streamId_ = "";
        this.reason_ = "";
        this.attributes_ = freezableMap;
    }

    /**
     * These static setters take the target message explicitly and reject a null message or value
     * with NullPointerException before assigning.
     */
    public static void setStreamId(StreamReport streamReport, String streamId) {
        streamReport.getClass();
        streamId.getClass();
        streamReport.streamId_ = streamId;
    }

    public static void setReason(StreamReport streamReport, String reason) {
        streamReport.getClass();
        reason.getClass();
        streamReport.reason_ = reason;
    }

    public static StreamReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HandlerWrapper3 newBuilder() {
        return (HandlerWrapper3) DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (DrawableFactory.getMethodToInvoke(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Lists the field names in field-number order, followed by the map's entry spec;
                // keep this list in step with the fields declared above.
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{"streamId_", "reason_", "attributes_", EmptyStringDefaults.EMPTY_SPEC});
            case 3:
                return new StreamReport();
            case 4:
                return new HandlerWrapper3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    // Re-reads PARSER under the class lock, so two threads racing here create only
                    // one parser.
                    synchronized (StreamReport.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new NativeLoader();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    public final String getReason() {
        return this.reason_;
    }

    public final String getStreamId() {
        return this.streamId_;
    }
}
