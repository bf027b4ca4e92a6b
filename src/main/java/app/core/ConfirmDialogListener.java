/*
 * Handles taps on GIF items for a GifPickerSheet, with the behaviour fixed by the mode given at
 * construction. Mode 0 checks whether the sheet is on tab index 2 and the item has a non-blank id.
 * If so, it opens an options dialog whose callback receives the context, item and sheet, and it
 * returns true; otherwise it returns false. Every other mode either shows a banner for a
 * non-selectable item or hands the item's URL to the sheet's host and dismisses the sheet.
 */
package app.core;

import android.content.Context;

import java.util.List;
import app.ui.FtUtils;

public final class ConfirmDialogListener implements ValueTransform {
    public final int mode;
    public final GifPickerSheet dialog;

    @Override
    public final Object invoke(Object reqRule) {
        // Stays false unless the tab and id checks pass, and the boolean is returned boxed as the
        // result.
        boolean e = false;
        switch (this.mode) {
            case 0:
                GifItem item = (GifItem) reqRule;
                List<String> SUGGESTED_TAGS = GifPickerSheet.SUGGESTED_TAGS;
                item.getClass();
                if (this.dialog.selectedTab == 2 && !StringUtils.isBlank(item.id)) {
                    e = true;
                    Context ctx = this.dialog.getContext();
                    // The result is already true at this point, so a null context still reports
                    // the tap as handled even though no dialog appears.
                    if (ctx != null) {
                        String title = this.dialog.getString(2131954527);
                        title.getClass();
                        String message = this.dialog.getString(2131954530);
                        message.getClass();
                        String confirmText = this.dialog.getString(2131954527);
                        confirmText.getClass();
                        FtUtils.showOptionsDialog(ctx, title, message, confirmText, null, null, true, false, null, new ft.ListUpdate(ctx, item, this.dialog, 12), 432);
                    }
                }
                return e;
            default:
                GifItem item2 = (GifItem) reqRule;
                List<String> SUGGESTED_TAGS2 = GifPickerSheet.SUGGESTED_TAGS;
                item2.getClass();
                String url = item2.url;
                // A non-selectable item never reaches the host; the user only sees its badge text,
                // or the default string when the badge is null.
                if (!item2.selectable) {
                    Context ctx2 = this.dialog.getContext();
                    String badgeText = item2.badge;
                    if (badgeText == null) {
                        badgeText = this.dialog.getString(2131954554);
                        badgeText.getClass();
                    }
                    MessageBanner.showWithDefaults(ctx2, badgeText, null, 0L, 12);
                    return UnitValue.INSTANCE;
                } else if (!this.dialog.pending && !StringUtils.isBlank(url)) {
                    // The flag is set before the host call, so a tap that arrives while the host
                    // is still running is ignored.
                    this.dialog.pending = true;
                    ValueTransform host = this.dialog.host;
                    // The sheet is dismissed even when no host is attached, so the pick is dropped
                    // without error.
                    if (host != null) {
                        host.invoke(url);
                    }
                    this.dialog.dismissAllowingStateLoss();
                }
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Mode 0 selects the confirmation path, and any other value selects the pick path.
     */
    public ConfirmDialogListener(GifPickerSheet gifPickerSheet, int i) {
        this.mode = i;
        this.dialog = gifPickerSheet;
    }
}
