/*
 * Pairs a display label with the ActionTask it stands for.
 */
package app.core;

public final class NamedEntry {
    public final String label;
    public final ActionTask value;

    public NamedEntry(String str, ActionTask actionTask) {
        this.label = str;
        this.value = actionTask;
    }
}
