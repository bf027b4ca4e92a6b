/*
 * Pairs a string key with the Action to run for it.
 */
package app.core;

public final class NamedAction {

    public final String key;

    /**
     * Ausführbare Aktion.
     */
    public final Action action;

    public NamedAction(String key, Action action) {
        this.key = key;
        this.action = action;
    }
}
