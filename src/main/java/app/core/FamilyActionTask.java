/*
 * Shows one of two dialogs about a family member in FamilyActivity, chosen by which constructor
 * built the task. Index 0 shows a two-option choice dialog and passes the member name and its link
 * field to a ContextAction. Index 1 asks the user to confirm unlinking and passes the name to
 * FamilyActionCallback. Both branches return Unit.
 */
package app.core;

import android.content.Context;

import java.util.List;

import app.core.Action;
import kotlin.Unit;

import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import ft.DialogHelper;
import kotlin.collections.ArraysKt;

public final class FamilyActionTask implements Action {
    /**
     * Never passed in directly. The (JSONObject, String) constructor sets 1 and the (String,
     * JSONObject) constructor sets 0, so argument order alone selects the dialog.
     */
    public final int index;
    public final FamilyActivity activity;
    public final String key;
    public final JSONObject data;

    public FamilyActionTask(FamilyActivity familyActivity, JSONObject jSONObject, String str) {
        this.index = 1;
        this.activity = familyActivity;
        this.data = jSONObject;
        this.key = str;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                String[] options = new String[2];
                Context context = this.activity;
                String fName = this.key;
                JSONObject fMember = this.data;
                // The link is read from the member JSON here, before the dialog opens, and is
                // carried into the ContextAction.
                String link = DrawableFactory.readField(fName, "link", fMember);
                options[0] = context.getString(2131963047);
                options[1] = context.getString(2131963062);
                String title = context.getString(2131963022, fName);
                List list = ArraysKt.toList(options);
                String cancel = context.getString(R.string.action_delete);
                FileTransferUtils.showChoiceDialog(context, title, list, -1, cancel,
                        new ContextAction(context, fName, link, 20), 8);
                return Unit.INSTANCE;
            }
            default: {
                FamilyActivity fActivity = this.activity;
                JSONObject fMember = this.data;
                String fName = this.key;
                // optString returns an empty string when the member has no name field, so a
                // missing name does not throw.
                UiUtils.showConfirmDialog(fActivity, fActivity.getString(R.string.family_unlink_confirm), fMember.optString("name"),
                        fActivity.getString(R.string.family_unlink_confirm), fActivity.getString(R.string.action_delete), null,
                        new FamilyActionCallback(fActivity, fName, 1), 64);
                return Unit.INSTANCE;
            }
        }
    }

    public FamilyActionTask(FamilyActivity familyActivity, String str, JSONObject jSONObject) {
        this.index = 0;
        this.activity = familyActivity;
        this.key = str;
        this.data = jSONObject;
    }
}
