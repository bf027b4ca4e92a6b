/*
 * Serves as one dialog click listener for several unrelated dialogs: the integer kind picks the
 * branch of onClick, and six untyped slots hold the views and screens that branch reads. Kind 0
 * posts a new trusted contact for the family screen. Kinds 1 and 2 store a picked list entry and
 * refresh the mail screen's selection. Kind 3 gathers mail search filters, and any other kind
 * sends an idea admin update over HTTP. Each constructor fills the slots in the layout its kind
 * expects, so a slot only means something under its own kind.
 */
package app.ui;

import app.core.HttpClientProvider;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.IdeasActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.FormHelpers;
import app.core.IdeaRow;
import app.core.IdeaUpvoteCallback;
import app.core.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object slot1;
    public final Object slot2;
    public final Object slot3;
    /**
     * Typed as KeyEvent.Callback so it can hold either a view (an EditText or Spinner) or an
     * activity, since both implement that interface.
     */
    public final KeyEvent.Callback slot4;
    public final Object slot5;
    public final Object slot6;

    /**
     * Builds the kind 3 mail search handler. The fourth EditText lands in slot1 and is read as the
     * until date, and the third goes to slot4 and is read as the since date.
     */
    public DialogClickHandler2(EditText slot2, EditText slot3, EditText slot4, EditText slot1, MaterialCheckBox slot5, FtMailActivity slot6) {
        this.kind = 3;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot1 = slot1;
        this.slot5 = slot5;
        this.slot6 = slot6;
    }

    /**
     * Used for kinds 0 to 2. The callback argument goes to slot4, and obj through obj5 fill slot1,
     * slot2, slot3, slot5 and slot6 in that order. The casts in onClick throw ClassCastException
     * if these objects do not match the kind.
     */
    public DialogClickHandler2(int kind, KeyEvent.Callback callback, Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        this.kind = kind;
        this.slot1 = obj;
        this.slot2 = obj2;
        this.slot3 = obj3;
        this.slot4 = callback;
        this.slot5 = obj4;
        this.slot6 = obj5;
    }

    public DialogClickHandler2(List slot1, Spinner slot4, EditText slot2, EditText slot3, IdeasActivity slot5, IdeaRow slot6) {
        this.kind = 4;
        this.slot1 = slot1;
        this.slot4 = slot4;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot5 = slot5;
        this.slot6 = slot6;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String checkedFlag = "1";
        Object slot6 = this.slot6;
        Object slot5 = this.slot5;
        Object slot3 = this.slot3;
        Object slot2 = this.slot2;
        KeyEvent.Callback slot4 = this.slot4;
        Object slot = this.slot1;
        switch (this.kind) {
            case 0:
                FamilyActivity familyActivity = (FamilyActivity) slot;
                EditText editText = (EditText) slot2;
                EditText editText2 = (EditText) slot3;
                EditText editText3 = (EditText) slot4;
                CheckBox checkBox = (CheckBox) slot5;
                CheckBox checkBox2 = (CheckBox) slot6;
                // Every field is sent even when empty. The checkboxes map to "1" or "0", the
                // report frequency is always weekly and the child id comes from the activity.
                familyActivity.postAction("trusted_add",
                        (Map) ArrayUtils2.mapOfPairs(new CategoryItem[]{new CategoryItem("child_id", String.valueOf(familyActivity.childId)),
                                new CategoryItem("name", ShapeFactory.trimmedText(editText)),
                                new CategoryItem("relation", ShapeFactory.trimmedText(editText2)),
                                new CategoryItem("email", ShapeFactory.trimmedText(editText3)),
                                new CategoryItem("lang", Locale.getDefault().getLanguage()),
                                new CategoryItem("get_reports", checkBox.isChecked() ? checkedFlag : "0"),
                                new CategoryItem("report_freq", "weekly"),
                                new CategoryItem("get_alerts", checkBox2.isChecked() ? checkedFlag : "0")}),
                        true,
                        new FamilyActivityCallback(familyActivity, 16));
                return;
            case 1: {
                MenuAnchor selection = (MenuAnchor) slot;
                List options = (List) slot2;
                List sharedList = FtMailActivity.sharedList;
                // which is used as a list index, so this listener must be attached to an item
                // list, where a tap on the third item gives which 2 and stores options.get(2). A
                // button press passes a negative which, and get would throw.
                selection.value = options.get(which);
                // Kind 1 passes the chosen anchor as the third argument of updateSelection and
                // kind 2 as the last. The other anchors are passed through unchanged.
                FtMailActivity.updateSelection((MenuAnchor) slot3, (FtMailActivity) slot4,
                        selection, (MenuAnchor) slot5,
                        (MenuAnchor) slot6);
                return;
            }
            case 2: {
                MenuAnchor selection = (MenuAnchor) slot;
                ArrayList options = (ArrayList) slot2;
                List sharedList = FtMailActivity.sharedList;
                selection.value = options.get(which);
                FtMailActivity.updateSelection((MenuAnchor) slot3, (FtMailActivity) slot4,
                        (MenuAnchor) slot5, (MenuAnchor) slot6,
                        selection);
                return;
            }
            case 3:
                FtMailActivity ftMailActivity = (FtMailActivity) slot6;
                List list = FtMailActivity.sharedList;
                HashMap hashMap = new HashMap();
                // From and subject are trimmed before the empty check, so whitespace-only input is
                // left out. Since and until below are not trimmed, so a value of spaces would
                // still be sent.
                String fromText = ShapeFactory.trimmedText((EditText) slot2);
                String from = (fromText.length() > 0 ? fromText : null);
                if (from != null) {
                    hashMap.put("from", from);
                }
                String subjectText = ShapeFactory.trimmedText((EditText) slot3);
                String subject = (subjectText.length() > 0 ? subjectText : null);
                if (subject != null) {
                    hashMap.put("subject", subject);
                }
                String sinceText = ((EditText) slot4).getText().toString();
                String since = (sinceText.length() > 0 ? sinceText : null);
                if (since != null) {
                    hashMap.put("since", since);
                }
                String untilText = ((EditText) slot).getText().toString();
                String until = (untilText.length() > 0 ? untilText : null);
                if (until != null) {
                    hashMap.put("until", until);
                }
                if (((MaterialCheckBox) slot5).isChecked()) {
                    hashMap.put("att", checkedFlag);
                }
                ftMailActivity.applySearchFilters(hashMap);
                return;
            default:
                int classMarker = IdeasActivity.baseValue;
                String status = (String) ((List) slot).get(((Spinner) slot4).getSelectedItemPosition());
                // Blank or non-numeric input becomes 0. Example: " 12 " gives 12 and "abc" gives
                // 0. "-3" gives -3, which the check below also drops, because only positive waves
                // are sent.
                Integer targetWave = StringsKt.toIntOrNull(StringsKt.trim(((EditText) slot2).getText().toString()).toString());
                int intValue = targetWave != null ? targetWave : 0;
                String adminNote = ShapeFactory.trimmedText((EditText) slot3);
                IdeaRow ideaItem = (IdeaRow) slot6;
                IdeasActivity ideasActivity = (IdeasActivity) slot5;
                int ideaId = ideaItem.ideaId;
                SessionManager session = ideasActivity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // With no auth token nothing is sent and the dialog simply closes with no
                // feedback.
                if (token != null) {
                    FormBody.Builder builder = FormHelpers.addIdAndValue(ideaId, new FormBody.Builder(), "idea_id", "status", status).add("admin_note", adminNote);
                    if (intValue > 0) {
                        builder.add("target_wave", String.valueOf(intValue));
                    }
                    Request request = ShapeFactory.buildPost(builder, HttpUrls.requestBuilder("https://app.example/ajax/api_ideas.php?action=admin_update").header("Authorization", "Bearer ".concat(token)));
                    // Sent asynchronously through the shared client and answered through
                    // IdeaUpvoteCallback with mode 0, so onClick returns before the server
                    // replies.
                    HttpClientProvider.INSTANCE.client(ideasActivity).newCall(request).enqueue(new IdeaUpvoteCallback(ideasActivity, 0));
                    return;
                }
                return;
        }
    }
}
