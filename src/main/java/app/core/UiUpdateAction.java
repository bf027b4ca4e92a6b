/*
 * Two-argument callback that carries five untyped captured objects, with mode deciding what those
 * objects must be. Modes 0 to 3 read result as a Boolean and errorState as a String. They then
 * post a TaskRunnable6 built from the captures onto a mainHandler. Any other mode takes a List,
 * stores it in a ResultHolder2 and calls ShareTargetActivity.reportFailure directly. Every branch
 * returns UnitValue.INSTANCE.
 */
package app.core;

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
import app.ui.FriendItem;

public final class UiUpdateAction implements ResultCallback4 {

    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Captures are stored untyped and each mode casts them to its own types, so a mismatched
     * construction fails with ClassCastException only when invoke runs.
     */
    public UiUpdateAction(Object first, Object second, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object result, Object errorState) {
        return switch (mode) {
            case 0 -> {
                UnitValue unit = UnitValue.INSTANCE;
                boolean it = (Boolean) result;
                String it2 = (String) errorState;
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.first;
                // Passes the activity, image view, drawable, photo target, error text and file,
                // using TaskRunnable6 variant 0.
                editProfileActivity.mainHandler.post(new TaskRunnable6(editProfileActivity, it, (ImageView) this.second, (Drawable) this.third, (PhotoTarget) this.fourth, it2, (File) this.fifth, 0));
                yield unit;
            }
            case 1 -> {
                UnitValue unit = UnitValue.INSTANCE;
                boolean it3 = (Boolean) result;
                String it4 = (String) errorState;
                FindFriendsFragment findFriendsFragment = (FindFriendsFragment) this.first;
                // Uses the seven-argument TaskRunnable6 constructor, which takes no variant
                // number, and the fragment supplies both the handler and an argument.
                findFriendsFragment.mainHandler.post(new TaskRunnable6((FindFriendAdapter) this.second, (FriendItem) this.third, it3, findFriendsFragment, (ChatViewHolder3) this.fourth, (Context) this.fifth, it4));
                yield unit;
            }
            case 2 -> {
                UnitValue unit = UnitValue.INSTANCE;
                boolean it5 = (Boolean) result;
                String error3 = (String) errorState;
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.first;
                // first and second are both cast to GroupDetailActivity, so both captures must be
                // activities of that type.
                groupDetailActivity.mainHandler.post(new TaskRunnable6(groupDetailActivity, it5, (GroupDetailActivity) this.second, (FriendItem) this.third, (TaggedHolder) this.fourth, (TextView) this.fifth, error3, 2));
                yield unit;
            }
            case 3 -> {
                UnitValue unit = UnitValue.INSTANCE;
                boolean it6 = (Boolean) result;
                String error4 = (String) errorState;
                Activity activity = (Activity) this.first;
                // Posts through the static ViewBuilders.mainHandler rather than a handler on
                // first, because first is only typed as Activity.
                ViewBuilders.mainHandler.post(new TaskRunnable6(activity, it6, (StreamInfo) this.second, (TaggedHolder) this.third, (ShowDialogAction2) this.fourth, (TextView) this.fifth, error4, 4));
                yield unit;
            }
            default -> {
                UnitValue unit = UnitValue.INSTANCE;
                List it7 = (List) result;
                String it8 = (String) errorState;
                int i = ShareTargetActivity.ZERO_VALUE;
                ResultHolder2 holder = (ResultHolder2) this.first;
                // The list is stored before reportFailure runs, so that call already sees it in
                // holder.
                holder.value = it7;
                ShareTargetActivity.reportFailure((ShareTargetActivity) this.second, (SerializableInt) this.third, (ResultHolder2) this.fourth, holder, (ResultHolder2) this.fifth);
                yield unit;
            }

        };
    }
}
