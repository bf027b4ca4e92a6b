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
     * Every mode value takes the same path: the URI is copied and sent as a shared file, whose
     * MIME type makes a picked image an "image" attachment.
     */
    @Override
    public final void run() {
        int i = this.mode;
        Uri uri = this.uri;
        ChatActivity chatActivity = this.activity;
        switch (i) {
            case 0:
                chatActivity.attachSharedUri(uri);
                break;
            default:
                chatActivity.attachSharedUri(uri);
                break;
        }
    }
}
