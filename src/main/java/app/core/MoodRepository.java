/*
 * Runs one profile-screen callback, chosen by kind, against the bound ProfileActivity. The
 * callbacks offer a pin or unpin entry for a post, reload the profile, save a mood with a
 * confirmation banner, forward a Boolean result to the main thread, or launch the edit screen. It
 * reads and writes the activity's adapter, mood, handler and launcher directly, so it shares that
 * activity's state.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.ProfileActivity;

public final class MoodRepository implements ValueTransform {
   public final ProfileActivity activity;
   /**
    * Fixed branch selector; any value other than 0 to 4 takes the default branch.
    */
   public final int kind;

   public MoodRepository(ProfileActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      switch (kind) {
         case 0: {
            Post it = (Post) value;
            int flag = ProfileActivity.FLAG_NONE;

            // Starts as an empty list, so the caller gets no menu entries unless every condition
            // below holds.
            List items = EmptyList.instance;
            ProfileHeaderAdapter adapter = activity.adapter;
            // An unset adapter is treated as a hard error rather than as an empty result.
            if (adapter == null) {
               Intrinsics.throwUninitialized("adapter");
               throw null;
            } else {
               UserProfile user = adapter.user;
               // The entry is offered only when the shown user is the viewer and the post is the
               // viewer's own; a null user yields no entry.
               if (user != null && user.isSelf && it.isOwn) {
                  // Pinned state is read once here, so the action toggles from the state at
                  // menu-building time, not at tap time.
                  boolean contains = adapter.placeholders.contains(it.postId);
                  // The entry pins the post, or unpins it when it is pinned already (PinPostAction
                  // mode 0 unpins); without an API client it does nothing.
                  ProfileActivity owner = adapter.activity;
                  Action pinAction = () -> {
                     if (owner.client != null) {
                        new PinPostAction(owner.client, it, owner, contains ? 0 : 1).invoke();
                     }
                     return UnitValue.INSTANCE;
                  };
                  // The label resource also follows that pinned state, and the label is paired
                  // with the action as a single menu entry.
                  Tuple2 action = new Tuple2(Objects.requireNonNull(owner.getString(contains ? 2131953589 : 2131953585)), pinAction);
                  items = Intrinsics.singletonList(action);
               }

               return items;
            }
         }

         case 1: {
            ((Boolean) value).booleanValue();
            int flag = ProfileActivity.FLAG_NONE;

            // Any Boolean triggers the reload; its value only has to unbox.
            activity.reload();
            return UnitValue.INSTANCE;
         }
         case 2: {
            activity.mood = (UserStatus) value;
            int id;
            // The message resource depends on whether a mood was set or null was passed; in either
            // case the profile reloads afterwards.
            if (activity.mood != null) {
               id = 2131961006;
            } else {
               id = 2131961005;
            }

            String savedMessage = activity.getString(id);
            MessageBanner.showSuccess(activity, savedMessage);
            activity.reload();
            return UnitValue.INSTANCE;
         }
         case 3:
            // Forwards the flag to the main thread through the activity's own handler, with mode
            // 0.
            activity.mainHandler.post(new ProfileResultRunnable(activity, ((Boolean) value).booleanValue(), 0));
            return UnitValue.INSTANCE;
         case 4:
            ((Intent) value).getClass();
            // The intent must be non-null; it is handed to the activity's result launcher.
            activity.editLauncher.launch((Intent) value);
            return UnitValue.INSTANCE;
         default:
            (new Handler(Looper.getMainLooper())).post(new ProfileResultRunnable(activity, ((Boolean) value).booleanValue(), 2));
            return UnitValue.INSTANCE;
      }
   }
}
