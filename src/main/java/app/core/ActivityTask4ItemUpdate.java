package app.core;


/**
 * Case 8 of ActivityTask4.run(), moved out unchanged (this. replaced by self.). It was written for
 * another version of the list item updates (UpdateCallback, ItemUpdate exist nowhere); nothing in
 * the tree creates that kind. Left out of the build.
 */
final class ActivityTask4ItemUpdate {
    private ActivityTask4ItemUpdate() {
    }

    static void applyItemUpdate(ActivityTask4 self) {
                    ((UpdateCallback) self.target).invoke((ItemUpdate) self.argument);
                    return;
    }
}
