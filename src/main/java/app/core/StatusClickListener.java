/*
 * Handles taps on the status sheet's save and clear buttons. Saving requires an emoji. It then
 * reads the fragment's text, duration and visibility controls, disables the save button and posts
 * a form to the status endpoint, with a CallbackAdapter for the answer. Clearing disables its own
 * button and posts an empty form. Each control is a late-set fragment field that throws if it is
 * read before being set.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButtonToggleGroup;
import kotlin.text.StringsKt;
import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

// Action 0 saves the entered status, any other action clears it.
public final class StatusClickListener implements View.OnClickListener {
    public final StatusPickerFragment fragment;
    public final int action;

    public StatusClickListener(StatusPickerFragment fragment, int action) {
        this.fragment = fragment;

        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // A blank emoji shows a warning and returns before any button is disabled or any
                // request is sent.
                if (StringUtils.isBlank(fragment.getStatusEmoji())) {
                    Context ctx = fragment.requireContext();
                    MessageBanner.showWarning(ctx, fragment.getString(2131961699));
                    return;
                }
                View saveBtn = fragment.saveBtn;
                if (saveBtn == null) {
                    // This call throws, so throw null is never reached; it only ends the branch
                    // for the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                    throw null;
                }
                saveBtn.setEnabled(false);
                AppCompatEditText textInput = fragment.textInput;
                if (textInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textInput");
                    throw null;
                }
                Editable text = textInput.getText();
                // A null Editable counts as empty text; otherwise leading and trailing whitespace
                // is trimmed.
                String txt = text != null ? StringsKt.trim(text.toString()).toString() : "";
                MaterialButtonToggleGroup durationGroup = fragment.durationGroup;
                if (durationGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("durationGroup");
                    throw null;
                }
                // 240 minutes applies when none of the listed buttons is checked; the listed ids
                // map to 60, 1440 (24 × 60) or 0.
                int minutes = 240;
                int checked = durationGroup.getCheckedButtonId();
                if (checked == 2131365347) {
                    minutes = 60;
                } else if (checked == 2131365348) {
                    minutes = 1440;
                } else if (checked == 2131365350) {
                    minutes = 0;
                }

                RadioGroup visGroup = fragment.visGroup;
                if (visGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("visGroup");
                    throw null;
                }
                int visChecked = visGroup.getCheckedRadioButtonId();
                // Two ids give private or public; any other id, including -1 when nothing is
                // checked, gives friends.
                final String visibility = visChecked == 2131365388 ? "private" : (visChecked == 2131365389 ? "public" : "friends");

                StatusApi client = fragment.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                String url = "https://status-service.example/ajax/api_user_status.php?action=set";
                // The callback receives the same text, minutes and visibility that are sent.
                CallbackAdapter callback = new CallbackAdapter(fragment, txt, minutes, visibility);
                // The form holds emoji and text; the minutes and visibility are given to
                // buildFormBody under the keys duration_min and visibility.
                client.send(url, AppHelpers2.buildFormBody(minutes,
                        new FormBody.Builder().add("emoji", fragment.getStatusEmoji()).add("text", txt),
                        "duration_min", "visibility", visibility), callback);
                return;
            }
            default: {
                View clearBtn = fragment.clearBtn;
                if (clearBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clearBtn");
                    throw null;
                }
                clearBtn.setEnabled(false);
                StatusApi client = fragment.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The answer (success flag, error text) is shown on the main thread: a cleared
                // status closes the sheet, a failure enables the button again.
                ResultCallback callback = (ok, error) -> {
                    // Boolean.TRUE.equals treats a null success flag as a failure.
                    fragment.getHandler().post(new ShowResultRunnable(fragment, Boolean.TRUE.equals(ok), (String) error, 27));
                    return UnitValue.INSTANCE;
                };
                // Clearing sends an empty form; only the action in the query differs from saving.
                client.send("https://status-service.example/ajax/api_user_status.php?action=clear", new FormBody.Builder().build(), callback);
                return;
            }
        }
    }
}
