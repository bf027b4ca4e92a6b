package app.core;

/**
 * The protobuf-lite message base under its other name; see {@link GeneratedMessage}.
 */
public abstract class GeneratedMessageLite extends GeneratedMessage {
}
