/*
 * Editor-action listener on a story reply field: any editor action sends the field's trimmed text
 * as a reply and is reported as handled.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.StoriesViewerActivity;

public final class MessageSendListener implements TextView.OnEditorActionListener {

    public final StoriesViewerActivity activity;

    public final EditText input;

    public MessageSendListener(StoriesViewerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        StoriesViewerActivity storiesViewerActivity = this.activity;
        // The trimmed text is sent to the user of the story on screen.
        storiesViewerActivity.sendReply(storiesViewerActivity.getCurrentUserId(), StringsKt.trim(this.input.getText().toString()).toString(), this.input);
        // Returning true tells the TextView the action was consumed.
        return true;
    }
}
