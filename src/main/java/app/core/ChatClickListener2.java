/*
 * Click handler for the chat activity whose action is fixed by the mode passed at construction: 0
 * closes the activity with finish(), and every other value, negatives included, calls
 * sendMessage().
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.ClaudeChatActivity;

public final class ChatClickListener2 implements View.OnClickListener {

    public final int mode;
    public final ClaudeChatActivity activity;

    public ChatClickListener2(ClaudeChatActivity claudeChatActivity, int i) {
        mode = i;
        activity = claudeChatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                activity.sendMessage();
                break;
        }
    }

}
