/*
 * An immutable value holding a list of comments, the caller's position among them and the total
 * count. Value equality and a readable toString are based on all three fields.
 */
package app.core;

import java.util.ArrayList;

public final class GrlComments {
    public final ArrayList comments;
    public final int myPosition;
    public final int total;

    public GrlComments(ArrayList comments, int myPosition, int total) {
        this.comments = comments;
        this.myPosition = myPosition;
        this.total = total;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GrlComments) {
            GrlComments grlComments = (GrlComments) obj;
            // The lists are compared with List.equals, element by element in order, so the same
            // comments in a different order are not equal.
            if (this.comments.equals(grlComments.comments) && this.myPosition == grlComments.myPosition && this.total == grlComments.total) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The hash combines the list's hash, myPosition and total, using 31 as the multiplier, to
        // match equals.
        return Integer.hashCode(this.total) + HashUtils.mixInt(this.myPosition, this.comments.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GrlComments(comments=");
        sb.append(this.comments);
        sb.append(", myPosition=");
        sb.append(this.myPosition);
        sb.append(", total=");
        // The text reads like "GrlComments(comments=[...], myPosition=2, total=10)".
        return ViewUtils.closeWithInt(sb, ")", this.total);
    }
}
