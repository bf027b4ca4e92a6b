/*
 * Session task that keeps a byte payload and its TransferMeta.
 */
package app.core;

public final class SendBytesTask extends SessionTask {
    public final byte[] mText;
    public final TransferMeta mTorrent;

    public SendBytesTask(CallManager func, byte[] text, TransferMeta torrent, String label, SendListener listener) {
        super();
        // The manager is only null-checked here. It, the label and the listener are not stored.
        func.getClass();
        this.mText = text;
        this.mTorrent = torrent;
    }
}
