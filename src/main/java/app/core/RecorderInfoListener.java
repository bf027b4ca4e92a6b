/*
 * Listens to MediaRecorder info events and, when the maximum recording duration is reached, posts
 * a chat action to the activity's main handler. Other info events are ignored.
 */
package app.core;

import android.media.MediaRecorder;

import me.velrator.friendstime.ChatActivity;

public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final ChatActivity activity;

    public RecorderInfoListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(MediaRecorder recorder, int what, int extra) {
        // 800 is MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED. Posting to mainHandler
        // runs the chat action on that handler's thread instead of inside the recorder callback.
        if (what == 800) {
            ChatActivity activity = this.activity;
            int DEFAULT = 10;
            Runnable runnable = new ChatActionRunnable(activity, DEFAULT);
            activity.mainHandler.post(runnable);
        } else {
            int DEFAULT = ChatActivity.NONE;
        }
    }
}
