/*
 * A mutable holder for a count, a payload, a timestamp and flags; the owner is only null-checked
 * and is not kept.
 */
package app.ui;

public final class ViewState {
    public int count;
    public Object payload;
    public long timestamp;
    public int flags;

    public ViewState(StateOwner owner) {
        owner.getClass();
    }
}
