/*
 * Stores five fixed integers and a mutable y. The constructor fills them in one of two layouts
 * chosen by kind, and matches, recomputeIndex and toString read them back.
 */
package app.core;

public final class BoardCell {
    public final int color;
    public final int kind;
    public final int state;
    public final int stateIndex;
    public final int x;
    public int y;

    /**
     * With kind 1 the arguments land in their same-named fields and y starts at -1. Any other kind
     * shuffles them, so BoardCell(c, 2, 5, 9, 0) gives state 9, x 5, stateIndex 2 and y 7.
     */
    public BoardCell(int color, int state, int stateIndex, int x, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.y = -1;
                this.color = color;
                this.state = state;
                this.stateIndex = stateIndex;
                this.x = x;
                return;
            default:
                this.color = color;
                this.state = x;
                this.x = stateIndex;
                this.y = state + stateIndex;
                this.stateIndex = state;
                return;
        }
    }

    /**
     * Maps position to position % 3 * 3, so 5 becomes 6 and matches only when stateIndex is 6; -1
     * never matches.
     */
    public boolean matches(int position) {
        if (position != -1) {
            int column = position % 3 * 3;
            if (this.stateIndex == column) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds y as stateIndex / 3 plus x / 30 * 3 with integer division, so x 65 and stateIndex 7
     * give 2 + 6 = 8.
     */
    public void recomputeIndex() {
        int offset = this.x / 30 * 3;
        this.y = this.stateIndex / 3 + offset;
    }

    @Override
    public String toString() {
        // Only kind 1 prints as "y|x"; other kinds fall back to Object's form.
        switch (this.kind) {
            case 1:
                return this.y + "|" + this.x;
            default:
                return super.toString();
        }
    }
}
