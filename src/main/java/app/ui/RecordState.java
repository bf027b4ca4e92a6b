/*
 * Four states of a recording: idle, recording, recorded and uploading.
 */
package app.ui;

public enum RecordState {
    IDLE,
    RECORDING,
    RECORDED,
    UPLOADING
}
