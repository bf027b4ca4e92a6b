package app.ui;

/**
 * Wraps one ActivityRef, which is fixed at construction.
 */
public final class ActivityHolder {
    public final ActivityRef inner;

    public ActivityHolder(ActivityRef innerRef) {
        this.inner = innerRef;
    }
}
