/*
 * Handles a choice from a list dialog on the family screen. The items list holds the action keys
 * and labels holds the matching display text, both indexed by the dialog position, and targetId is
 * the family member the actions apply to. An "unlink" key opens a confirmation dialog and a
 * "dispute" key opens a note input; each ends in a FamilyActivity.postAction call, and any other
 * key does nothing.
 */
package app.ui;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.Action;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.velrator.friendstime.FamilyActivity;

public final class FamilyItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Must be at least as long as the dialog's list, because the clicked position indexes it
     * directly, as it does labels.
     */
    public final ArrayList items;
    public final FamilyActivity activity;
    public final ArrayList labels;
    public final int targetId;

    public FamilyItemClickListener(ArrayList arrayList, FamilyActivity familyActivity, ArrayList arrayList2, int i) {
        this.items = arrayList;
        this.activity = familyActivity;
        this.labels = arrayList2;
        this.targetId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList items = this.items;
        FamilyActivity activity = this.activity;
        ArrayList labels = this.labels;
        int targetId = this.targetId;
        String str = (String) items.get(i);
        // Switching on the hash code and then calling equals keeps a different key with a
        // colliding hash from running the wrong branch.
        switch (str.hashCode()) {
            case -840447469:
                if (str.equals("unlink")) {
                    // The clicked label is passed both as the title and as the confirm text; the
                    // unlink request is only posted after the user confirms.
                    FtUtils.showActionDialog(activity, (CharSequence) labels.get(i), activity.getString(2131962870), (CharSequence) labels.get(i), activity.getString(2131962863), null, (Action) () -> {
                        // Confirmed: the link to targetId is dissolved; postAction reloads the
                        // screen afterwards.
                        activity.postAction("unlink", Collections.singletonMap("other_id", String.valueOf(targetId)), true, result -> VoidValue.INSTANCE);
                        return VoidValue.INSTANCE;
                    }, 64);
                    return;
                }
                return;
            case 1671773380:
                if (str.equals("dispute")) {
                    EditText editText = new EditText(activity);
                    editText.setHint(activity.getString(2131962879));
                    // Caps the note at 300 characters before it can be sent.
                    editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(300)});
                    editText.setMinLines(2);
                    LinearLayout container = new LinearLayout(activity);
                    container.setPadding(activity.dpToPx(20), activity.dpToPx(8), activity.dpToPx(20), 0);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field fills the padded
                    // container's width.
                    container.addView(editText, new LinearLayout.LayoutParams(-1, -2));
                    new AlertDialogBuilder(activity, 0).title(2131962878).content(container).positive(2131962932, (dialog, which) -> {
                        // The note goes out trimmed; postAction reloads the screen afterwards.
                        Map fields = new LinkedHashMap();
                        fields.put("parent_id", String.valueOf(targetId));
                        fields.put("note", editText.getText().toString().trim());
                        activity.postAction("dispute", fields, true, result -> VoidValue.INSTANCE);
                    }).negative(2131962863, null).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
