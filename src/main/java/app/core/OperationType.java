/*
 * Lists four operation kinds and a StatsValues companion instance.
 */
package app.core;

public enum OperationType {
    CREATE,
    UPDATE,
    DELETE,
    REACTION;

    public static final StatsValues Companion = new StatsValues(17);
}
