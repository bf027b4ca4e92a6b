/*
 * Handles results that return to ProfileActivity. With kind 0, an activity result carrying an
 * edited post replaces the matching entry in feedItems and refreshes that row in postAdapter. With
 * any other kind, a result code of -1 reloads the profile. As a fragment result listener, it shows
 * a status-set or status-cleared banner based on the bundle's set flag and then reloads, whatever
 * the kind.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import java.util.ArrayList;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileResultHandler implements ActivityResultCallback, FragmentResultListener {
    /**
     * 0 selects the edited-post handling in onActivityResult, and every other value reloads on
     * success; onFragmentResult does not read it.
     */
    public final int kind;
    public final ProfileActivity activity;

    public ProfileResultHandler(ProfileActivity profileActivity, int kind) {
        this.kind = kind;
        this.activity = profileActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        int kind = this.kind;
        ProfileActivity profileActivity = this.activity;
        switch (kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) result;
                int flag = ProfileActivity.FLAG_NONE;
                activityResult.getClass();
                Intent data = activityResult.getData();
                // Only a result code of -1 that comes with a data intent is handled; any other
                // result changes nothing.
                if (activityResult.getResultCode() != -1 || data == null) {
                    return;
                }
                // With no adapter set, the result is dropped and feedItems is left unchanged.
                if (profileActivity.postAdapter != null) {
                    ArrayList feedItems = profileActivity.feedItems;
                    int intExtra = data.getIntExtra("edited_post_id", 0);
                    String stringExtra = data.getStringExtra("content");
                    int size = feedItems.size();
                    int index = 0;
                    while (true) {
                        // Ends with the index of the first post whose postId equals
                        // edited_post_id, or -1 when no post matches.
                        if (index >= size) {
                            index = -1;
                            break;
                        } else {
                            if (((Post) feedItems.get(index)).postId == intExtra) {
                                break;
                            } else {
                                index++;
                            }
                        }
                    }
                    // A missing or non-positive id (getIntExtra defaults to 0), missing content,
                    // or a post no longer in the list ends the handling here without any change.
                    if (intExtra <= 0 || stringExtra == null || index < 0) {
                        return;
                    }
                    Post edited = null;
                    if (profileActivity.feedClient != null) {
                        // edited_post_json is parsed only when feedClient is set; otherwise the
                        // parsed post stays null and only the text is replaced.
                        edited = PostRepository.parsePostJson(data.getStringExtra("edited_post_json"));
                    }
                    // Prefer the full edited post when it was sent back, else only replace the text
                    feedItems.set(index, edited != null && edited.postId == intExtra ? Post.copyWith((Post) feedItems.get(index), 0, null, 0, null, null, null, false, false, edited.content, null, null, true, edited.feeling, edited.location, null, edited.youtubeId, edited.imageUrl, edited.videoUrl, edited.images, edited.imageCount, 0, false, 0, null, false, null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -8184065, -1, 131071) : Post.copyWith((Post) feedItems.get(index), 0, null, 0, null, null, null, false, false, stringExtra, null, null, true, null, null, null, null, null, null, null, 0, 0, false, 0, null, false, null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -8449, -1, 131071));
                    FeedAdapter feedAdapter = profileActivity.postAdapter;
                    if (feedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("postAdapter");
                        throw null;
                    }
                    // Only the changed row is redrawn, not the whole list.
                    feedAdapter.notifyItemChanged(index);
                }
                return;
            default:
                ActivityResult reloadResult = (ActivityResult) result;
                int ignoredFlag = ProfileActivity.FLAG_NONE;
                reloadResult.getClass();
                if (reloadResult.getResultCode() == -1) {
                    profileActivity.reload();
                    return;
                }
                return;
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String requestKey, Bundle bundle) {
        int flag = ProfileActivity.FLAG_NONE;
        requestKey.getClass();
        bundle.getClass();
        // A true set flag shows status_set; false, or a missing key (getBoolean defaults to
        // false), shows status_cleared.
        int messageRes = bundle.getBoolean("set") ? R.string.status_set : R.string.status_cleared;
        ProfileActivity profileActivity = this.activity;
        String string = profileActivity.getString(messageRes);
        string.getClass();
        MessageBanner.showSuccess(profileActivity, string);
        // The profile reloads after the banner is shown, on every fragment result.
        profileActivity.reload();
    }
}
