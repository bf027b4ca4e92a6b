/*
 * Click handler for rows on the profile mentions screen, chosen by caseIndex. Cases 0 and 1 both
 * open the item's target. Case 2 plays the press animation and opens PostDetailActivity for the
 * item's post. Any other value toggles the item's hidden state by posting action, kind and item_id
 * to the mentions API. BoolCallback is given the item and its new hidden value, and is wrapped in
 * a ResponseHandler.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MentionsClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 runs the hide/unhide toggle.
     */
    public final int caseIndex;
    public final ProfileMentionsActivity activity;
    public final ActivityItem item;
    public MentionsClickListener(ProfileMentionsActivity profileMentionsActivity, ActivityItem activityItem, int i) {
        this.caseIndex = i;
        this.activity = profileMentionsActivity;
        this.item = activityItem;
    }
    @Override public void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                ProfileMentionsActivity.openTarget(this.activity, this.item);
                break;
            }
            case 1: {
                ProfileMentionsActivity.openTarget(this.activity, this.item);
                break;
            }
            case 2: {
                final View it = view;
                MotionUtils.animatePress(it);
                final ProfileMentionsActivity activity = this.activity;
                try {
                    // Any exception from starting the activity is swallowed, so the click then
                    // does nothing beyond the press animation.
                    activity.startActivity(new Intent(activity, PostDetailActivity.class).putExtra("post_id", item.postId).putExtra("post_type", "user_post"));
                }
                catch (Throwable t) {}
                break;
            }
            default: {
                final View it2 = view;
                MotionUtils.animatePress(it2);
                final ProfileMentionsActivity activity2 = this.activity;
                // For example, an item that is currently hidden sends "unhide".
                final String action = this.item.hidden ? "unhide" : "hide";
                final Pair2[] array = {new Pair2("action", action), new Pair2("kind", item.kind), new Pair2("item_id", String.valueOf(item.id))};
                final Map mapQ = MapUtils.mapOf(array);
                // hidden ^ true is the negated flag, the hidden state being requested.
                final BoolCallback responseHandler = new BoolCallback(item, item.hidden ^ true, activity2, 5);
                final SessionStore session = activity2.session;
                String property;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                property = session.getAuthToken();

                // Without an auth token no request is sent, although the press animation has
                // already played.
                if (property != null){
                    ApiRequests.postRequest(activity2, property, "/ajax/api_mentions.php", mapQ, new ResponseHandler(activity2, responseHandler, 7));
                    break;
                }
                break;
            }
        }
    }
}
