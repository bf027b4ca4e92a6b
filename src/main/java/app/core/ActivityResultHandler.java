/*
 * Receives activity results for a HomeFragment and picks what to do from the type given at
 * construction. Type 0 reloads the feed and type 1 reloads stories when the result code is -1
 * (Activity.RESULT_OK). Any other type treats the result as an edited post and patches the
 * matching entry in the fragment's feedItems list in place. The list and adapter are the
 * fragment's own fields, so this handler relies on the fragment having set them up, and the
 * adapter is told to redraw only after the list has changed.
 */
package app.core;

import app.ui.HomeFragment;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;


public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * Picks the branch in onActivityResult, so one handler instance serves one kind of launch.
     */
    public final int type;
    public final HomeFragment host;

    public ActivityResultHandler(HomeFragment activityHost, int i) {
        this.type = i;
        this.host = activityHost;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int resultType = this.type;
        final HomeFragment activityHost = this.host;
        switch (resultType) {
            case 0:
                ActivityResult outcome = (ActivityResult) obj;
                // getClass() throws NullPointerException for a null result before any field is
                // read.
                outcome.getClass();
                if (outcome.getResultCode() == -1) {
                    activityHost.loadFeed(true);
                }
                break;
            case 1:
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                result.getClass();
                if (result.getResultCode() == -1) {
                    activityHost.loadStories();
                }
                break;
            default:
                ActivityResult result2 = (ActivityResult) obj;
                result2.getClass();
                Intent intent = result2.getData();
                // A missing Intent or any code other than RESULT_OK leaves the feed untouched.
                if (result2.getResultCode() == -1 && intent != null) {
                    FeedAdapter feedAdapter = activityHost.feedAdapter;
                    final ArrayList arrayList = activityHost.feedItems;
                    if (feedAdapter != null) {
                        final int editedPostId = intent.getIntExtra("edited_post_id", 0);
                        final String updatedContent = intent.getStringExtra("content");
                        Iterator it = arrayList.iterator();
                        // matchIndex stays -1 when no user_post in the list has the id. A missing
                        // extra makes getIntExtra return 0, which the editedPostId > 0 test below
                        // rejects anyway.
                        int matchIndex = -1;
                        int position = 0;
                        // Find the edited user post in the feed
                        while (it.hasNext()) {
                            PostItem next = (PostItem) it.next();
                            if (next.postId == editedPostId && Intrinsics.areEqual(next.postType, "user_post")) {
                                matchIndex = position;
                                break;
                            }
                            position++;
                        }
                        // Nothing changes unless all three hold: a positive id, new text, and a
                        // match. For example, edited_post_id 42 found at position 3 replaces
                        // element 3 only.
                        if (editedPostId > 0 && updatedContent != null && matchIndex >= 0) {
                            final int i = matchIndex;
                            PostItem cachedPost;
                            // The JSON extra is parsed only when feedClient is set; otherwise only
                            // the plain content string is used.
                            if (activityHost.feedClient != null) {
                                cachedPost = PostRepository.parsePostJson(intent.getStringExtra("edited_post_json"));
                            } else {
                               cachedPost = null;
                            }
                            // The parsed post is used only if its id equals the edited id, and
                            // then it supplies content, feeling, location, media and image count.
                            // Otherwise only updatedContent replaces the text.
                            if (cachedPost != null && cachedPost.postId == editedPostId) {
                                arrayList.set(i, new PostItem(Post.copyWith((Post) arrayList.get(i), 0, null, 0, null, null, null, false, false, cachedPost.content, null, null, true, cachedPost.feeling, cachedPost.location, null, cachedPost.youtubeId, cachedPost.imageUrl, cachedPost.videoUrl, cachedPost.images, cachedPost.imageCount, 0, false, 0, null, false, null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -8184065, -1, 131071)));
                            } else {
                                arrayList.set(i, new PostItem(Post.copyWith((Post) arrayList.get(i), 0, null, 0, null, null, null, false, false, updatedContent, null, null, true, null, null, null, null, null, null, null, 0, 0, false, 0, null, false, null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -8449, -1, 131071)));
                            }
                            // The adapter is read again after the list change, and
                            // notifyDataSetChanged redraws every row, not just the edited one.
                            FeedAdapter familyActionTask = activityHost.feedAdapter;
                            if (familyActionTask != null) {
                                familyActionTask.notifyDataSetChanged();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                    }
                }
                break;
        }
    }
}
