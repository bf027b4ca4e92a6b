package app.core;

/**
 * The saved recording of a live stream, as shown when the stream stops: its title, visibility
 * ("private", "friends" or public), length in seconds and whether the server has finished
 * processing it.
 */
public final class RecordingInfo {
    public final String title;
    public final String visibility;
    public final int durationSeconds;
    public final boolean processed;

    public RecordingInfo(String title, String visibility, int durationSeconds, boolean processed) {
        this.title = title;
        this.visibility = visibility;
        this.durationSeconds = durationSeconds;
        this.processed = processed;
    }
}
