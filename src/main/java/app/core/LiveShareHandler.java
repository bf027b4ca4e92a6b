/*
 * Handles the JSON reply for a live stream form. It re-enables the submit button, then reports a
 * missing reply, a success, an unavailable result or an error. On success it dismisses the form
 * dialog, shows a banner whose text depends on whether a stream was given, and runs onSuccess.
 * Only when no stream was given and the reply has a positive stream_id does it then open a share
 * dialog: one row shares the full text, one shares the link, and a third runs a separate action.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public final class LiveShareHandler implements ValueTransform {
    public final View button;
    public final Activity activity;
    /**
     * Null marks a new stream; it decides the success text, the stream_id fallback and whether
     * sharing is offered.
     */
    public final StreamInfo stream;
    public final TaggedHolder dialog;
    public final Action onSuccess;
    public final String title;
    /**
     * Time passed to ScheduleDialogs.formatTimestamp for the share text and for the first row's
     * detail.
     */
    public final long scheduledAt;

    public LiveShareHandler(View view, Activity activity, StreamInfo streamInfo, TaggedHolder dialogBuilder, Action action, String str, long j) {
        this.button = view;
        this.activity = activity;
        this.stream = streamInfo;
        this.dialog = dialogBuilder;
        this.onSuccess = action;
        this.title = str;
        this.scheduledAt = j;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // The button is restored before any branch, so it comes back even when the reply is null.
        this.button.setEnabled(true);
        this.button.setAlpha(1.0f);
        Activity activity = this.activity;
        if (jSONObject == null) {
            AppHelpers2.showMessage(activity, 2131958576, activity);
        } else {
            boolean zOptBoolean = jSONObject.optBoolean("success");
            StreamInfo streamInfo = this.stream;
            if (zOptBoolean) {
                // Falls back to the given stream's id, or 0 for a new stream, so a new stream
                // whose reply lacks stream_id gets no share dialog.
                int iOptInt = jSONObject.optInt("stream_id", streamInfo != null ? streamInfo.id : 0);
                this.dialog.dismissDialog();
                String string = activity.getString(streamInfo == null ? 2131955927 : 2131955951);
                MessageBanner.showSuccess(activity, string);
                this.onSuccess.invoke();
                // Offer sharing only for a newly started stream
                if (streamInfo == null && iOptInt > 0) {
                    // Skips the dialog when the activity is finishing or destroyed by the time the
                    // reply arrives.
                    if (!activity.isFinishing() && !activity.isDestroyed() && iOptInt > 0) {
                        String str = "https://app.example/live.php?stream_id=" + iOptInt;
                        String strFormatTimestamp = ScheduleDialogs.formatTimestamp(activity, this.scheduledAt);
                        // Upper-cases only the first character, so "today at 8" becomes "Today at
                        // 8"; an empty string stays empty.
                        String capitalized = strFormatTimestamp.length() > 0
                                ? Character.toUpperCase(strFormatTimestamp.charAt(0)) + strFormatTimestamp.substring(1)
                                : strFormatTimestamp;
                        // The share text is a prefix with the title, then the capitalized time,
                        // then a prefix with the link, each on its own line.
                        String string2 = TextJoin.appendAll(DrawableFactory.concatBuilder("Ich gehe live: ", this.title, "\n"),
                                capitalized, "\nSchau rein: ", str);
                        TaggedHolder dialogBuilderCreateDialog = DialogFactory.createDialog(activity, activity.getString(2131955890), activity.getString(2131955889), true);
                        String string3 = activity.getString(2131955943);
                        dialogBuilderCreateDialog.addTextRow(string3);
                        String string4 = activity.getString(2131955888);
                        // The first row shares the full text and shows the timestamp without
                        // capitalization; the second row shares only the link.
                        TaggedHolder.addRowWithDefaults(dialogBuilderCreateDialog, 2131231347, string4, false, null, strFormatTimestamp, new ShareTextTask(1, activity, string2), 12);
                        String string5 = activity.getString(2131955901);
                        TaggedHolder.addRowWithDefaults(dialogBuilderCreateDialog, 2131231271, string5, false, null, str, new ShareTextTask(2, activity, str), 12);
                        String string6 = activity.getString(2131955910);
                        TaggedHolder.addRowWithDefaults(dialogBuilderCreateDialog, 2131231257, string6, false, null, activity.getString(2131955911), new ClientFactory2(25), 12);
                        dialogBuilderCreateDialog.showDialog();
                    }
                }
            } else {
                // A blank server message is replaced by a default string.
                String strOptString = jSONObject.optString("message");
                if (StringUtils.isBlank(strOptString)) {
                    strOptString = activity.getString(2131955940);
                }
                // A true unavailable flag shows the message as an info banner instead of an error.
                if (jSONObject.optBoolean("unavailable")) {
                    MessageBanner.showWithDefaults(activity, strOptString, NoticeType.INFO, 0L, 8);
                } else {
                    MessageBanner.showError(activity, strOptString);
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
