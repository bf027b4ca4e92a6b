/*
 * Runs one of two actions on a KudosActivity, chosen by kind. Kind 3 builds a kudos dialog with a
 * reaction spinner and a comment field and shows it. Every other kind, including 0, 1 and 2,
 * reloads the kudos through loadKudos. Both paths return UnitValue.INSTANCE.
 */
package app.core;

import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.core.Action;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.KudosActivity;
import kotlin.jvm.internal.Intrinsics;

public final class KudosDialogAction implements Action {
    /**
     * Only 3 opens the dialog; any other value reloads.
     */
    public final int kind;
    public final KudosActivity activity;

    public KudosDialogAction(KudosActivity kudosActivity, int i) {
        this.kind = i;
        this.activity = kudosActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        KudosActivity kudosActivity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        switch (i) {
            case 0: {
                kudosActivity.loadKudos();
                return unit;
            }
            case 1: {
                kudosActivity.loadKudos();
                return unit;
            }
            case 2: {
                kudosActivity.loadKudos();
                return unit;
            }
            case 3: {
                PageScaffold pageScaffold = kudosActivity.ui;
                // ui must be set before kind 3 runs, or this throws before any view is
                // built.
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp = pageScaffold.dp(20);
                LinearLayout linearLayout = new LinearLayout(kudosActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // Padding is 20 dp left and right, 8 dp on top and none at the bottom, each
                // converted through the page scaffold.
                linearLayout.setPadding(dp, pageScaffold.dp(8), dp, 0);
                Spinner spinner = new Spinner(kudosActivity);
                Iterable iterable = kudosActivity.reactionKeys;
                // The list is presized to the key count when reactionKeys is a Collection, and to
                // 10 otherwise.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                // One spinner row per kind of reactionKeys, in order, labelled with its emoji
                // followed by the kind's label.
                for (String kind : (Iterable<String>) iterable) {
                    // A key with no emoji mapping yields null, which string concatenation prints
                    // as "null" in the row label.
                    Object emoji = kudosActivity.reactionEmojis.get(kind);
                    String label = kudosActivity.getKudosLabel(kind);
                    arrayList.add(emoji + " " + label);
                }
                // simple_spinner_dropdown_item renders each row label as a single text item.
                spinner.setAdapter(new ArrayAdapter(kudosActivity, android.R.layout.simple_spinner_dropdown_item, arrayList));
                EditText editText = new EditText(kudosActivity);
                editText.setHint(kudosActivity.getString(2131957159));
                // The comment is capped at 200 characters and shown in two to four lines.
                editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(200)});
                editText.setMinLines(2);
                editText.setMaxLines(4);
                linearLayout.addView(spinner);
                linearLayout.addView(editText);
                // The dialog title resource is formatted with the activity's name.
                String string = kudosActivity.getString(2131957148, kudosActivity.name);
                string.getClass();
                String string2 = kudosActivity.getString(2131957160);
                string2.getClass();
                // MultiLambda mode 6 gets the spinner and text field; spinner positions follow the
                // same order as reactionKeys.
                DialogFactory.showDialog(kudosActivity, string, linearLayout, null, string2, kudosActivity.getString(2131957768), null, false, null, new MultiLambda(kudosActivity, spinner, editText, 6), 968);
                return unit;
            }
            default: {
                kudosActivity.loadKudos();
                return unit;
            }
        }
    }
}
