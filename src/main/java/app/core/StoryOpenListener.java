/*
 * Starts a viewer when a story tile is clicked, choosing by kind. 0 opens StoriesViewerActivity
 * for the user's own stories under the localized own-story label. 1 opens LiveStreamPlayerActivity
 * for the item's liveStreamId. Any other value opens StoriesViewerActivity for another user under
 * their displayName. The context only builds the Intent; the host fragment starts it.
 */
package app.core;

import app.ui.HomeFragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

public final class StoryOpenListener implements View.OnClickListener {
    public final int kind;

    public final Context context;

    public final StoryUser item;

    public final HomeFragment host;

    public StoryOpenListener(Context context, StoryUser item, HomeFragment host, int kind) {

        this.kind = kind;
        this.context = context;
        this.item = item;
        this.host = host;
    }

    @Override
    public final void onClick(View it) {

        int mode = kind;

        StoryUser item = this.item;

        Context context = this.context;

        Fragment host = this.host;
        switch (mode) {

            case 0:

                Intent ownStoryIntent = new Intent(context, StoriesViewerActivity.class);
                ownStoryIntent.putExtra("user_id", item.userId);

                String ownLabel = host.getString(R.string.story_own);
                ownStoryIntent.putExtra("display_name", ownLabel);
                String profilePic = item.profilePic;
                // A null profilePic becomes an empty string, so the profile_pic extra is always
                // present as a String; the default branch does the same.
                if (profilePic == null) {
                    profilePic = "";
                }
                ownStoryIntent.putExtra("profile_pic", profilePic);
                // is_self is true only in this branch, which together with the own-story label
                // separates this intent from the default branch's.
                ownStoryIntent.putExtra("is_self", true);
                host.startActivity(ownStoryIntent);
                return;

            case 1:
                // The live intent carries only stream_id, and the clicked View is not used in any
                // branch.
                Intent liveIntent = new Intent(context, LiveStreamPlayerActivity.class);
                liveIntent.putExtra("stream_id", item.liveStreamId);
                host.startActivity(liveIntent);
                return;

            default:
                Intent storyIntent = new Intent(context, StoriesViewerActivity.class);
                storyIntent.putExtra("user_id", item.userId);
                storyIntent.putExtra("display_name", item.displayName);
                String otherProfilePic = item.profilePic;
                if (otherProfilePic == null) {
                    otherProfilePic = "";
                }
                storyIntent.putExtra("profile_pic", otherProfilePic);
                storyIntent.putExtra("is_self", false);
                host.startActivity(storyIntent);
                return;
        }
    }
}
