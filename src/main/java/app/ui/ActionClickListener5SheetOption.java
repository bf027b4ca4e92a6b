package app.ui;

import android.view.View;

/**
 * Case 3 of ActionClickListener5.onClick(), moved out unchanged (this. replaced by self.). It was written
 * for another version of the options sheet (OptionsSheet, BaseSheet exist nowhere); nothing in the
 * tree creates that kind. Left out of the build.
 */
final class ActionClickListener5SheetOption {
    private ActionClickListener5SheetOption() {
    }

    static void runSheetOption(ActionClickListener5 self, View view) {
                BaseSheet baseSheet = (OptionsSheet) self.target;
                ((View.OnClickListener) self.payload).onClick(view);
                // The option's own listener runs before the sheet closes.
                baseSheet.close(1);
                return;
    }
}
