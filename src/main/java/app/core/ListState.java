package app.core;

/**
 * An HTML list being parsed: ordered (ol) or not, the number of the last item, and whether an item
 * is open (an li started and not yet closed).
 */
public final class ListState {
    public final boolean ordered;
    public int counter;
    public boolean itemOpen;

    public ListState(boolean ordered) {
        this.ordered = ordered;
    }
}
