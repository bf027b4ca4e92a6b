package app.ui;

/** Holds the local media inputs of a live session (the microphone). */
public final class LocalTrackHolder {
    public AudioInput audioInput;

    public LocalTrackHolder(AudioInput audioInput) {
        this.audioInput = audioInput;
    }
}
