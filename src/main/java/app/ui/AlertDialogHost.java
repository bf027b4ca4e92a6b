package app.ui;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A Material bottom-sheet dialog (BottomSheetDialog) with the given theme (0 = default). */
public class AlertDialogHost extends BottomSheetDialog {
    public AlertDialogHost(Context context, int theme) {
        super(context, theme);
    }
}
