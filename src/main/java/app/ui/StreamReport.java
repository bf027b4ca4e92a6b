/*
 * Lite message holding a stream id, a reason and an attribute map as fields 1 to 3. One default
 * instance is created and registered in the static initializer, and newBuilder starts from it. The
 * message runtime asks dynamicMethod for what it needs by operation code: a new instance, a
 * builder, the default, the field layout or the shared parser, which is created lazily once.
 */
package app.ui;

import app.core.MessageParser;

import app.core.MessageLiteParser;

public final class StreamReport
        extends Extendable {

    public static StreamReportBuilder newBuilder() {
        // The builder is created from the default instance, so every new builder starts with empty
        // strings and the empty map.
        return ((StreamReportBuilder) ((StreamReport) DEFAULT_INSTANCE).createBuilder());
    }

    public static StreamReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile MessageParser PARSER;
    private static final StreamReport DEFAULT_INSTANCE = new StreamReport();

    private AttributeMap attributes_ = AttributeMap.EMPTY;
    private String streamId_ = "";
    private String reason_ = "";

    public static final int STREAM_ID_FIELD_NUMBER = 1;
    public static final int REASON_FIELD_NUMBER = 2;
    public static final int ATTRIBUTES_FIELD_NUMBER = 3;
    /**
     * The target message comes first; both arguments must be non-null, since getClass() throws
     * NullPointerException otherwise.
     */
    public static void setStreamId(StreamReport reason, String streamId) {
        reason.getClass();
        streamId.getClass();
        reason.streamId_ = streamId;
    }
    public static void setReason(StreamReport reason, String value) {
        reason.getClass();
        value.getClass();
        reason.reason_ = value;
    }
    public final String getStreamId() {
        return this.streamId_;
    }
    public final String getReason() {
        return this.reason_;
    }

    static {
        // Registration runs once when the class loads, after DEFAULT_INSTANCE is assigned above,
        // so the runtime can find the default by class.
        Extendable.registerDefaultInstance(StreamReport.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (ShapeFactory.methodCode(i)) {
            case 1: return null;
            case 0: return (byte) 1;
            case 3: return new StreamReport();
            case 4: return new StreamReportBuilder(StreamReport.DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            // Field names appear in field-number order, followed by the default entry used for the
            // attributes map.
            case 2: return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{
                "streamId_",
                "reason_",
                "attributes_",
                AttributeDefaults.ENTRY,
            });
            case 6:
                {
                    // Double-checked locking: the volatile field is read once without the lock and
                    // again inside it, so only one parser is stored even if two threads race.
                    MessageParser parser = PARSER;
                    if (parser != null) {
                        return parser;
                    }
                    synchronized (StreamReport.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageLiteParser();
                            PARSER = parser;
                        }
                        return parser;
                    }
                }
        }
        // Any operation code not handled above ends here.
        Log2.unreachable();
        return null;
    }
}
