/*
 * One click listener is shared by several controls of the post detail screen, and the mode chosen
 * at construction decides what a click does. Mode 0 forwards to the activity's action handler, and
 * mode 1 closes the screen. Mode 3 sends a comment: it reads the input text and the composer card,
 * disables the send button, and then posts. It uses the comments client when the post API is not
 * in use, or else a form POST to the group or page endpoint on the post API's OkHttp client. In
 * both cases a PostDetailCallback2 receives the outcome. Mode 5 focuses the input, shows the
 * keyboard and expands the composer.
 */
package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PostDetailActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

/**
 * Any other mode only expands the composer (the bodies of modes 2 and 4, which nothing creates,
 * stand in PostDetailClickListener2Other).
 */
public final class PostDetailClickListener2 implements View.OnClickListener {
    public final int mode;
    public final PostDetailActivity activity;

    public PostDetailClickListener2(PostDetailActivity postDetailActivity, int i) {
        this.mode = i;
        this.activity = postDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object obj = this.activity;
        switch (mode) {
            case 0:
                ((PostDetailActivity) obj).onActionClick();
                return;
            case 1:
                ((PostDetailActivity) obj).finish();
                return;
            case 3:
                PostDetailActivity postDetailActivity = (PostDetailActivity) obj;
                EditText editText = postDetailActivity.input;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                String text = DrawableFactory.textOf(editText);
                MentionPicker mentionPicker = postDetailActivity.commentBar;
                if (mentionPicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentBar");
                    throw null;
                }
                MediaPreviewCard mediaPreviewCard = (MediaPreviewCard) mentionPicker.popup;
                // While the card's expanded flag is set, a click on send does nothing.
                boolean busy = mediaPreviewCard.expanded;
                // Send only when there is text or a pending attachment
                if (!busy && (text.length() != 0 || mediaPreviewCard.hasPending())) {
                    View view2 = postDetailActivity.sendBtn;
                    if (view2 != null) {
                        // Disabled before the request starts, so further taps produce no clicks
                        // while the request is running.
                        view2.setEnabled(false);
                        // A value above zero marks a reply; the form path sends parent_id only in
                        // that case, while createComment always receives it.
                        int parentId = postDetailActivity.parentCommentId;
                        CommentsApi commentsApi = postDetailActivity.postApi;
                        // The comments client is used when the activity does not use the post API
                        // or has no postApi instance.
                        if (!postDetailActivity.usesPostApi() || commentsApi == null) {
                            CommentApi commentApi = postDetailActivity.commentsClient;
                            if (commentApi != null) {
                                // Sends the card's pending attachment and URI, a fixed 0, and a
                                // callback in mode 1, where the form path uses mode 0.
                                commentApi.createComment(postDetailActivity.postId, text, parentId, (Attachment) mediaPreviewCard.pendingMedia, (String) mediaPreviewCard.pendingUri, 0, new PostDetailCallback2(postDetailActivity, mediaPreviewCard, 1));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("commentsClient");
                                throw null;
                            }
                        } else {
                            int postId = postDetailActivity.postId;
                            String gifUrl = (String) mediaPreviewCard.pendingUri;
                            PostDetailCallback2 postDetailCallback2 = new PostDetailCallback2(postDetailActivity, mediaPreviewCard, 0);
                            FormBody.Builder builder2 = new FormBody.Builder();
                            String url;
                            // The two endpoints use different field names: a group post sends
                            // action=submit_comment, post_id and comment_text, while a page post
                            // sends action=comment, page_post_id and content.
                            if (commentsApi.isGroupPost()) {
                                builder2.add("action", "submit_comment");
                                builder2.add("post_id", String.valueOf(postId));
                                builder2.add("comment_text", text);
                                url = "https://community.example/ajax/api_group_post_actions.php?route=comment";
                            } else {
                                builder2.add("action", "comment");
                                builder2.add("page_post_id", String.valueOf(postId));
                                builder2.add("content", text);
                                url = "https://community.example/ajax/api_page_post_actions.php";
                            }
                            if (parentId > 0) {
                                builder2.add("parent_id", String.valueOf(parentId));
                            }
                            // A null or whitespace-only URI is left out of the form, so only a
                            // real GIF link is posted.
                            if (gifUrl != null && !StringsKt.isBlank(gifUrl)) {
                                builder2.add("gif_url", gifUrl);
                            }
                            FormBody body = builder2.build();
                            Request.Builder requestBuilder = AppHelpers5.newRequestBuilder(url);
                            // Sets the Authorization header to "Bearer " followed by the API token
                            // and attaches the form body.
                            Request request = DrawableFactory.authorizedRequest("Bearer ", commentsApi.token, requestBuilder, "Authorization", body);
                            ((OkHttpClient) commentsApi.client.getValue()).newCall(request).enqueue(new MultiModeTask(postDetailCallback2, commentsApi, 22));
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                        throw null;
                    }
                } else {
                    // With no text and no pending attachment, the click is ignored and the button
                    // stays enabled.
                    return;
                }
            case 5:
                PostDetailActivity postDetailActivity2 = (PostDetailActivity) obj;
                EditText editText2 = postDetailActivity2.input;
                if (editText2 != null) {
                    editText2.requestFocus();
                    // The instanceof check also covers a null service, in which case focus and
                    // expansion still happen without the keyboard.
                    Object systemService = postDetailActivity2.getSystemService("input_method");
                    InputMethodManager inputMethodManager = null;
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    }
                    if (inputMethodManager != null) {
                        EditText editText3 = postDetailActivity2.input;
                        if (editText3 != null) {
                            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                            inputMethodManager.showSoftInput(editText3, 1);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                    }
                    postDetailActivity2.expandComposer();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("input");
                throw null;
            default:
                ((PostDetailActivity) obj).expandComposer();
                return;
        }
    }
}
