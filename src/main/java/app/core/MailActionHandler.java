/*
 * Turns the result of a mail screen action into UI updates on the owning FtMailActivity. Each
 * instance is built with a kind, receives one argument through invoke, casts it to the type that
 * kind expects (an Integer, a Boolean, a MailResponse or a Pair2) and calls back into the activity
 * for toasts, refetches, panels or attachment rendering. A failed MailResponse always gets its
 * toast text from activity.errorMessage.
 */
package app.core;

import kotlin.Unit;
import android.widget.TextView;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;

// Result callbacks of FtMailActivity; `kind` selects which callback this instance serves.
public final class MailActionHandler implements ValueTransform {

    /**
     * Set once at construction. Values 0 to 7 pick a branch in invoke, and any other value falls
     * to the default branch.
     */
    public final int kind;

    public final FtMailActivity activity;

    public MailActionHandler(FtMailActivity activity, int kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        // Every branch returns Unit.INSTANCE. The argument must have the type that the kind
        // expects, or the cast throws ClassCastException.
        switch (kind) {
            case 0: { // (Integer index) -> showLabelEditor(labels[index])
                int index = (Integer) p1;
                // getOrNull yields null for an index outside labels, so an out-of-range index
                // reaches showLabelEditor as null instead of throwing.
                JSONObject label = (JSONObject) CollectionsKt.getOrNull(activity.labels, index);
                activity.showLabelEditor(label);
                return Unit.INSTANCE;
            }
            case 1: { // (Boolean read) -> toast + clearSelection + fetch
                boolean read = (Boolean) p1;
                String msg = activity.getString(read ? R.string.ft_pr_read_done : R.string.ft_pr_unread_done);
                activity.showToastText(msg);
                activity.clearSelection();
                activity.fetchMessagesAsync();
                return Unit.INSTANCE;
            }
            case 2: { // (MailResponse r) -> toast + fetch
                MailResponse r = (MailResponse) p1;
                String msg;
                // On success the read-done text is shown whichever action produced the response.
                // In both outcomes the list is refetched.
                if (r.success) {
                    msg = activity.getString(R.string.ft_pr_read_done);
                } else {
                    msg = activity.errorMessage(r);
                }
                activity.showToastText(msg);
                activity.fetchMessagesAsync();
                return Unit.INSTANCE;
            }
            case 3: { // (MailResponse r) -> show the mailbox credentials
                MailResponse r = (MailResponse) p1;
                JSONObject body = r.body;
                // With no body, password is null and pass becomes empty, so the blank check sends
                // the response to the error toast. Inside the success branch, body is therefore
                // never null.
                String password = body != null ? body.optString("password") : null;
                String pass = password != null ? password : "";
                if (r.success && !StringUtils.isBlank(pass)) {
                    // The credentials open as a sub page; leaving it lifts FLAG_SECURE again.
                    activity.resetScreen((Action) () -> {
                        activity.getWindow().clearFlags(8192);
                        return UnitValue.INSTANCE;
                    });
                    // FLAG_SECURE: keep the password out of screenshots and the recents preview.
                    try {
                        // If setting the flag throws, the error is swallowed and the panel still
                        // opens.
                        activity.getWindow().setFlags(8192, 8192);
                    } catch (Throwable e) {}
                    String title = activity.getString(2131954083);
                    FtMailActivity.addPanelText(activity, title, null, 12);
                    String hint = activity.getString(2131954080);
                    FtMailActivity.addPanelText(activity, hint, null, 14);
                    // This view is kept so that both MailViewAction buttons below receive it.
                    TextView passwordView = FtMailActivity.addPanelText(activity, pass, null, 12);
                    passwordView.setTextIsSelectable(true);
                    passwordView.setTypeface(Typefaces.mono);
                    FtMailActivity.addPanelText(activity,
                            activity.getString(2131954084) + ": " + body.optString("address"), null, 10);
                    String imapHost = body.optString("imap_host");
                    // Each server line is added only when its host is non-blank. optInt reads a
                    // missing port as 0, so host H with no port shows as "IMAP: H:0 (TLS)".
                    if (!StringUtils.isBlank(imapHost)) {
                        FtMailActivity.addPanelText(activity,
                                "IMAP: " + body.optString("imap_host") + ":" + body.optInt("imap_port") + " (TLS)",
                                null, 10);
                    }
                    String smtpHost = body.optString("smtp_host");
                    if (!StringUtils.isBlank(smtpHost)) {
                        FtMailActivity.addPanelText(activity,
                                "SMTP: " + body.optString("smtp_host") + ":" + body.optInt("smtp_port") + " (TLS)",
                                null, 10);
                    }
                    // optBoolean is false when "test" is absent, so the note appears only when the
                    // body sets it true.
                    if (body.optBoolean("test")) {
                        String testNote = activity.getString(2131954082);
                        FtMailActivity.addPanelText(activity, testNote, null, 10);
                    }
                    String firstButton = activity.getString(2131954110);
                    FtMailActivity.addPanelButton(activity, firstButton, new MailViewAction(0, passwordView, activity));
                    String secondButton = activity.getString(2131954076);
                    FtMailActivity.addPanelButton(activity, secondButton, new MailViewAction(passwordView, activity));
                } else {
                    // Reached on a failed response, and also on a successful one whose password is
                    // empty or blank.
                    activity.showToastText(activity.errorMessage(r));
                }
                return Unit.INSTANCE;
            }
            case 4: { // (MailResponse r) -> toast + showSkeleton
                MailResponse r = (MailResponse) p1;
                if (r.success) {
                    JSONObject body = r.body;
                    String address = body != null ? body.optString("address") : null;
                    // A missing body or address fills the format argument with an empty string
                    // rather than null.
                    String msg = activity.getString(R.string.ft_pr_mailbox_ready, address != null ? address : "");
                    activity.showToastText(msg);
                    activity.showSkeleton();
                } else {
                    activity.showToastText(activity.errorMessage(r));
                }
                return Unit.INSTANCE;
            }
            case 5: { // (MailResponse r) -> toast only
                MailResponse r = (MailResponse) p1;
                String msg;
                if (r.success) {
                    msg = activity.getString(R.string.ft_pr_send_ok);
                } else {
                    msg = activity.errorMessage(r);
                }
                activity.showToastText(msg);
                return Unit.INSTANCE;
            }
            case 6: { // (Boolean b) -> toast
                boolean b = (Boolean) p1;
                String msg;
                if (b) {
                    // Uses the same texts as kind 1, but does not clear the selection or refetch.
                    msg = activity.getString(R.string.ft_pr_read_done);
                } else {
                    msg = activity.getString(R.string.ft_pr_unread_done);
                }
                activity.showToastText(msg);
                return Unit.INSTANCE;
            }
            case 7: { // (Pair2(ArrayList, Boolean)) -> addAll + toast + render
                Pair2 pair = (Pair2) p1;
                ArrayList attachments = (ArrayList) pair.first;
                boolean showToast = (Boolean) pair.second;
                // addAll appends, so existing attachments stay and duplicates are not filtered
                // out. An empty list adds nothing but still triggers a re-render.
                activity.attachments.addAll(attachments);
                if (showToast) {
                    String msg = activity.getString(R.string.ft_pr_attached);
                    activity.showToastText(msg);
                }
                activity.renderAttachments();
                return Unit.INSTANCE;
            }
            // Reached for any kind outside 0 to 7, including negative values. It toasts through
            // the static helper before reloading the list.
            default: {
                String msg = activity.getString(R.string.ft_contacts_import_done);
                FtMailActivity.showToast(activity, msg, null, null, 14);
                activity.reloadList();
                return Unit.INSTANCE;
            }
        }
    }
}
