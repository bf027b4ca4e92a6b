/*
 * Four status levels, declared in the order OK, WARN, BAD, INFO.
 */
package app.ui;

public enum StatusLevel {
    OK,
    WARN,
    BAD,
    INFO;

    private StatusLevel() {
    }
}
