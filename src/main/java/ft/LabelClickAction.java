package ft;

import org.json.JSONObject;

import java.util.Collections;

import app.core.Action;
import app.core.MailClient;
import app.core.MailResponse;
import app.core.UnitValue;
import app.core.ValueTransform;
import me.velrator.friendstime.FtMailActivity;

/**
 * The delete actions of FT-Mail's labels and filter rules; kind picks which.
 * Kind 0 is the confirm button of "delete this label" (ActionClickListener13 kind 7): it removes
 * the label in the background (kind 1) and then shows the server's error or reloads the list.
 * Kind 1 is that background call ("label_delete", the counterpart of "label_save").
 * Kind 2 is the background half of the delete button of one filter rule (ListUpdate kind 2, run by
 * FtMailActivity.runWithProgress): "rule_delete", the counterpart of "rule_save"; its
 * MailResponse goes to MailSectionBuilder kind 3, which loads the rule list again.
 */
public final class LabelClickAction implements Action {
    public final FtMailActivity activity;
    public final JSONObject entry;
    public final int kind;

    public LabelClickAction(FtMailActivity activity, JSONObject entry, int kind) {
        this.activity = activity;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        final FtMailActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                ValueTransform done = result -> {
                    MailResponse response = result instanceof MailResponse ? (MailResponse) result : null;
                    if (response == null || !response.ok) {
                        activity.showMessage(activity.errorMessage(response));
                    } else {
                        activity.reload(false);
                    }
                    return UnitValue.INSTANCE;
                };
                activity.runWithProgress(new LabelClickAction(activity, this.entry, 1), done);
                return UnitValue.INSTANCE;
            }
            case 1:
                return MailClient.postMultipartSimple(activity, "label_delete",
                        Collections.singletonMap("id", this.entry.optString("id")), null, 24);
            default:
                return MailClient.postMultipartSimple(activity, "rule_delete",
                        Collections.singletonMap("id", this.entry.optString("id")), null, 24);
        }
    }
}
