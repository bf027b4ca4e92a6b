/*
 * Names the three routes audio output can take: earpiece, speaker or Bluetooth.
 */
package app.ui;

public enum AudioRoute {
    EARPIECE,
    SPEAKER,
    BLUETOOTH
}
