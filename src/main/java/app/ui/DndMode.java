package app.ui;

/** Do-not-disturb mode, stored as "nacht", "stumm" or "aus" (in this order). */
public enum DndMode {
    NACHT,
    STUMM,
    AUS
}
