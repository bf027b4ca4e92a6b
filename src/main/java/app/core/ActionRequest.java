/*
 * Immutable holder that pairs an Action callback with its position, label and enabled flag, all
 * fixed by the constructor.
 */
package app.core;

public final class ActionRequest {
    public final int position;
    public final String label;
    public final boolean enabled;
    public final Action callback;

    public ActionRequest(int position, Action callback, String label, boolean enabled) {
        this.position = position;
        this.label = label;
        this.enabled = enabled;
        this.callback = callback;
    }
}
