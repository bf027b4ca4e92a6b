/*
 * An immutable value holding ten ints: a top height and width with maxTop, a mid height and width
 * with maxMid, a bottom height and width with maxBottom, and bottomFramerate. equals compares all
 * ten fields, hashCode folds in all ten, and toString prints them. The nine-argument constructor
 * fills bottomFramerate with 15.
 */
package app.core;

public final class VideoDimensions {
    public final int height;
    public final int width;
    public final int maxTop;
    public final int midHeight;
    public final int midWidth;
    public final int maxMid;
    public final int bottomHeight;
    public final int bottomWidth;
    public final int maxBottom;
    public final int bottomFramerate;

    public VideoDimensions(int height, int width, int maxTop, int midHeight, int midWidth, int maxMid, int bottomHeight, int bottomWidth, int maxBottom, int bottomFramerate) {
        this.height = height;
        this.width = width;
        this.maxTop = maxTop;
        this.midHeight = midHeight;
        this.midWidth = midWidth;
        this.maxMid = maxMid;
        this.bottomHeight = bottomHeight;
        this.bottomWidth = bottomWidth;
        this.maxBottom = maxBottom;
        this.bottomFramerate = bottomFramerate;
    }

    public VideoDimensions(int hoehe, int breite, int maxTop, int midHeight, int midWidth, int maxMid, int bottomHeight, int bottomWidth, int maxBottom) {
        // Delegates with 15 as the last value, so a nine-argument instance equals a ten-argument
        // one built from the same nine values followed by 15.
        this(hoehe, breite, maxTop, midHeight, midWidth, maxMid, bottomHeight, bottomWidth, maxBottom, 15);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoDimensions)) {
            return false;
        }
        VideoDimensions videoDimensions = (VideoDimensions) obj;
        // Fields are compared in declaration order and the first difference returns false; two
        // instances differing only in bottomFramerate, such as 15 and 30, are unequal.
        if (this.height != videoDimensions.height) {
            return false;
        }
        if (this.width != videoDimensions.width) {
            return false;
        }
        if (this.maxTop != videoDimensions.maxTop) {
            return false;
        }
        if (this.midHeight != videoDimensions.midHeight) {
            return false;
        }
        if (this.midWidth != videoDimensions.midWidth) {
            return false;
        }
        if (this.maxMid != videoDimensions.maxMid) {
            return false;
        }
        if (this.bottomHeight != videoDimensions.bottomHeight) {
            return false;
        }
        if (this.bottomWidth != videoDimensions.bottomWidth) {
            return false;
        }
        if (this.maxBottom != videoDimensions.maxBottom) {
            return false;
        }
        return this.bottomFramerate == videoDimensions.bottomFramerate;
    }

    @Override
    public final int hashCode() {
        // Reads from the inside out. Height's hash times 31 seeds the chain, and each hashStep
        // folds in the next field, from width to maxBottom, with 31. bottomFramerate's hash is
        // added last, so equal objects get equal hashes.
        return Integer.hashCode(this.bottomFramerate) + DataClassSupport.hashStep(this.maxBottom, DataClassSupport.hashStep(this.bottomWidth, DataClassSupport.hashStep(this.bottomHeight, DataClassSupport.hashStep(this.maxMid, DataClassSupport.hashStep(this.midWidth, DataClassSupport.hashStep(this.midHeight, DataClassSupport.hashStep(this.maxTop, DataClassSupport.hashStep(this.width, Integer.hashCode(this.height) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Built in segments: begin writes height and width with their labels, each appendPair adds
        // two fields with the given separators, and appendLast adds maxBottom, bottomFramerate and
        // the closing parenthesis.
        StringBuilder builder = TextBuilder.begin("Leiter(hoehe=", this.height, ", breite=", this.width, ", maxTop=");
        ViewUtils.appendPair(this.maxTop, this.midHeight, ", midH=", ", midW=", builder);
        ViewUtils.appendPair(this.midWidth, this.maxMid, ", maxMid=", "", builder);
        ViewUtils.appendPair(this.bottomHeight, this.bottomWidth, "", "", builder);
        return DataClassSupport.appendLast(this.maxBottom, this.bottomFramerate, "", ")", builder);
    }
}
