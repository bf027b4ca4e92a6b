package app.core;

/** An entry of the app's diagnostics list (e.g. a logged Fehler with its severity and count). */
public abstract class DiagnosticEntry {
}
