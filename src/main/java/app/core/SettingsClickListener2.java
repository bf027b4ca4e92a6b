/*
 * Click handler for an AboutFragment that does one of several actions picked by kind: open the
 * legal or licenses screens, confirm an update, check for updates, start a download, open an email
 * chooser or a web page, open the app's notification settings, or send a test push. Each case
 * reads or updates the fragment's views and fields directly.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LicensesActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.FtUtils;

public final class SettingsClickListener2 implements View.OnClickListener {
    public final int kind;

    public final AboutFragment fragment;

    public SettingsClickListener2(AboutFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // str starts null; in kind 2 it serves as the null fallback for the status text before
        // being reused for the positive button label.
        String str = null;
        AboutFragment frag = this.fragment;
        switch (kind) {
            case 0:
                frag.startActivity(new Intent(frag.requireContext(), LegalActivity.class));
                return;
            case 1:
                frag.startActivity(new Intent(frag.requireContext(), LicensesActivity.class));
                return;
            case 2:
                // getContext returns null when the fragment is not attached, and then the click
                // does nothing.
                Context requireContext = frag.getContext();
                if (requireContext != null) {
                    String string = frag.getString(R.string.about_update_confirm_title);
                    String string2;
                    // A non-negative progressPercent is formatted into the message; otherwise the
                    // current status text is shown, becoming an empty string if the text is null.
                    if (frag.progressPercent >= 0) {
                        string2 = frag.getString(R.string.about_update_confirm_message, frag.progressPercent);
                    } else {
                        TextView textView = frag.broadcastStatus;
                        if (textView == null) {
                            Intrinsics.throwUninitializedProperty("broadcastStatus");
                            throw null;
                        }
                        CharSequence text = textView.getText();
                        String obj;
                        if (text == null) {
                            obj = str;
                        } else {
                            obj = text.toString();
                        }
                        string2 = obj != null ? obj : "";
                    }
                    str = frag.getString(R.string.about_update_confirm_positive);
                    String string3 = frag.getString(R.string.about_update_confirm_negative);
                    FtUtils.showOptionsDialog(requireContext, string, string2, str, string3, null, true, false, null, new TaskRunner(0, frag), 416);
                    return;
                }
                return;
            case 3:
                frag.checkForUpdate(false);
                return;
            case 4:
                frag.confirmDownload();
                return;
            case 5:
                // Any exception from building or starting the chooser is dropped, for example when
                // no app handles the intent, so the click is just ignored.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, frag.getString( R.string.about_support_subject));
                    frag.startActivity(Intent.createChooser(intent, frag.getString(R.string.about_email_support)));
                } catch (Exception ignored) {
                }
                return;
            case 6:
                UrlRouter.routeUrl(frag.requireContext(), "https://app.example/");
                return;
            case 7:
                frag.confirmDownload();
                return;
            case 8:
                // Tries the per-app notification settings screen first and, on any Throwable,
                // falls back to the app details screen; if that fails too, nothing happens.
                try {
                    Intent scrollBy = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", frag.requireContext().getPackageName());
                    frag.startActivity(scrollBy);
                } catch (Throwable th) {
                    try {
                        frag.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + frag.requireContext().getPackageName())));
                    } catch (Throwable ignored) {
                    }
                }
                return;
            case 9:
                frag.confirmDownload();
                return;
            default:
                // Reached for any kind other than 0 to 9; without a stored auth token the click
                // does nothing.
                String authToken = new SessionManager(Objects.requireNonNull(frag.requireContext())).getAuthToken();
                if (authToken != null) {
                    View view2 = frag.pushTestBtn;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedProperty("pushTestBtn");
                        throw null;
                    }
                    // The button is disabled and the status set to sending before the request goes
                    // out, so it cannot be pressed again until something re-enables it.
                    view2.setEnabled(false);
                    TextView textView2 = frag.pushTestStatus;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedProperty("pushTestStatus");
                        throw null;
                    }
                    textView2.setText(frag.getString(R.string.about_push_test_sending));
                    FormBody formBody = DrawableFactory.createFormBody(null, 1, null);
                    Request request = DrawableFactory.buildPostRequest("Bearer ", authToken,
                            AppHelpers5.newRequestBuilder("https://app.example/ajax/api_push_test.php?action=send"),
                            "Authorization", formBody);
                    // The call runs asynchronously; ResponseCallback5 with kind 3 receives the
                    // outcome outside this click handler.
                    frag.httpClient.newCall(request).enqueue(new ResponseCallback5(frag, 3));
                }
        }
    }
}
