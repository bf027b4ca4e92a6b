/*
 * Click listener bound to a FeedAdapter that does one of two things, chosen by kind. Kind 0 opens
 * ProfileActivity for the user id held in the adapter's session store. Any other kind shows a
 * FindFriendsFragment when the adapter's context is a MainActivity.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.ProfileActivity;

public final class ClickNavigator implements View.OnClickListener {
    public final int kind;
    public final FeedAdapter holder;

    public ClickNavigator(FeedAdapter holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        FeedAdapter holder = this.holder;
        switch (kind) {
            case 0:
                SessionStore session = holder.session;
                Context context = holder.context;
                int currentUserId = session.getUserId();
                // A zero or negative id starts nothing. Otherwise the id travels to
                // ProfileActivity as the "user_id" int extra.
                if (currentUserId > 0) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("user_id", currentUserId);
                    context.startActivity(intent);
                }
                break;
            default:
                Context context2 = holder.context;
                MainActivity mainActivity;
                // In any other context the click has no effect, because there is no MainActivity
                // to call showFragment on.
                if (context2 instanceof MainActivity) {
                    mainActivity = (MainActivity) context2;
                } else {
                    mainActivity = null;
                }
                if (mainActivity != null) {
                    mainActivity.showFragment(new FindFriendsFragment());
                }
                break;
        }
    }
}
