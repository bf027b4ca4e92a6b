package app.core;

/** Supported audio output destinations. */
public enum AudioRoute { SPEAKER, EARPIECE, BLUETOOTH }
