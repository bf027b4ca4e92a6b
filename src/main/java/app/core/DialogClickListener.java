/*
 * Click handler for FriendPickerSheet: kind 0 dismisses the sheet's dialog, and any other kind
 * reloads the friend list through loadFriends.
 */
package app.core;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final FriendPickerSheet sheet;

    public DialogClickListener(FriendPickerSheet friendPickerSheet, int i) {
        this.kind = i;
        this.sheet = friendPickerSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.sheet.dialog.dismiss();
                return;
            default:
                this.sheet.loadFriends();
                return;
        }
    }
}
