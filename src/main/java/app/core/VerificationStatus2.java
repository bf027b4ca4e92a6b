/*
 * Three constants whose ordinal() values run 0 to 2 in declaration order, so reordering them
 * changes those values.
 */
package app.core;

public enum VerificationStatus2 {
    KEIN,
    GEPRUEFT,
    UNGEPRUEFT
}
