/*
 * Expands a bottom sheet dialog fully as soon as it is shown. The mode passed to the constructor
 * picks how the sheet's behavior is reached: modes 1 and 2 use the dialog's own behavior, while
 * mode 0 and every other value look up the design_bottom_sheet view and wrap it with
 * BottomSheetBehavior.from. Every exception is caught and dropped, so showing the dialog never
 * fails because of this listener.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final SheetDialog host;

    public BottomSheetShowListener(SheetDialog host, int i) {
        this.mode = i;
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.mode;
        SheetDialog sheetDialog = this.host;
        // Modes 0, 1 and 2 also set skipCollapsed, so a hide drag goes straight to hidden without
        // stopping at the collapsed height. Any other mode only expands the sheet.
        switch (i) {
            case 0:
                int shopFlag = CoinShopActivity.ZERO;
                try {
                    View sheetView = sheetDialog.findViewById(R.id.design_bottom_sheet);
                    // A missing sheet view leaves the dialog as it is; the same holds in the
                    // default branch below.
                    if (sheetView != null) {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
                        behavior.setSkipCollapsed(true);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                try {
                    sheetDialog.getBehavior().setSkipCollapsed(true);
                    sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            case 2:
                try {
                    sheetDialog.getBehavior().setSkipCollapsed(true);
                    sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            default:
                try {
                    View sheetView2 = sheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (sheetView2 != null) {
                        BottomSheetBehavior.from(sheetView2).setState(BottomSheetBehavior.STATE_EXPANDED);
                        return;
                    }
                    return;
                } catch (Throwable unused4) {
                    return;
                }
        }
    }
}
