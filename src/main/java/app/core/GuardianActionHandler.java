/*
 * Handles actions on one GuardianWord in AdminGuardianActivity, with kind picking the action. Kind
 * 0 opens a confirmation dialog about removing the word from the filter, and its confirm callback
 * is an ActionCallback of kind 6. Every other kind sends an authenticated POST with the word's id
 * and hands the answer to a GuardianRequestCallback of kind 1. Both paths return the Unit value.
 */
package app.core;

import me.velrator.friendstime.AdminGuardianActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.Session;
import kotlin.jvm.internal.Intrinsics;

public final class GuardianActionHandler implements ValueTransform {
    public final int kind;
    public final AdminGuardianActivity activity;

    public GuardianActionHandler(final AdminGuardianActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object item) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    GuardianWord word = (GuardianWord) item;
                    String message = HashUtils.concat("\"", word.word, "\" aus dem Filter entfernen?");
                    AdminGuardianActivity activity = this.activity;
                    // Nothing is removed here; the word is only acted on after the user confirms
                    // and the ActionCallback runs.
                    app.ui.ConfirmDialog.show(activity, "Wort l\u00f6schen?", message, "L\u00f6schen", "Abbrechen",
                            "\ud83d\uddd1\ufe0f", true, false, null, new ActionCallback(activity, word, 6), 384);
                    return unit;
                }
            default:
                {
                    GuardianWord word = (GuardianWord) item;
                    int id = word.id;
                    AdminGuardianActivity activity = this.activity;
                    SessionManager session = activity.session;
                    // Reading session before it is set throws
                    // UninitializedPropertyAccessException, so the throw null after it is never
                    // reached.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    // Without a token no request is sent and the word is not marked as in flight.
                    String token = session.getToken();
                    // Only one toggle request per word may be in flight at a time
                    // selectedIds holds the words with a toggle in flight; GuardianResultTask frees them.
                    if (token != null && activity.getSelectedIds().add(id)) {
                        // The body is a form with the single field id set to the word's id, sent
                        // as a POST with a Bearer token in the Authorization header.
                        FormBody body = RequestHelpers.formWithInt(id, new FormBody.Builder(), "id");
                        Request request = RequestHelpers.authorizedPost("Bearer ", token,
                                new Request.Builder().url("https://app.example/ajax/api_guardian.php?action=toggle_action"),
                                "Authorization", body);
                        // The call runs asynchronously, so this method returns before any answer
                        // arrives.
                        HttpClients.get(activity).newCall(request)
                                .enqueue(new GuardianRequestCallback(activity, word, 1));
                    }
                    return unit;
                }
        }
    }
}
