/*
 * Adapts a two-argument callback to five different completions, chosen by kind. The five Object
 * slots hold context captured when the callback is built. invoke casts them to the types that kind
 * expects, while value and message carry the callback's result. Kinds 0 to 3 read value as a
 * Boolean and message as a String and post a TaskRunnable6 to a handler, so the follow-up work
 * runs there. Any other kind treats value as a List of share targets. invoke always returns
 * VoidValue.INSTANCE.
 */
package app.ui;


import app.core.ChatSettings;
import app.core.BiCallback;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.ShareTargetActivity;
import app.core.TaskRunnable6;
import app.core.PhotoTarget;
import app.core.FindFriendsFragment;
import app.core.FindFriendAdapter;
import app.core.ChatViewHolder3;
import app.core.StreamInfo;
import app.core.ShowDialogAction2;
import app.core.ViewBuilders;
import app.core.ResultHolder2;
import app.core.TaggedHolder;
import app.core.SerializableInt;

public final class MultiTaskFunction implements BiCallback {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * kind comes last here but first in the fields. The slot order for each kind must match the
     * casts in invoke, or a ClassCastException follows when the callback fires.
     */
    public MultiTaskFunction(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object value, Object message) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                EditProfileActivity activity = (EditProfileActivity) first;
                ImageView imageView = (ImageView) second;
                Drawable drawable = (Drawable) third;
                PhotoTarget photoTarget = (PhotoTarget) fourth;
                File file = (File) fifth;
                // value carries whether the operation succeeded and message its text, and both go
                // into the runnable.
                boolean success = ((Boolean) value).booleanValue();
                String text = (String) message;
                // TaskRunnable6 takes a different argument order at each call site; the trailing 0
                // is this kind's selector.
                activity.mainHandler.post(new TaskRunnable6(activity, success, imageView, drawable, photoTarget, text, file, 0));
                return voidValue;
            }
            case 1: {
                FindFriendsFragment fragment = (FindFriendsFragment) first;
                FindFriendAdapter adapter = (FindFriendAdapter) second;
                FriendItem friendItem = (FriendItem) third;
                ChatViewHolder3 holder = (ChatViewHolder3) fourth;
                Context context = (Context) fifth;
                boolean success = ((Boolean) value).booleanValue();
                String text = (String) message;
                // Kind 1 uses the TaskRunnable6 constructor without a trailing selector, starting
                // with the adapter, and posts to the fragment's mainHandler.
                fragment.mainHandler.post(new TaskRunnable6(adapter, friendItem, success, fragment, holder, context, text));
                return voidValue;
            }
            case 2: {
                GroupDetailActivity activity = (GroupDetailActivity) first;
                GroupDetailActivity detailActivity = (GroupDetailActivity) second;
                FriendItem friendItem = (FriendItem) third;
                TaggedHolder dialogBuilder = (TaggedHolder) fourth;
                TextView textView = (TextView) fifth;
                boolean success = ((Boolean) value).booleanValue();
                String text = (String) message;
                // first and second are both cast to GroupDetailActivity; first supplies the
                // handler, and the selector is 2.
                activity.mainHandler.post(new TaskRunnable6(activity, success, detailActivity, friendItem, dialogBuilder, textView, text, 2));
                return voidValue;
            }
            case 3: {
                Activity activity = (Activity) first;
                StreamInfo streamInfo = (StreamInfo) second;
                TaggedHolder dialogBuilder = (TaggedHolder) third;
                ShowDialogAction2 dialogAction = (ShowDialogAction2) fourth;
                TextView textView = (TextView) fifth;
                boolean success = ((Boolean) value).booleanValue();
                String text = (String) message;
                // Kind 3 posts to the shared ViewBuilders.mainHandler instead of an activity
                // handler (a plain Activity has none), and gives the runnable selector 4, not 3.
                ViewBuilders.mainHandler.post(new TaskRunnable6(activity, success, streamInfo, dialogBuilder, dialogAction, textView, text, 4));
                return voidValue;
            }
            default: {
                ResultHolder2 targetsRef = (ResultHolder2) first;
                ShareTargetActivity activity = (ShareTargetActivity) second;
                SerializableInt remaining = (SerializableInt) third;
                ResultHolder2 firstRef = (ResultHolder2) fourth;
                ResultHolder2 secondRef = (ResultHolder2) fifth;
                // For this kind, value is the list of share targets and message is ignored.
                List list = (List) value;
                int initMarker = ShareTargetActivity.ZERO_VALUE;
                // The list is stored in targetsRef before reportFailure runs, so that call reads
                // the new targets.
                targetsRef.value = list;
                // remaining and the two other holders pass through unchanged to reportFailure.
                ShareTargetActivity.reportFailure(activity, remaining, firstRef, targetsRef, secondRef);
                return voidValue;
            }
        }
    }
}
