/*
 * Three fixed constants, AUS, AKTIV and GEPLANT, in this declaration order.
 */
package app.core;

public enum ModuleState {
    AUS, AKTIV, GEPLANT;

    ModuleState() {
    }
}
