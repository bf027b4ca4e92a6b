/*
 * Five constants, OK through JUMP, with no fields or behaviour of their own.
 */
package app.core;

public enum FixStatus {
    OK,
    OLD,
    INACCURATE,
    NET_AFTER_GPS,
    JUMP
}
