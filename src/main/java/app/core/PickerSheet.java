package app.core;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom sheet the live screen opens for a choice or confirmation; close() takes it away. */
public class PickerSheet extends BottomSheetDialog {

    public PickerSheet(Context context) {
        super(context);
    }

    /** Dismisses the sheet if it is still showing; a second call does nothing. */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
