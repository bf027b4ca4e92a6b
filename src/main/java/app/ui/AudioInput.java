package app.ui;

/** The local microphone input of a call; while not active its samples are not sent. */
public final class AudioInput {
    public volatile boolean active = true;
}
