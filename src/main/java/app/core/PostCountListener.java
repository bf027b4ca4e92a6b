package app.core;

import android.app.Activity;
import android.os.Bundle;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;
import java.util.List;

/**
 * Results for the reels screen: a comment added on a reel ("ft_comment_added" with its post_id)
 * raises that reel's comment count; a reel posted from the composer (RESULT_OK) reloads the feed.
 */
public final class PostCountListener implements FragmentResultListener, ActivityResultCallback<ActivityResult> {
    public final ReelsFragment fragment;

    public PostCountListener(ReelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        int postId = result.getInt("post_id", 0);
        if (postId <= 0) {
            return;
        }
        List<Reel> items = fragment.items;
        for (int i = 0; i < items.size(); i++) {
            Reel reel = items.get(i);
            if (reel.id == postId) {
                reel.commentsCount++;
                fragment.getAdapter().notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK && fragment.isAdded()) {
            fragment.loadFeed(true);
        }
    }
}
