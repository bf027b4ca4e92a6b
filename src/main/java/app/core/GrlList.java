/*
 * Value holder for a list of circles and a canCreate flag, with equality, hash and text all built
 * from both fields.
 */
package app.core;

import java.util.ArrayList;

public final class GrlList {
    public final ArrayList circles;
    public final boolean canCreate;

    public GrlList(ArrayList circles, boolean canCreate) {
        this.circles = circles;
        this.canCreate = canCreate;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GrlList)) {
            return false;
        }
        GrlList that = (GrlList) other;
        return this.circles.equals(that.circles) && this.canCreate == that.canCreate;
    }

    public final int hashCode() {
        // The hash is 31 times the list hash plus Boolean.hashCode, which is 1231 for true and
        // 1237 for false; e.g. an empty list (hash 1) with true gives 1262.
        return Boolean.hashCode(this.canCreate) + (this.circles.hashCode() * 31);
    }

    public final String toString() {
        return "GrlList(circles=" + this.circles + ", canCreate=" + this.canCreate + ")";
    }
}
