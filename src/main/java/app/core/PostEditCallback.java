/*
 * Callback for editing a group post from a group detail screen, with behavior picked by mode. Mode
 * 0 checks the edited text against the post, then sends an edit request whose handler wraps a new
 * mode-2 instance. Modes 1 and 2 post follow-up work to the activity's main handler. Every branch
 * returns the shared unit value.
 */
package app.core;


import app.ui.PostEditResult;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;

import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 takes edited text, mode 1 a Boolean, and any other mode a PostEditResult; the cast fails
 * on any other type.
 */
public final class PostEditCallback implements ValueTransform {

    public final int mode;

    public final GroupPost post;
    public final GroupDetailActivity activity;

    /**
     * The two-argument constructor always builds a mode 0 instance.
     */
    public PostEditCallback(GroupPost groupPost, GroupDetailActivity groupDetailActivity) {
        this.mode = 0;
        this.post = groupPost;
        this.activity = groupDetailActivity;
    }

    public PostEditCallback(GroupDetailActivity groupDetailActivity, GroupPost groupPost, int mode) {
        this.mode = mode;
        this.activity = groupDetailActivity;
        this.post = groupPost;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                String cleanText = (String) obj;
                int noValue = GroupDetailActivity.NO_VALUE;
                String originalText = StringsKt.trim(this.post.content).toString();
                GroupPost groupPost = this.post;
                int postId = groupPost.id;
                GroupDetailActivity groupDetailActivity = this.activity;
                // Only the stored content is trimmed, so an edit of "hi" against content " hi "
                // counts as unchanged and just shows a banner, while " hi" counts as a change.
                if (cleanText.equals(originalText)) {
                    String string = groupDetailActivity.getString(2131962111);
                    MessageBanner.showWithDefaults(groupDetailActivity, string, null, 0L, 12);
                } else if (groupDetailActivity.loadedPostIds.add(postId)) {
                    // only one edit request per post at a time
                    PollClient pollClient = groupDetailActivity.extrasClient;
                    // extrasClient must be set before an edit is sent; otherwise the Kotlin helper
                    // throws, so the throw null is never reached. By this point the post id has
                    // already been added to loadedPostIds.
                    if (pollClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("extrasClient");
                        throw null;
                    }
                    // The response handler gets a mode-2 copy of this callback, whose default
                    // branch expects a PostEditResult.
                    PostEditCallback postEditCallback = new PostEditCallback(groupDetailActivity, groupPost, 2);
                    // The body is built from the post id and the edited text, using the field
                    // names post_id and content.
                    FormBody buildFormBody = AppHelpers2.buildFormBody(postId, new FormBody.Builder(), "post_id", "content", cleanText);
                    pollClient.sendRequest("https://social.example/ajax/api_group_post_mobile.php?action=edit_post", buildFormBody, new JsonResponseHandler3(postEditCallback, pollClient, 17));
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                boolean value = ((Boolean) obj).booleanValue();
                this.activity.mainHandler.post(new ActivityTask(this.activity, value, this.post, 19));
                return UnitValue.INSTANCE;
            }
            default: {
                PostEditResult it = (PostEditResult) obj;
                int noValue = GroupDetailActivity.NO_VALUE;
                this.activity.mainHandler.post(new TaskRunnable13(this.activity, this.post, it, 29));
                return UnitValue.INSTANCE;
            }
        }
    }
}
