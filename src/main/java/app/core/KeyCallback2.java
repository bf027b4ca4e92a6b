/*
 * Callback that receives an asynchronous (result, error) pair and routes it to one of three
 * consumers, chosen by a mode fixed at construction. Each constructor stores its context objects
 * in the untyped first, second and third slots plus key, index and extra, and invoke casts them
 * back according to mode. Modes 0 and 1 post a ResultRunnable to the main handler of a chat
 * activity or a feed adapter. Mode 2 runs a MessageTask on the shared network executor instead.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;

import org.json.JSONObject;

public final class KeyCallback2 implements ResultCallback4 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final String key;
    public final int index;
    public final int extra;

    /**
     * Feed mode 1: first is the adapter, second the post and third the list row holder, and invoke
     * casts them back in that order.
     */
    public KeyCallback2(FeedAdapter feedAdapter, Post post, ListItemHolder3 holder, String key, int index, int extra) {
        this.mode = 1;
        this.first = feedAdapter;
        this.second = post;
        this.third = holder;
        this.key = key;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        // The casts in each branch must match what that mode's constructor stored, and any
        // mismatch fails with ClassCastException when the callback fires.
        switch (this.mode) {
            case 0:
                GroupE2EE.Paket paket = (GroupE2EE.Paket) result;
                String chatError = (String) error;
                ChatActivity activity = (ChatActivity) this.first;
                int chatIndex = this.index;
                int chatExtra = this.extra;
                String chatKey = this.key;
                ChatUpdateTask panelTask = (ChatUpdateTask) this.second;
                DeferredAction6 deferredAction = (DeferredAction6) this.third;
                // Posting to mainHandler makes the packet, error and stored context get handled on
                // that handler's thread rather than on the thread that delivered the callback.
                activity.mainHandler.post(new ResultRunnable(paket, activity, chatError, chatIndex, chatExtra, chatKey, panelTask, deferredAction));
                return UnitValue.INSTANCE;
            case 1:
                FactCheckStatus status = (FactCheckStatus) result;
                String feedError = (String) error;
                FeedAdapter adapter = (FeedAdapter) this.first;
                // The argument order for the feed runnable differs from the chat one: status,
                // post, adapter, holder, error, key, index, extra.
                adapter.mainHandler.post(new ResultRunnable(status, (Post) this.second, adapter, (ListItemHolder3) this.third, feedError, this.key, this.index, this.extra));
                return UnitValue.INSTANCE;
            default:
                byte[] data = (byte[]) result;
                String viewError = (String) error;
                ViewOnceE2EEViewerActivity viewerActivity = (ViewOnceE2EEViewerActivity) this.first;
                Context context = (Context) this.second;
                JSONObject msg = (JSONObject) this.third;
                int ignored = ViewOnceE2EEViewerActivity.ZERO;
                // Mode 2 touches no view here; the raw bytes, key, positions and message JSON go
                // to a task on the background executor.
                NetworkClient.executorService().execute(new MessageTask(viewerActivity, context, this.key, this.index, this.extra, msg, data));
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Viewer mode 2: second holds the Context and third the message JSON.
     */
    public KeyCallback2(ViewOnceE2EEViewerActivity viewerActivity, Context context, String key, int index, int extra, JSONObject message) {
        this.mode = 2;
        this.first = viewerActivity;
        this.second = context;
        this.third = message;
        this.key = key;
        this.index = index;
        this.extra = extra;
    }

    /**
     * Chat mode 0: second is the panel update task and third the deferred action, and both are
     * passed on to the posted runnable.
     */
    public KeyCallback2(ChatActivity chatActivity, int index, int extra, String key, ChatUpdateTask panelTask, DeferredAction6 deferredAction) {
        this.mode = 0;
        this.first = chatActivity;
        this.index = index;
        this.extra = extra;
        this.key = key;
        this.second = panelTask;
        this.third = deferredAction;
    }
}
