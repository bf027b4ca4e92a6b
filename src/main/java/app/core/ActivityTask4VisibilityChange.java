package app.core;


/**
 * Case 9 of ActivityTask4.run(), moved out unchanged (this. replaced by self.). It was written for
 * another version of the visibility callbacks (VisibilityChange exists nowhere); nothing in the tree
 * creates that kind. Left out of the build.
 */
final class ActivityTask4VisibilityChange {
    private ActivityTask4VisibilityChange() {
    }

    static void applyVisibilityChange(ActivityTask4 self) {
                    ((VisibilityCallback) self.target).invoke((VisibilityChange) self.argument);
                    return;
    }
}
