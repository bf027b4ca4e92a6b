/*
 * Protobuf-lite style message describing a media track: mimeType, mid and cid strings, a repeated
 * layers list, an enum-valued videoLayerMode and sdpCid, at field numbers 1 to 6 as the constants
 * state. Every generated operation goes through dispatch, and getMimeType is the only accessor.
 */
package app.core;

public final class TrackInfo2 extends GeneratedMessage {
    public static final int CID_FIELD_NUMBER = 3;
    private static final TrackInfo2 DEFAULT_INSTANCE;
    public static final int LAYERS_FIELD_NUMBER = 4;
    public static final int MID_FIELD_NUMBER = 2;
    public static final int MIME_TYPE_FIELD_NUMBER = 1;
    private static volatile MessageParser PARSER = null;
    public static final int SDP_CID_FIELD_NUMBER = 6;
    public static final int VIDEO_LAYER_MODE_FIELD_NUMBER = 5;
    private String cid_;
    private ProtoList layers_;
    private String mid_;
    private String mimeType_;
    private String sdpCid_;
    private int videoLayerMode_;

    static {
        TrackInfo2 defaultInstance = new TrackInfo2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(TrackInfo2.class, defaultInstance);
    }

    /**
     * Strings start empty and layers starts as the shared ProtobufArrayList.EMPTY, so no field
     * reads as null on a fresh or default instance.
     */
    public TrackInfo2() {
        String str = "";
        this.mimeType_ = str;
        this.mid_ = str;
        this.cid_ = str;
        this.layers_ = ProtobufArrayList.EMPTY;
        this.sdpCid_ = str;
    }

    public final String getMimeType() {
        return this.mimeType_;
    }

    @Override
    public final Object dispatch(int method) {
        switch (DrawableFactory.ordinalOf(method)) {
            case 0: return (byte) 1;
            case 1: return null;

            case 2: {
                // VideoLayerMode.class sits just before videoLayerMode_, tying that int field to
                // its enum type.
                Object[] objArr = {"mimeType_", "mid_", "", "layers_", VideoLayerMode.class, "videoLayerMode_", ""};
                TrackInfo2 dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objArr);
            }

            case 3: return new TrackInfo2();
            case 4: return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;

            case 6: {
                // Same double-checked lazy init as in FpsConfig: PARSER is volatile and is re-read
                // under the class lock, so only one DefaultParser is created.
                MessageParser p = PARSER;
                if (p == null) {
                    Class cls = TrackInfo2.class;
                    synchronized (cls) {
                        MessageParser p2 = PARSER;
                        p = p2;
                        if (p2 == null) {
                            DefaultParser dp = new DefaultParser();
                            PARSER = dp;
                            p = dp;
                        }
                    }
                }
                return p;
            }

            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }
}
