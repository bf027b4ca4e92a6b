/*
 * Handles the save tap on a chat form that creates an event. It trims the title and note, and
 * rejects an empty title with a chat message. It then disables the save button and POSTs the
 * recipient, title, note and event time to the chat event endpoint. The group id is added only
 * when it is positive, and the request carries the chat client's auth token. The response passes
 * through JsonCallback2 and LambdaDispatcher2 to a ChatTextCallback, which holds the activity, the
 * callback holder and the save button.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;

public final class CreateEventClickListener implements View.OnClickListener {
    public final EditText titleInput;
    public final ChatActivity activity;
    public final TextView saveButton;
    public final EditText noteInput;
    public final Calendar eventTime;
    public final int recipientId;
    public final int groupId;
    public final TaggedHolder callback;

    public CreateEventClickListener(EditText editText, ChatActivity chatActivity, TextView textView, EditText noteEditText, Calendar calendar, int recipientId, int groupId, TaggedHolder welcomeStore) {
        this.titleInput = editText;
        this.activity = chatActivity;
        this.saveButton = textView;
        this.noteInput = noteEditText;
        this.eventTime = calendar;
        this.recipientId = recipientId;
        this.groupId = groupId;
        this.callback = welcomeStore;
    }

    @Override
    public final void onClick(View view) {
        int none = ChatActivity.NONE;
        EditText editText = this.titleInput;
        Editable text = editText.getText();
        // An editor with no text gives null here, which becomes the empty string below, so a
        // missing title and a blank title are rejected the same way.
        String title = text != null ? StringsKt.trim(text.toString()).toString() : null;
        if (title == null) {
            title = "";
        }
        ChatActivity chatActivity = this.activity;
        // The title is checked before the button is disabled, so after this message the form stays
        // usable for another try.
        if (title.length() == 0) {
            AppHelpers2.showLongChatMessage(chatActivity, R.string.chat_event_need_title, chatActivity);
            return;
        }
        TextView textView = this.saveButton;
        // The button is disabled before the request goes out so further taps cannot queue a second
        // create. It is also handed to ChatTextCallback with the response.
        textView.setEnabled(false);
        EditText noteEditText = this.noteInput;
        Editable text2 = noteEditText.getText();
        String noteText = text2 != null ? StringsKt.trim(text2.toString()).toString() : null;
        String note = noteText == null ? "" : noteText;
        // The Calendar's instant in epoch milliseconds is sent below as a decimal string under
        // event_at_ms.
        long timeInMillis = this.eventTime.getTimeInMillis();
        MediaUrl supportHost = new MediaUrl(chatActivity.client.authToken);
        int groupId = this.groupId;
        TaggedHolder callback = this.callback;
        ChatTextCallback chatTextCallback = new ChatTextCallback(chatActivity, callback, textView, 0);
        // The token is the chat client's; without a client the lookup above throws before any
        // request is built.
        supportHost.getClass();
        int recipientId = this.recipientId;
        // A negative recipient id is sent as 0; for example, -1 becomes "0", while 0 and positive
        // ids pass through unchanged.
        FormBody.Builder builder = ViewUtils.addIntAndText(recipientId >= 0 ? recipientId : 0, new FormBody.Builder(), "recipient_id", "title", title).add("note", note).add("event_at_ms", String.valueOf(timeInMillis));
        // A group id of 0 or less leaves group_id out of the form entirely instead of sending it.
        if (groupId > 0) {
            builder.add("group_id", String.valueOf(groupId));
        }
        FormBody postData = builder.build();
        RequestUtils.enqueueRequest(RequestUtils.buildRequest("https://appserver.example/ajax/api_chat_event.php?action=create", supportHost.url, "POST", postData), new JsonCallback2(new LambdaDispatcher2(5, chatTextCallback)));
    }
}
