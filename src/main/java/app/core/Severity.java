/*
 * Six status levels from OK to GOLD, in declaration order, with one shared static lookup object.
 */
package app.core;

public enum Severity {
    OK,
    WARN,
    BAD,
    INFO,
    NEUTRAL,
    GOLD;

    public static final DialogFactory lookup = new DialogFactory(27);

    Severity() {}
}
