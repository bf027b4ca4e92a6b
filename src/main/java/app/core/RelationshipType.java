package app.core;

/**
 * A colour style of the profile share card: its label, and the gradient from colorTop to
 * colorBottom; colorTop also tints the style's chip.
 */
public final class RelationshipType {
    public final int labelRes;
    public final int colorTop;
    public final int colorBottom;

    public RelationshipType(int labelRes, int colorTop, int colorBottom) {
        this.labelRes = labelRes;
        this.colorTop = colorTop;
        this.colorBottom = colorBottom;
    }
}
