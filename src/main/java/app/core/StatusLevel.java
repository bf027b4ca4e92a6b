/*
 * Five status levels, from OK to NONE, in declaration order.
 */
package app.core;

public enum StatusLevel {
    OK,
    WARN,
    BAD,
    INFO,
    NONE
}
