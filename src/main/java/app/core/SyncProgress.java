package app.core;

/**
 * A tone sync into the vault that stopped before the end: how many of the manifest's files are
 * in the vault (done) out of how many (total), and why it stopped (the server's or the error's
 * message; null when it was cancelled).
 */
public final class SyncProgress extends ShareUtils {
    public final int done;
    public final int total;
    public final String message;

    public SyncProgress(int done, int total, String message) {
        this.done = done;
        this.total = total;
        this.message = message;
    }
}
