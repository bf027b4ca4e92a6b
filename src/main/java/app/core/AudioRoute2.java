/*
 * Names three audio output routes: earpiece, loudspeaker and Bluetooth.
 */
package app.core;

public enum AudioRoute2 {
    EARPIECE,
    SPEAKER,
    BLUETOOTH
}
