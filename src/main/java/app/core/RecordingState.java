package app.core;

/** States of the voice recorder sheet. */
public enum RecordingState {
    IDLE,
    RECORDING,
    RECORDED,
    UPLOADING
}
