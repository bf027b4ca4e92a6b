package app.core;

/** Latest diagnostic status lines of the app; SealedMedien notes the outcome of its last upload here. */
public final class DebugStatus {
    /** The last sealed media upload and how its message was sent, or null before the first. */
    public static volatile String lastUpload;

    private DebugStatus() {
    }
}
