/*
 * Enum of three buffer-overflow choices: SUSPEND, DROP_OLDEST and DROP_LATEST.
 */
package app.core;

public enum BufferOverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;
}
