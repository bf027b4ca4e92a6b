package app.core;

import android.net.Uri;

import me.velrator.friendstime.ChatActivity;

public final class ChatMediaTask implements Runnable {
    public final int mode;
    public final ChatActivity activity;
    public final Uri uri;

    public ChatMediaTask(ChatActivity activity, Uri uri, int i) {
        this.mode = i;
        this.activity = activity;
        this.uri = uri;
    }

    /**
     * Every mode value takes the same path: the URI is sent as an "image" attachment with the same
     * arguments.
     */
    @Override
    public final void run() {
        int i = this.mode;
        Uri uri = this.uri;
        ChatActivity chatActivity = this.activity;
        switch (i) {
            case 0:
                ChatActivity.sendAttachment(chatActivity, uri, "image", 12);
                break;
            default:
                ChatActivity.sendAttachment(chatActivity, uri, "image", 12);
                break;
        }
    }
}
