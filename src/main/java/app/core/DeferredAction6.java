/*
 * One ResultCallback4 that runs one of three continuations, picked by the constructor through
 * mode. The fields label, subtitle, flag and callback are reused with a different type in each
 * case. Mode 0 posts BackgroundTask5 on the chat activity's main handler, and mode 2 posts
 * ActivityUpdateTask on the story activity's handler. Mode 1 calls
 * OwnKeysFetchCallback.finishUnlock directly and returns its value. invoke's second argument is
 * always cast to String. Its first argument must be an Integer in modes 0 and 2 and a Boolean in
 * mode 1.
 */
package app.core;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.OwnKeysFetchCallback;
import me.velrator.friendstime.StoryCreateActivity;

public final class DeferredAction6 implements ResultCallback4 {

    /**
     * Fixed by whichever constructor ran, so it decides which casts in invoke hold for the other
     * fields; a mismatch would throw ClassCastException.
     */
    public final int mode;
    public final Object callback;
    public final Context context;
    public final Serializable label;
    public final boolean flag;
    public final Serializable subtitle;

    /**
     * Mode 1: label and subtitle carry strings and callback carries the next ResultCallback4,
     * which is passed on to finishUnlock.
     */
    public DeferredAction6(Context finishUnlock, String label, String subtitle, boolean repeat, ResultCallback4 callback) {
        this.mode = 1;
        this.context = finishUnlock;
        this.callback = callback;
        this.label = label;
        this.subtitle = subtitle;
        this.flag = repeat;
    }

    public DeferredAction6(ChatActivity context, String label, boolean locked, ChatMessage3 chatMessage, String editText) {
        this.mode = 0;
        this.context = context;
        this.label = label;
        this.flag = locked;
        this.callback = chatMessage;
        this.subtitle = editText;
    }

    /**
     * Mode 2: label and subtitle hold SerializableInt positions and callback holds the list of
     * allowed user ids.
     */
    public DeferredAction6(StoryCreateActivity context, SerializableInt position, SerializableInt oldPosition, boolean byUser, List allowedUserIds) {
        this.mode = 2;
        this.context = context;
        this.label = position;
        this.subtitle = oldPosition;
        this.flag = byUser;
        this.callback = allowedUserIds;
    }

    @Override
    public final Object invoke(Object result, Object url) {
        String url2 = (String) url;
        switch (mode) {
            case 0: {
                int intIndex = (Integer) result;
                ChatActivity ChatActivity = (ChatActivity) context;
                ChatActivity.mainHandler.post(new BackgroundTask5(ChatActivity, intIndex, (String) label, flag, (ChatMessage3) callback, url2, (String) subtitle));
                break;
            }
            case 1: {
                ResultCallback4 ResultCallback4 = (ResultCallback4) callback;
                String encrypted = (String) label;
                String favToUid = (String) subtitle;
                boolean unlocked = (Boolean) result;
                // The only branch that returns the downstream result. The other branches return
                // UnitValue at once, and their real work runs later on the activity's main thread.
                return OwnKeysFetchCallback.finishUnlock(context, ResultCallback4, encrypted, favToUid, flag, unlocked, url2);
            }
            // Reached by mode 2, the only other value the constructors set.
            default: {
                int intIndex = (Integer) result;
                StoryCreateActivity StoryCreateActivity = (StoryCreateActivity) context;
                StoryCreateActivity.mainHandler.post(new ActivityUpdateTask(intIndex, (SerializableInt) label, (SerializableInt) subtitle, StoryCreateActivity, flag, (List) callback));
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
