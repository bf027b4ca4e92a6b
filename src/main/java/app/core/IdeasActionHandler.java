/*
 * Handles actions from the ideas screen, choosing its behaviour by the kind fixed at construction.
 * Kind 0 takes an Integer idea id and sends an authorized form POST upvote asynchronously, with
 * IdeaUpvoteCallback receiving the response. Other kinds take an IdeaRow. When the activity's
 * active flag is set, they build an editable dialog with a status spinner, a target wave field and
 * a note field. Otherwise they offer a delete dialog to the idea's own user. Both paths read the
 * activity's session, which must be initialized before invoke runs.
 */
package app.core;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.IdeasActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IdeasActionHandler implements ResultCallback2 {
    /**
     * Picks the branch in invoke and decides what obj must be: an Integer for 0, an IdeaRow for
     * anything else.
     */
    public final int kind;
    public final IdeasActivity activity;

    public IdeasActionHandler(IdeasActivity ideasActivity, int kind) {
        this.kind = kind;
        this.activity = ideasActivity;
    }

    // Kind 0 upvotes the idea with the given id; any other kind opens the dialog for the given idea row.
    @Override // app.core.ResultCallback2
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                final IdeasActivity ideasActivity = this.activity;
                SessionManager sessionManager = ideasActivity.session;
                // Reading an uninitialized session throws rather than returning null.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without an auth token the upvote is skipped silently and invoke still returns
                // the unit value.
                if (authToken != null) {
                    // The idea id goes into the form body under the field name idea_id.
                    FormBody body = DrawableFactory.addFormField(intValue, new FormBody.Builder(), "idea_id");
                    Request request = DrawableFactory.buildAuthorizedPost("Bearer ", authToken,
                            new Request.Builder().url("https://app.example/ajax/api_ideas.php?action=upvote"), "Authorization", body);
                    // The request is enqueued, so invoke returns before any response, and
                    // IdeaUpvoteCallback handles success or failure later.
                    HttpClientProvider2.instance.getDefaultClient(ideasActivity).newCall(request).enqueue(new IdeaUpvoteCallback(ideasActivity, 3));
                }
                return unitValue;
            default:
                // A non-IdeaRow argument here fails with ClassCastException.
                final IdeaRow ideaRow = (IdeaRow) obj;
                int baseValue = IdeasActivity.baseValue;
                // Throws NullPointerException at once if the row is null.
                ideaRow.getClass();
                final IdeasActivity screen = this.activity;
                if (screen.active) {
                    // The two lists are parallel by index, so spinner position n maps back to
                    // statuses[n]; for example, status in_progress gives index 3, the fourth
                    // label.
                    List statuses = CollectionsKt.arrayListOf("pending", "approved", "rejected", "in_progress", "done");
                    List statusLabels = CollectionsKt.arrayListOf(screen.getString(2131955093), screen.getString(2131955089), screen.getString(2131955094), screen.getString(2131955091), screen.getString(2131955090));
                    LinearLayout linearLayout = new LinearLayout(screen);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(screen.dpToPx(20), screen.dpToPx(10), screen.dpToPx(20), 0);
                    final Spinner spinner = new Spinner(screen);
                    spinner.setAdapter(new ArrayAdapter(screen, android.R.layout.simple_spinner_dropdown_item, statusLabels));
                    // An unknown or null status gives indexOf -1, so the spinner falls back to the
                    // first entry.
                    int selection = 0;
                    int indexOf = statuses.indexOf(ideaRow.status);
                    if (indexOf >= 0) {
                        selection = indexOf;
                    }
                    spinner.setSelection(selection);
                    final EditText targetWaveInput = new EditText(screen);
                    targetWaveInput.setHint(screen.getString(2131955096));
                    targetWaveInput.setInputType(2);
                    targetWaveInput.setTextColor(ContextCompat.getColor(screen, 2131099697));
                    targetWaveInput.setHintTextColor(ContextCompat.getColor(screen, 2131099698));
                    // A null target wave leaves the field empty so only its hint shows.
                    Integer num = ideaRow.targetWave;
                    if (num != null) {
                        targetWaveInput.setText(String.valueOf(num.intValue()));
                    }
                    final EditText noteInput = new EditText(screen);
                    noteInput.setHint(screen.getString(2131955050));
                    noteInput.setText(ideaRow.adminNote);
                    noteInput.setLines(3);
                    noteInput.setGravity(8388659);
                    noteInput.setTextColor(ContextCompat.getColor(screen, 2131099697));
                    noteInput.setHintTextColor(ContextCompat.getColor(screen, 2131099698));
                    TextView idLabel = new TextView(screen);
                    idLabel.setText(screen.getString(2131955051, Integer.valueOf(ideaRow.ideaId)));
                    idLabel.setTextColor(ContextCompat.getColor(screen, 2131099697));
                    // The order of the addView calls sets the vertical order in the dialog: id
                    // label, status, target wave, note.
                    linearLayout.addView(idLabel);
                    linearLayout.addView(spinner);
                    linearLayout.addView(targetWaveInput);
                    linearLayout.addView(noteInput);
                    String title = screen.getString(2131955078);
                    title.getClass();
                    String saveLabel = screen.getString(2131955088);
                    saveLabel.getClass();
                    String deleteLabel = screen.getString(2131955085);
                    deleteLabel.getClass();
                    // The save action gets the statuses list and all three inputs so it can read
                    // the chosen values when pressed. The one extra button deletes through
                    // IdeaDialogListener kind 1.
                    FileTransferUtils.showChoiceDialog(screen, title, null, linearLayout, saveLabel, CollectionsKt.listOf(new ValuePair(deleteLabel, new IdeaDialogListener(screen, ideaRow, 1))), screen.getString(2131955049), new DispatchTask8(statuses, spinner, targetWaveInput, noteInput, screen, ideaRow, 6), 900);
                } else {
                    // When the active flag is false, only the user who owns the idea gets a
                    // dialog; for anyone else, nothing is shown.
                    int userId = ideaRow.userId;
                    SessionManager sessionManager2 = screen.session;
                    if (sessionManager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    // Skips showing the dialog once the activity is finishing or destroyed,
                    // because it has no live window to attach to.
                    if (userId == sessionManager2.getUserId() && !screen.isFinishing() && !screen.isDestroyed()) {
                        TaggedHolder createDialog = DialogFactory.createDialog(screen, screen.getString(2131955062), ideaRow.title, true);
                        String string = screen.getString(2131955085);
                        string.getClass();
                        // The delete entry here uses IdeaDialogListener kind 0, unlike the kind 1
                        // used in the active branch.
                        TaggedHolder.configure(createDialog, 2131231782, string, true, null, null, new IdeaDialogListener(screen, ideaRow, 0), 24);
                        createDialog.showDialog();
                    }
                }
                // Both dialog branches return the unit value whether or not a dialog was shown.
                return unitValue;
        }
    }
}
