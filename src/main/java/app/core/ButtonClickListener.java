/*
 * Handles clicks on the mood picker sheet's buttons. mode 0 saves the selected mood together with
 * the trimmed note, and any other mode clears the mood. Both paths read the auth token from a
 * fresh SessionStore, and if it is missing or blank they show a warning banner and send nothing.
 * Otherwise the pressed button is disabled and the FriendsApi request is sent with a handler bound
 * to the sheet.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 means save; every other value means clear.
     */
    public final int mode;
    public final MoodPickerSheet fragment;

    public ButtonClickListener(MoodPickerSheet moodPickerSheet, int i) {
        this.mode = i;
        this.fragment = moodPickerSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String obj;
        switch (this.mode) {
            case 0:
                MoodPickerSheet moodPickerSheet = this.fragment;
                // Saving needs a selected mood; a blank one shows a warning and makes no request.
                if (StringUtils.isBlank(moodPickerSheet.selectedMood)) {
                    Context requireContext = moodPickerSheet.requireContext();
                    String string = moodPickerSheet.getString(2131959930);
                    // getClass() only forces a NullPointerException if the string lookup returned
                    // null.
                    string.getClass();
                    MessageBanner.showWarning(requireContext, string);
                    return;
                }
                SessionStore sessionStore = new SessionStore(moodPickerSheet.requireContext());
                String authToken = sessionStore.getAuthToken();
                if (authToken == null || StringsKt.isBlank(authToken)) {
                    Context requireContext2 = moodPickerSheet.requireContext();
                    String string2 = moodPickerSheet.getString(2131959929);
                    string2.getClass();
                    MessageBanner.showWarning(requireContext2, string2);
                    return;
                }
                // An unset saveBtn throws UninitializedPropertyAccessException rather than
                // skipping the save.
                View v = moodPickerSheet.getSaveBtn();
                if (v == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                    throw null;
                }
                // Disabled before the request goes out, so repeated taps cannot send duplicates
                // while it is in flight.
                v.setEnabled(false);
                AppCompatEditText editText = moodPickerSheet.getTextInput();
                if (editText != null) {
                    Editable text = editText.getText();
                    // The note is trimmed, and a null Editable becomes "", so the API always
                    // receives a string.
                    String obj2 = (text == null || (obj = text.toString()) == null) ? null : StringsKt.trim(obj).toString();
                    if (obj2 == null) {
                        obj2 = "";
                    }
                    FriendsApi friendsApi = new FriendsApi(authToken);
                    // Kind 5 posts the answer to the sheet: a saved mood closes it, a failure enables Save again.
                    ApiResponseHandler2 handler = new ApiResponseHandler2(5, moodPickerSheet);
                    String str = moodPickerSheet.selectedMood;
                    friendsApi.setMood(24, handler, str, obj2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("textInput");
                throw null;
            // Any mode other than 0 lands here. The clear button is disabled and clearMood is sent
            // with ApiDoneHandler kind 10 only after a usable token is found; without one the same
            // warning as the save path is shown.
            default:
                MoodPickerSheet moodPickerSheet2 = this.fragment;
                SessionStore sessionStore2 = new SessionStore(moodPickerSheet2.requireContext());
                String authToken2 = sessionStore2.getAuthToken();
                if (authToken2 != null && !StringsKt.isBlank(authToken2)) {
                    View v2 = moodPickerSheet2.getClearBtn();
                    if (v2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clearBtn");
                        throw null;
                    }
                    v2.setEnabled(false);
                    new FriendsApi(authToken2).clearMood(new ApiDoneHandler(10, moodPickerSheet2));
                    return;
                }
                Context requireContext3 = moodPickerSheet2.requireContext();
                String string3 = moodPickerSheet2.getString(2131959929);
                string3.getClass();
                MessageBanner.showWarning(requireContext3, string3);
                return;
        }
    }
}
