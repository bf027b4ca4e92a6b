package app.core;

/**
 * What a FallViewHolder row is bound to (its boundItem): the list's long-click listener, which
 * gets the long-pressed row's position (see LongClickHandler2 mode 1); null when the list takes
 * no long clicks.
 */
public final class FallItemState {
    public ValueTransform longClickListener;

    public FallItemState() {
    }

    public FallItemState(ValueTransform longClickListener) {
        this.longClickListener = longClickListener;
    }
}
