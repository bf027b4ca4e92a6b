/*
 * Applies the outcome of a vote submission once run is called. It sets the owner's flag to false,
 * then shows an error and keeps the sheet open. Otherwise it shows success and eligibility
 * banners, reports the count to the callback and dismisses the sheet.
 */
package app.core;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.LinkedHashSet;

public final class VoteResultRunnable implements Runnable {
    public final BooleanHolder owner;
    public final Activity activity;
    public final int savedChoices;
    public final String errorMessage;
    public final int ineligible;
    public final RoomDetailAction callback;
    public final SheetDialog dialog;
    public final LinkedHashSet selectedIds;
    public final TextView selectionLabel;

    public VoteResultRunnable(final BooleanHolder owner, final Activity activity, final int savedChoices, final String errorMessage, final int ineligible, final RoomDetailAction callback, final SheetDialog dialog, final LinkedHashSet selectedIds, final TextView selectionLabel) {
        this.owner = owner;
        this.activity = activity;
        this.savedChoices = savedChoices;
        this.errorMessage = errorMessage;
        this.ineligible = ineligible;
        this.callback = callback;
        this.dialog = dialog;
        this.selectedIds = selectedIds;
        this.selectionLabel = selectionLabel;
    }

    @Override
    public final void run() {
        final AppCompatDialog dialog = this.dialog;
        // Cleared before the lifecycle check, so the flag is reset even when the activity is gone
        // and nothing else runs.
        this.owner.value = false;
        final Activity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final int g = this.savedChoices;
        // a negative count means the vote failed
        if (g < 0) {
            ViewUpdater.updateSelectionLabel(this.selectedIds, this.selectionLabel, activity);
            // Before this the selection label is refreshed. A null or blank server message falls
            // back to the same string resource.
            String s = this.errorMessage;
            if (s != null) {
                if (StringUtils.isBlank(s)) {
                    s = null;
                }
                if (s == null) {
                    s = activity.getString(2131961163);
                }
            }
            else {
                s = activity.getString(2131961163);
            }
            MessageBanner.showError(activity, s);
            return;
        }
        // With savedChoices 3 and ineligible 1, both banners show, the callback gets 3 and the
        // sheet closes. With 0 saved, no success banner appears, but the callback and dismiss
        // still run.
        if (g > 0) {
            final String string = activity.getString(2131961162, Integer.valueOf(g));
            MessageBanner.showSuccess(activity, string);
        }
        if (this.ineligible > 0) {
            final String string2 = activity.getString(2131961173, Integer.valueOf(this.ineligible));
            MessageBanner.showWithDefaults(activity, string2, NoticeType.INFO, 0L, 8);
        }
        this.callback.invoke(g);
        try {
            // A failed dismiss is ignored; the callback has already run by this point.
            dialog.dismiss();
        }
        catch (Throwable e) {
        }
    }
}
