package app.ui;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import app.core.StringUtils;
import app.core.WebLinkUtils;
import app.core.WishlistApi;

import me.velrator.ftui.FtuiPill;

/**
 * The default branch (mode 3) of DialogClickListener.onClick() moved out unchanged (fields read
 * from the listener as self): it validates the add/edit form of a wishlist item and sends it
 * through app.ui.WishlistPanel, an unfinished second copy of app.core.WishlistController (the
 * wishlist ProfileActivity uses) that nothing creates. Its only creator is WishlistPanel itself.
 * Left out of the build.
 */
final class DialogClickListenerWishlist {
    private DialogClickListenerWishlist() {
    }

    static void onClick(DialogClickListener self) {
        String note = "";
        FtuiPill ftuiPill = (FtuiPill) self.option1;
        WishlistItem wishlistItem = (WishlistItem) self.option2;
        TextView errorView = (TextView) self.option3;
        AlertDialogHost[] rows = (AlertDialogHost[]) self.dialog;
        WishlistPanel panel = (WishlistPanel) self.activity;
        EditText titleInput = (EditText) self.titleField;
        EditText urlInput = (EditText) self.totalField;
        EditText noteInput = (EditText) self.authorField;
        Context context = (Context) self.noteField;
        Editable titleEditable = titleInput.getText();
        // A null Editable yields ""; note keeps its "" default from the top of this method.
        String title = titleEditable != null ? StringUtils.trim(titleEditable.toString()).toString() : null;
        if (title == null) {
            title = "";
        }
        Editable urlEditable = urlInput.getText();
        String url = urlEditable != null ? StringUtils.trim(urlEditable.toString()).toString() : null;
        if (url == null) {
            url = "";
        }
        Editable noteEditable = noteInput.getText();
        String noteValue = noteEditable != null ? StringUtils.trim(noteEditable.toString()).toString() : null;
        if (noteValue != null) {
            note = noteValue;
        }
        // An empty title shows an error, focuses the title and sends nothing.
        if (title.length() == 0) {
            WishlistPanel.setTextOrHide(errorView, context.getString(2131965948));
            titleInput.requestFocus();
            return;
        } else if (url.length() <= 0 || WebLinkUtils.sanitizeUrl(url) != null) {
            // While the panel is busy or has no API, the click does nothing and shows no
            // error.
            if (!panel.busy) {
                WishlistApi api = panel.resolveApi();
                if (api != null) {
                    errorView.setVisibility(8);
                    // busy and the disabled pill block a duplicate save until the handler
                    // responds.
                    panel.busy = true;
                    ftuiPill.setEnabled(false);
                    SaveResultHandler handler = new SaveResultHandler(panel, ftuiPill, errorView, rows, 14);
                    // An existing item sends action "update" with its id; otherwise action
                    // "add" without one.
                    if (wishlistItem != null) {
                        api.postForm(ShapeFactory.buildForm(AppUtils2.addFormFields(wishlistItem.id, ShapeFactory.formBuilder(null, 1, null, "action", "update"), "id", "title", title), "url", url, "note", note), handler);
                    } else {
                        api.postForm(ShapeFactory.buildForm(ShapeFactory.formBuilder(null, 1, null, "action", "add").add("title", title), "url", url, "note", note), handler);
                    }
                }
            }
            return;
        } else {
            WishlistPanel.setTextOrHide(errorView, context.getString(2131965950));
            urlInput.requestFocus();
            return;
        }
    }
}
