/*
 * Lists the eight animation effects as enum constants.
 */
package app.core;

public enum AnimationType {
    HEARTBEAT,
    SHAKE,
    FLICKER,
    BOUNCE,
    POP_SPIN,
    PULSE,
    JUMP,
    POP
}
