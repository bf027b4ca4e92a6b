/*
 * Two-argument callback with three setups, one per constructor: each constructor fixes kind and
 * decides what goes into first, second and payload, and invoke casts these back the same way.
 * Kinds 0 and 2 post a task to their activity's mainHandler together with the call's integer
 * argument and return VoidValue.INSTANCE. Kind 1 returns whatever
 * OwnKeysFetchCallback.finishUnlock gives. Because kind is set only by the constructors, the
 * stored types always match the branch that reads them.
 */
package app.ui;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.OwnKeysFetchCallback;
import me.velrator.friendstime.StoryCreateActivity;
import app.core.ActivityUpdateTask;
import app.core.BackgroundTask5;
import app.core.ChatMessage3;
import app.core.SerializableInt;

public final class ContextCallback implements TwoArgCallback {
    public final int kind;
    public final Context context;
    /**
     * Holds the ChatMessage3 for kind 0, the wrapped TwoArgCallback for kind 1, or the List for
     * kind 2.
     */
    public final Object payload;
    /**
     * first and second are typed Serializable so they can hold two Strings or two SerializableInt
     * values, depending on kind.
     */
    public final Serializable first;
    public final Serializable second;
    public final boolean flag;

    /**
     * Kind 1: the two strings, the flag and the wrapped callback are later passed to finishUnlock.
     */
    public ContextCallback(Context context, String str, String str2, boolean z, TwoArgCallback twoArgCallback) {
        this.kind = 1;
        this.context = context;
        this.payload = twoArgCallback;
        this.first = str;
        this.second = str2;
        this.flag = z;
    }

    /**
     * Kind 0: the second String is the last parameter, after the message.
     */
    public ContextCallback(ChatActivity chatActivity, String str, boolean z, ChatMessage3 chatMessage, String str2) {
        this.kind = 0;
        this.context = chatActivity;
        this.first = str;
        this.flag = z;
        this.payload = chatMessage;
        this.second = str2;
    }

    /**
     * Kind 2: the two SerializableInt values and the list later go to ActivityUpdateTask.
     */
    public ContextCallback(StoryCreateActivity storyCreateActivity, SerializableInt chatState, SerializableInt chatState2, boolean z, List list) {
        this.kind = 2;
        this.context = storyCreateActivity;
        this.first = chatState;
        this.second = chatState2;
        this.flag = z;
        this.payload = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ChatActivity activity = (ChatActivity) this.context;
                String str = (String) this.first;
                ChatMessage3 chatMessage = (ChatMessage3) this.payload;
                String str2 = (String) this.second;
                // Kind 0 expects (Integer, String) and forwards both with the stored values to
                // BackgroundTask5 on the handler.
                int intValue = ((Integer) obj).intValue();
                String flags = (String) obj2;
                activity.mainHandler.post(new BackgroundTask5(activity, intValue, str, this.flag, chatMessage, flags, str2));
                break;
            case 1:
                TwoArgCallback two = (TwoArgCallback) this.payload;
                String first = (String) this.first;
                String second = (String) this.second;
                // Kind 1 expects (Boolean, String); a null Boolean throws on unboxing before
                // finishUnlock runs.
                boolean unlocked = ((Boolean) obj).booleanValue();
                String message = (String) obj2;
                return OwnKeysFetchCallback.finishUnlock(this.context, two, first, second, this.flag, unlocked, message);
            default:
                StoryCreateActivity storyActivity = (StoryCreateActivity) this.context;
                SerializableInt state = (SerializableInt) this.first;
                SerializableInt state2 = (SerializableInt) this.second;
                List list = (List) this.payload;
                // Kind 2 expects (Integer, String); the string is not passed to ActivityUpdateTask.
                int intValue2 = ((Integer) obj).intValue();
                String reason = (String) obj2;
                storyActivity.mainHandler.post(new ActivityUpdateTask(intValue2, state, state2, storyActivity, this.flag, list));
                break;
        }
        return VoidValue.INSTANCE;
    }
}
