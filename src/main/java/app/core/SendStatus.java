/*
 * Possible outcomes of a send: sent, fallback, or unclear.
 */
package app.core;

public enum SendStatus {

    SENT,
    FALLBACK,
    UNCLEAR

}
