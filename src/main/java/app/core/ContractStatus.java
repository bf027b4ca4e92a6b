/*
 * Three states; declaration order fixes ordinals, so reordering changes comparisons.
 */
package app.core;

public enum ContractStatus {
    LAEUFT,
    AKTIV,
    RUECKFALL;

    ContractStatus() {
    }
}
