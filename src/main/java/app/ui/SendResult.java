/*
 * Three possible outcomes of a send: sent, fallback or unclear.
 */
package app.ui;

public enum SendResult {
    SENT,
    FALLBACK,
    UNCLEAR;

    SendResult() {
    }
}
