package app.ui;

import android.content.Context;
import android.widget.TextView;

import app.core.ApiError;
import app.core.MessageBanner;
import app.core.ResultCallback4;

import me.velrator.ftui.FtuiPill;

/**
 * Result of saving a wishlist item (add or update) from the edit sheet of WishlistPanel (kind 14).
 * Runs on the panel's main handler: the save button is enabled again; on failure the panel is no
 * longer busy and the error shows under the form; on success the panel takes the returned list,
 * the sheet closes and a success banner shows.
 */
public final class SaveResultHandler implements ResultCallback4 {
    public final WishlistPanel panel;
    public final FtuiPill saveButton;
    public final TextView errorView;
    public final AlertDialogHost[] sheet;
    public final int kind;

    public SaveResultHandler(WishlistPanel panel, FtuiPill saveButton, TextView errorView, AlertDialogHost[] sheet, int kind) {
        this.panel = panel;
        this.saveButton = saveButton;
        this.errorView = errorView;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result, Object error) {
        final WishlistState state = result instanceof WishlistState ? (WishlistState) result : null;
        final ApiError apiError = error instanceof ApiError ? (ApiError) error : null;
        panel.handler.post(() -> {
            // busy is cleared even when the screen is gone.
            panel.busy = false;
            if (panel.isActivityGone()) {
                return;
            }
            saveButton.setEnabled(true);
            if (state == null) {
                WishlistPanel.setTextOrHide(errorView, panel.errorMessage(apiError));
                return;
            }
            UserSummary target = panel.target;
            int ownerId = state.userId > 0 ? state.userId : (target != null ? target.id : panel.ownerId);
            panel.updateList(ownerId, state);
            AlertDialogHost dialog = sheet[0];
            if (dialog != null) {
                dialog.dismiss();
            }
            Context context = panel.activity;
            MessageBanner.showSuccess(context, context.getString(2131966086));
        });
        return null;
    }
}
