package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;

/**
 * Click listener with two modes. Mode 0 opens a report confirmation in a chat. Any other mode
 * submits a question to a live stream.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback owner;
    public final boolean flag;
    public final Activity activityRef;
    public final int streamId;
    public final Object payload;

    /**
     * Question mode: owner is the input field, payload the TaggedHolder, and flag is passed on to
     * the result callback.
     */
    public ClickHandler(EditText editText, Activity activity, int streamId, TaggedHolder taggedHolder, boolean flag) {
        this.mode = 1;
        this.owner = editText;
        this.activityRef = activity;
        this.streamId = streamId;
        this.payload = taggedHolder;
        this.flag = flag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) this.owner;
                ChatActivity activity = (ChatActivity) this.activityRef;
                Dialog dialog = (Dialog) this.payload;
                boolean z = this.flag;
                int i = this.streamId;
                String string = activity.getString(R.string.report_post);
                // flag picks between the hide and no-hide report wording. Confirming runs
                // UiActionTask with mode 3.
                String string2 = activity.getString(z ? R.string.report_hide : R.string.report_no_hide);
                String string3 = activity.getString(R.string.report_no);
                String string4 = activity.getString(R.string.report_yes);
                FtUtils.showOptionsDialog(chatActivity, string, string2, string3, string4, "\u26a0\ufe0f", true, false, null, new UiActionTask(activity, i, dialog, chatActivity, 3), 384);
                return;
            default:
                EditText editText = (EditText) this.owner;
                TaggedHolder holder = (TaggedHolder) this.payload;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                Editable text = editText.getText();
                String raw;
                String string5;
                // Any null along the way becomes "", so the length check below rejects it.
                if (text == null || (raw = text.toString()) == null || (string5 = StringUtils.trim(raw).toString()) == null) {
                    string5 = "";
                }
                Activity activity2 = this.activityRef;
                // Questions shorter than 5 characters after trimming are rejected before anything
                // is disabled or sent.
                if (string5.length() < 5) {
                    ViewUtils.showMessage(activity2, R.string.question_tooShort, activity2);
                    return;
                }
                // Disabling the view blocks repeated taps while the request is in flight.
                view.setEnabled(false);
                int i3 = this.streamId;
                PostResultCallback postResultCallback = new PostResultCallback(view, activity2, editText, holder, i3, this.flag);
                Handler handler = LiveChatHelper.mainHandler;
                String token = LiveChatHelper.getToken(activity2);
                // Without a token no request is made. Error variant 0 is posted on the main
                // handler instead.
                if (token == null) {
                    handler.post(new QuestionErrorTask(postResultCallback, activity2, 0));
                    return;
                }
                String trim = StringUtils.trim(string5).toString();
                // Text is capped at 280 characters; for example, a 300-character question is sent
                // as its first 280.
                if (trim.length() > 280) {
                    trim = trim.substring(0, 280);
                }
                if (trim.length() < 5) {
                    // Error variant 1 is posted for text that is too short after the final trim
                    // and cap.
                    handler.post(new QuestionErrorTask(postResultCallback, activity2, 1));
                    return;
                }
                // Sends the form fields stream_id and text to the question_add action.
                FormBody formBody = AppHelpers2.buildFormBody(i3, new FormBody.Builder(), "stream_id", "text", trim);
                LiveChatHelper.postForm(activity2, CommonUtils.joinStrings(LiveChatHelper.CHAT_API_URL, "?action=question_add"), formBody, token, new ChannelCallback(13, postResultCallback));
                return;
        }
    }

    public ClickHandler(ChatActivity chatActivity, ChatActivity activity, boolean flag, int streamId, Dialog dialog) {
        this.mode = 0;
        this.owner = chatActivity;
        this.activityRef = activity;
        this.flag = flag;
        this.streamId = streamId;
        this.payload = dialog;
    }
}
