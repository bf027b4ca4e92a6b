/*
 * Defines five fixed levels a check result can take.
 */
package app.core;

public enum CheckLevel {
    OK,
    WARN,
    BAD,
    INFO,
    NONE
}
