package app.ui;

import org.json.JSONObject;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.R;

/**
 * Case 3 of DialogClickHandler3.onClick(), moved out unchanged (first and second passed in):
 * written for another version of FtMailActivity (a recipient list and RecipientRemoveAction that
 * exist nowhere); nothing creates that kind. Left out of the build.
 */
final class DialogClickHandler3Recipients {
    private DialogClickHandler3Recipients() {
    }

    static void onClick(Object first, Object obj) {
                FtMailActivity ftMailActivity = (FtMailActivity) first;
                JSONObject recipient = (JSONObject) obj;
                String title = ftMailActivity.getString(R.string.remove);
                String message = ftMailActivity.getString(R.string.ftmail_recipient_remove_q, recipient.optString("name"));
                String confirm = ftMailActivity.getString(R.string.remove);
                // Removal happens only after this second confirmation.
                ConfirmDialog.show(ftMailActivity, title, message, confirm, ftMailActivity.getString(R.string.cancel), null, true, false, null, new RecipientRemoveAction(ftMailActivity, recipient, 0), 416);
                return;
    }
}
