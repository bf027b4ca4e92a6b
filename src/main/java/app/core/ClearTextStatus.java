package app.core;

/**
 * The message can't go out end-to-end encrypted: status is the peer's key state (0 when the peer
 * has no key, -1 when it could not be learned), detail says why, and deviceReady whether this
 * device's own keys are set up. Callers then offer a plain send or explain the problem.
 */
public final class ClearTextStatus extends BaseMessageState {
    public final int status;
    public final String detail;
    public final boolean deviceReady;

    public ClearTextStatus(int status, String detail, boolean deviceReady) {
        this.status = status;
        this.detail = detail;
        this.deviceReady = deviceReady;
    }

    @Override
    public String toString() {
        return "ClearTextStatus(status=" + status + ", detail=" + detail + ", deviceReady=" + deviceReady + ")";
    }
}
