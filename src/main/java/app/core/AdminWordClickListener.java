/*
 * Handles clicks for AdminGuardianActivity in one of two ways chosen by the action code: 0 closes
 * the screen, and any other code submits the typed word. Submission reads the word and action
 * fields, needs a session token, and disables the add button. It then enqueues an authorized POST
 * whose response goes to a MultiModeTask built with the activity, the word and mode 3.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminGuardianActivity;

import okhttp3.FormBody;
import okhttp3.Request;

public final class AdminWordClickListener implements View.OnClickListener {
    public final AdminGuardianActivity activity;
    public final int action;

    public AdminWordClickListener(AdminGuardianActivity adminGuardianActivity, int i) {
        this.action = i;
        this.activity = adminGuardianActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        String str2;
        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
            default:
                AdminGuardianActivity adminGuardianActivity = this.activity;
                AppCompatEditText appCompatEditText = adminGuardianActivity.noteInput;
                // These views are activity fields assigned later; a null one throws through
                // Intrinsics.throwUninitializedPropertyAccessException with the given name instead of continuing.
                if (appCompatEditText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("addWordInput");
                    throw null;
                }
                Editable text = appCompatEditText.getText();
                // Trims and lower-cases the word; a null at any step becomes the empty string,
                // which the blank check rejects with a warning banner.
                if (text == null || (str = text.toString()) == null || (str2 = StringsKt.trim(str).toString()) == null || (str = str2.toLowerCase(Locale.ROOT)) == null) {
                    str = "";
                }
                if (StringUtils.isBlank(str)) {
                    MessageBanner.showWarning(adminGuardianActivity, "Bitte ein Wort eingeben");
                } else {
                    EditText editText = adminGuardianActivity.actionDropdown;
                    if (editText == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("actionDropdown");
                        throw null;
                    }
                    Editable text2 = editText.getText();
                    // The type starts as block and stays so when the field has no text; after
                    // trimming and lower-casing, only the exact text mask selects mask, and
                    // anything else is sent as block.
                    String str3 = "block";
                    if (text2 != null && (str3 = text2.toString()) != null && (str3 = StringsKt.trim(str3).toString()) != null) {
                        str3 = str3.toLowerCase(Locale.ROOT);
                    }
                    String str4 = str3.equals("mask") ? "mask" : "block";
                    SessionManager sessionStore = adminGuardianActivity.session;
                    if (sessionStore == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionStore.getAuthToken();
                    // Without a stored token nothing is sent, no message is shown and the button
                    // stays enabled.
                    if (authToken != null) {
                        View view2 = adminGuardianActivity.addButton;
                        if (view2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("addButton");
                            throw null;
                        }
                        // Disabled before enqueueing so repeated taps cannot send duplicates while
                        // the call is pending; nothing in this method re-enables it.
                        view2.setEnabled(false);
                        // Form fields are word, action_type (mask or block) and the fixed category
                        // Allgemein, with a Bearer token in the Authorization header.
                        Request requestBuildAuthorizedRequest = DrawableFactory.buildAuthorizedRequest("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://api.example/ajax/api_guardian.php?action=add"), "Authorization", DrawableFactory.buildFormBody(new FormBody.Builder().add("word", str), "action_type", str4, "category", "Allgemein"));
                        HttpClientProvider2.instance.getDefaultClient(adminGuardianActivity).newCall(requestBuildAuthorizedRequest).enqueue(new MultiModeTask(adminGuardianActivity, str, 3));
                        break;
                    }
                }
                break;
        }
    }
}
