package app.ui;

/**
 * One row of DialogBuilder2.showOptionsSheet: a leading prefix (an emoji or mark), its label, and
 * whether it is the current choice (drawn with the accent fill and colour).
 */
public final class SheetOption {
    public final String prefix;
    public final String label;
    public final boolean selected;

    public SheetOption(String prefix, String label, boolean selected) {
        this.prefix = prefix;
        this.label = label;
        this.selected = selected;
    }
}
