package app.core;

/**
 * The outcome of preparing or sending an (end-to-end encrypted) message: SentMessage, ErrorInfo2,
 * ClearTextStatus or PeerKeyResult. Callers tell the cases apart with instanceof.
 */
public abstract class BaseMessageState {
}
