package app.core;

import android.content.Context;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A Material bottom-sheet dialog (BottomSheetDialog) with the given theme (0 = default). */
public class SheetDialog extends BottomSheetDialog {
    public SheetDialog(Context context) {
        super(context);
    }

    public SheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
