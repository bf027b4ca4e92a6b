/*
 * Configures a dialog at the moment it appears, choosing a setup by kind and casting first and
 * second to the types that setup needs. The casts happen inside onShow, so a kind paired with the
 * wrong objects fails only when the dialog is shown, with a ClassCastException. Each branch reads
 * only the three final fields and returns after its own setup.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import me.velrator.friendstime.R;

/**
 * kind picks the behavior. 0 sizes the comments sheet, 1 animates a layout in, 3 wires the positive
 * button of a DialogHelper2 dialog to its callback, and any other value configures a sheet and
 * focuses a view.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    /**
     * Selects the branch in onShow. Only 0, 1 and 3 have their own cases, so 2, negatives and
     * every value above 3 take the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogShowListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetBehavior bottomSheetBehavior;
        boolean reducedMotion = false;
        Object first = this.first;
        Object second = this.second;
        switch (this.kind){
            case 0:
                SheetDialog tmp_first_dialog = (SheetDialog) first;
                CommentsSheetFragment tmp_second = (CommentsSheetFragment) second;
                // If the dialog has no design_bottom_sheet view, this branch changes nothing.
                View bottom_sheet = (View) tmp_first_dialog.findViewById(R.id.design_bottom_sheet);
                if (bottom_sheet != null) {
                    bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
                    // Peek height is three quarters of the display height in pixels, truncated to
                    // int. On a 2400 px tall display this gives 1800 px.
                    int sheet_height = (int) (tmp_second.requireContext().getResources().getDisplayMetrics().heightPixels * 0.75);
                    bottomSheetBehavior.setPeekHeight(sheet_height);
                    // The sheet opens expanded, skips the collapsed state and cannot be hidden, so
                    // dragging down cannot hide it.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetBehavior.setSkipCollapsed(true);
                    bottomSheetBehavior.setHideable(false);
                    Context context_tmp = tmp_second.requireContext();
                    // The rounded card drawable replaces the sheet view's own background.
                    bottom_sheet.setBackground(ContextCompat.getDrawable(context_tmp, R.drawable.bg_card_rounded));
                }
                return;
            case 1:
                Context context = (Context)first;
                LinearLayout linear_layout = (LinearLayout)second;
                // Any failure while checking reduced motion leaves reducedMotion false, so the
                // entry animation still runs.
                try {
                    SynchronizedLazy tmp__handler_holder = ViewEffects.handlerHolder;
                    boolean tmp__is_reduced_motion = MotionUtils.isReducedMotion(context);
                    reducedMotion = tmp__is_reduced_motion;
                } catch (Throwable e) {
                }

                if (!reducedMotion) {

                    float density = context.getResources().getDisplayMetrics().density;
                    // The layout starts 48 dp below its resting place and fully transparent, then
                    // slides up and fades in over 210 ms. At density 3.0 the start offset is 144
                    // px.
                    linear_layout.setTranslationY((int)(48.0f * density));
                    linear_layout.setAlpha(0.0f);
                    linear_layout.animate().translationY(0.0f).alpha(1.0f).setDuration(210).start();
                }
                return;
            case 3:
                // DialogHelper2.showDialog: the positive button exists only once the dialog is
                // shown. Its click hands the dialog to the callback, which dismisses it when done.
                AlertDialog alertDialog = (AlertDialog) first;
                ValueTransform onConfirmed = (ValueTransform) second;
                alertDialog.getButton(-1).setOnClickListener(v -> onConfirmed.invoke(alertDialog));
                return;
            default:
                SheetDialog tmp_first_bottom_sheet_dialog = (SheetDialog) first;
                View tmp_second_view = (View)second;
                try {
                    // Errors from getting or changing the behavior are swallowed, so the focus
                    // request below still runs.
                    tmp_first_bottom_sheet_dialog.getBehavior().setHideable(true);
                    tmp_first_bottom_sheet_dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (Throwable ex) {
                }

                // The null check reads the field, and a null second skips the focus request.
                if (this.second != null) {
                    tmp_second_view.requestFocus();
                }
        }
    }
}
