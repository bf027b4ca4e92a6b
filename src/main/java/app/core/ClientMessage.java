/*
 * Protocol-buffer message whose single oneof field holds one of eight payloads: user, chat
 * message, RPC request, ack and response, and stream header, chunk and trailer. value_ stores the
 * payload and valueCase_ its field number. Each getter returns the payload only when its number is
 * set, and the type's default instance otherwise. parseFrom decodes bytes through the schema
 * registry and maps malformed or truncated input to InvalidProtoException. Per requested
 * operation, dispatch returns the schema, a new instance, a builder, the default instance or the
 * lazily created parser.
 */
package app.core;

import java.io.IOException;

public final class ClientMessage extends ProtoMessage {
    public static final int CHAT_MESSAGE_FIELD_NUMBER = 3;
    /**
     * Created and registered in the static block before any parse, so the runtime can find it by
     * class.
     */
    private static final ClientMessage DEFAULT_INSTANCE;
    /**
     * volatile for the double-checked creation in dispatch, so other threads see a fully built
     * parser.
     */
    private static volatile MessageParser PARSER;
    public static final int RPC_ACK_FIELD_NUMBER = 5;
    public static final int RPC_REQUEST_FIELD_NUMBER = 4;
    public static final int RPC_RESPONSE_FIELD_NUMBER = 6;
    public static final int STREAM_CHUNK_FIELD_NUMBER = 8;
    public static final int STREAM_HEADER_FIELD_NUMBER = 7;
    public static final int STREAM_TRAILER_FIELD_NUMBER = 9;
    public static final int USER_FIELD_NUMBER = 1;
    private Object value_;
    /**
     * 0 means no payload is set; no member uses field number 2.
     */
    private int valueCase_ = 0;

    static {
        ClientMessage defaultInstance = new ClientMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(ClientMessage.class, defaultInstance);
    }

    public static ClientMessage parseFrom(byte[] bArr) {
        try {
            ProtoMessage defaultInstance = DEFAULT_INSTANCE;
            int length = bArr.length;
            RegistryProvider instance = RegistryProvider.getInstance();
            // Decodes into a fresh mutable instance and then freezes it, so the default instance
            // itself is never modified.
            ProtoMessage message = defaultInstance.newMutableInstance();
            try {
                SchemaRegistry schemaRegistry = SchemaRegistry.DEFAULT;
                schemaRegistry.getClass();
                ProtoSchema messageInfoFor = schemaRegistry.messageInfoFor(message.getClass());
                messageInfoFor.mergeFrom(message, bArr, 0, length, new RequestState(instance));
                messageInfoFor.makeImmutable(message);
            } catch (InvalidProtoException e) {
                throw e;
            } catch (MissingFieldsException e1) {
                throw new InvalidProtoException(e1.getMessage());
            } catch (IOException e2) {
                if (e2.getCause() instanceof InvalidProtoException) {
                    throw (InvalidProtoException) e2.getCause();
                }
                throw new InvalidProtoException(e2.getMessage(), e2);
            } catch (IndexOutOfBoundsException e3) {
                // Reading past the end of the byte array means the input was cut short.
                throw InvalidProtoException.truncatedMessage();
            }
            // Runs after merging, so a message missing required data is rejected even when its
            // bytes parsed.
            ProtoMessage.checkMessageInitialized(message);
            return (ClientMessage) message;
        } catch (Throwable thrown) {
            // Lets the checked InvalidProtoException leave this method unchanged, without a throws
            // clause.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public Object dispatch(int i) {
        Object result;
        switch (DrawableFactory.ordinalOf(i)) {
            case 0:
                result = (byte) 1;
                break;
            case 1:
                result = null;
                break;
            case 2:
                // Names the oneof's storage and case fields, then the payload classes in
                // field-number order 1 and 3 to 9, the same numbers the getters check.
                result = new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"value_", "valueCase_", UserInfo.class, ChatMessage.class, RequestInfo.class, RpcAck.class, RpcResponse.class, StreamHeader.class, StreamChunk.class, StreamReport.class});
                break;
            case 3:
                result = new ClientMessage();
                break;
            case 4:
                result = new MessageBuilder2(DEFAULT_INSTANCE);
                break;
            case 5:
                ClientMessage defaultInstance = DEFAULT_INSTANCE;
                return defaultInstance;
            case 6:
                // Double-checked locking: the unlocked read serves the common case, and the second
                // read under the class lock keeps two threads from creating two parsers.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ClientMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            NativeLoader newParser = new NativeLoader();
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                }
                return parser;
            default:
                Preconditions2.throwUnsupported();
                result = null;
                break;
        }
        return result;
    }

    public final ChatMessage getChatMessage() {
        // Every getter follows this shape: a different or unset case yields the type's default
        // instance, never null.
        if (this.valueCase_ != 3) {
            return ChatMessage.getDefaultInstance();
        }
        return (ChatMessage) this.value_;
    }

    public final RpcAck getRpcAck() {
        if (this.valueCase_ != 5) {
            return RpcAck.getDefaultInstance();
        }
        return (RpcAck) this.value_;
    }

    public final RequestInfo getRpcRequest() {
        if (this.valueCase_ != 4) {
            return RequestInfo.getDefaultInstance();
        }
        return (RequestInfo) this.value_;
    }

    public final RpcResponse getRpcResponse() {
        if (this.valueCase_ != 6) {
            return RpcResponse.getDefaultInstance();
        }
        return (RpcResponse) this.value_;
    }

    public final StreamChunk getStreamChunk() {
        if (this.valueCase_ != 8) {
            return StreamChunk.getDefaultInstance();
        }
        return (StreamChunk) this.value_;
    }

    public final StreamHeader getStreamHeader() {
        if (this.valueCase_ != 7) {
            return StreamHeader.getDefaultInstance();
        }
        return (StreamHeader) this.value_;
    }

    public final StreamReport getStreamTrailer() {
        if (this.valueCase_ != 9) {
            return StreamReport.getDefaultInstance();
        }
        return (StreamReport) this.value_;
    }

    public final UserInfo getUser() {
        if (this.valueCase_ != 1) {
            return UserInfo.getDefaultInstance();
        }
        return (UserInfo) this.value_;
    }

    /**
     * Translates the stored field number to the case ordinal callers use. Field 1 gives 1, fields
     * 3 to 9 give 2 to 8 (a stream chunk, field 8, gives 7), unset gives 9, and any other number
     * gives 0.
     */
    public final int getValueCase() {
        switch (this.valueCase_) {
            case 0:
                return 9;
            case 1:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            default:
                return 0;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
