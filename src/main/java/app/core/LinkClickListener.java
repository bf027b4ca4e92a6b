/*
 * Handles the link-tree screen's clicks by kind. Kind 0 closes the screen. Kinds 1 and 2 copy the
 * profile's public URL to the clipboard and confirm with a success banner. Any other kind opens
 * the edit dialog with no item. All kinds but 0 do nothing until the activity's linktree data is
 * loaded.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import me.velrator.friendstime.LinktreeActivity;

public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final LinktreeActivity activity;

    public LinkClickListener(LinktreeActivity linktreeActivity, int i) {
        this.kind = i;
        this.activity = linktreeActivity;
    }

    public final void onClick(View view) {
        int i = this.kind;
        LinktreeActivity linktreeActivity = this.activity;
        switch (i) {
            case 0:
                linktreeActivity.finish();
                return;
            case 1:
            case 2:
                ProfileData profileData = linktreeActivity.linktree;
                if (profileData != null) {
                    // The clip label comes from a string resource; the clip text is the public
                    // URL.
                    String string = linktreeActivity.getString(2131959130);
                    string.getClass();
                    String str = profileData.publicUrl;
                    Object systemService = linktreeActivity.getSystemService("clipboard");
                    // getClass forces a NullPointerException before the cast if no clipboard
                    // service is returned.
                    systemService.getClass();
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(string, str));
                    String string2 = linktreeActivity.getString(2131959161);
                    string2.getClass();
                    MessageBanner.showSuccess(linktreeActivity, string2);
                    return;
                }
                return;
            default:
                if (linktreeActivity.linktree != null) {
                    linktreeActivity.showEditDialog(null);
                    return;
                }
                return;
        }
    }
}
