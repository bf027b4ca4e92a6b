/*
 * Show listener that opens a bottom sheet fully expanded and skips its collapsed state. kind 0
 * reaches the behavior through a SheetDialog stored in a TaggedHolder's second field, and any
 * other kind uses the adapter dialog of an InviteCandidatesPicker. Exceptions from the behavior
 * calls are swallowed, so the sheet then stays as it was.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Klappt beim Anzeigen das Bottom-Sheet des Ziels voll aus.
 */
public final class BottomSheetShowListener2 implements DialogInterface.OnShowListener {
    public final Object target;
    public final int kind;

    public BottomSheetShowListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // kind 0 expects a TaggedHolder whose second is a SheetDialog; any other kind expects an
        // InviteCandidatesPicker.
        switch (kind) {
            case 0 -> {
                // The cast runs outside the try, so a target of the wrong type throws
                // ClassCastException from onShow itself.
                TaggedHolder builder = (TaggedHolder) target;
                try {
                    BottomSheetBehavior<?> bsb = ((SheetDialog)
                            builder.second).getBehavior();
                    bsb.setSkipCollapsed(true);
                    bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (Throwable ignored) {
                }
            }
            default -> {
                InviteCandidatesPicker picker = (InviteCandidatesPicker) target;
                BottomSheetDialog adapter = picker.adapter;
                try {
                    adapter.getBehavior().setSkipCollapsed(true);
                    adapter.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
