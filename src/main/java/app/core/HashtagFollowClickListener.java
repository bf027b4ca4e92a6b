/*
 * Reacts to taps on the hashtag detail screen in three ways, chosen by mode: 0 closes the
 * activity, 1 shares a link to the tag, and any other mode sends a follow or unfollow request. The
 * follow path reads the activity's followBtn, hashtagClient, tag and following fields at click
 * time. It disables the button and passes a HashtagStateNotifier bound to the activity as the
 * request's callback, with 0 for unfollow and 1 for follow.
 */
package app.core;

import android.net.Uri;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.HashtagDetailActivity;

public final class HashtagFollowClickListener implements View.OnClickListener {
    // 0: back, 1: share, otherwise: follow/unfollow toggle.
    public final int mode;
    public final HashtagDetailActivity activity;

    public HashtagFollowClickListener(HashtagDetailActivity hashtagDetailActivity, int mode) {
        this.mode = mode;
        this.activity = hashtagDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        HashtagDetailActivity hashtagDetailActivity = this.activity;
        switch (mode) {
            case 0:
                hashtagDetailActivity.finish();
                return;
            case 1:
                view.getClass();
                ViewUtils.animatePress(view);
                // Uri.encode percent-escapes the tag so it stays a single query parameter; for
                // example the tag c++ becomes c%2B%2B, since a bare plus would read as a space.
                String shareUrl = CommonUtils.concatTwo("https://social.example/hashtag.php?tag=", Uri.encode(hashtagDetailActivity.tag));
                // Both share strings are formatted with the raw tag, not the encoded one, and
                // getClass null-checks each of them.
                String shareTitle = hashtagDetailActivity.getString(2131954830, hashtagDetailActivity.tag);
                shareTitle.getClass();
                String shareText = hashtagDetailActivity.getString(2131954831, hashtagDetailActivity.tag);
                shareText.getClass();
                ActionHelper.shareLink(hashtagDetailActivity, shareUrl, shareTitle, shareText);
                return;
            default:
                // followBtn is read twice, once for the press animation and once to disable it,
                // and each read is null-checked.
                MaterialButton materialButton = hashtagDetailActivity.followBtn;
                if (materialButton != null) {
                    MotionUtils.animatePress(materialButton);
                    View followView = hashtagDetailActivity.followBtn;
                    if (followView != null) {
                        // The button is disabled before the request goes out, and a disabled view
                        // does not deliver further taps.
                        followView.setEnabled(false);
                        // following decides the direction: true sends unfollow and false sends
                        // follow, both through the same requestHashtag call.
                        if (hashtagDetailActivity.following) {
                            HashtagRequest hashtagClient = hashtagDetailActivity.hashtagClient;
                            if (hashtagClient != null) {
                                String tag = hashtagDetailActivity.tag;
                                HashtagStateNotifier unfollowNotifier = new HashtagStateNotifier(hashtagDetailActivity, 0);
                                tag.getClass();
                                hashtagClient.requestHashtag(unfollowNotifier, "unfollow", tag);
                                return;
                            }
                            // A null hashtagClient or followBtn ends here, with Intrinsics.throwUninitializedPropertyAccessException called on
                            // the field name and then throw null.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("hashtagClient");
                            throw null;
                        }
                        HashtagRequest followClient = hashtagDetailActivity.hashtagClient;
                        if (followClient != null) {
                            String followTag = hashtagDetailActivity.tag;
                            HashtagStateNotifier followNotifier = new HashtagStateNotifier(hashtagDetailActivity, 1);
                            followTag.getClass();
                            followClient.requestHashtag(followNotifier, "follow", followTag);
                            return;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("hashtagClient");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                throw null;
        }
    }
}
