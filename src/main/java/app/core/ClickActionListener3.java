/*
 * Handles a click in one of four ways chosen by kind, reading three untyped slots and a flag that
 * each branch casts to its own types. Kind 0 opens the video player from a hashtag screen, kind 1
 * upvotes a chat question, kind 2 builds the options menu for a feed post and hands it to the
 * adapter, and any other kind opens a post's video or photos from the detail screen. Which slot a
 * value lands in depends on the constructor, so slots and kind must agree or the casts in onClick
 * throw ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.VideoPlayerActivity;

import okhttp3.FormBody;
import app.ui.TaskRunner2;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener3 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;

    /**
     * General constructor: the caller picks kind and must put objects in the slots that branch
     * casts. For example, kind 0 expects a String in first and second and a HashtagDetailActivity
     * in third.
     */
    public ClickActionListener3(Object obj, Object obj2, boolean z, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
        this.third = obj3;
    }

    /**
     * Kind 1: the activity goes in first, the question in second, and the TextView that the upvote
     * callback receives in third.
     */
    public ClickActionListener3(boolean z, Activity activity, QuestionItem questionItem, TextView textView) {
        this.kind = 1;
        this.flag = z;
        this.first = activity;
        this.second = questionItem;
        this.third = textView;
    }

    /**
     * Kind 3, which onClick handles in its default branch: the URL goes in first and the activity
     * in second, the reverse of the parameter order.
     */
    public ClickActionListener3(boolean z, PostDetailActivity activity, String videoUrl, Post post) {
        this.kind = 3;
        this.flag = z;
        this.second = activity;
        this.first = videoUrl;
        this.third = post;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.third;
        Object obj2 = this.first;
        Object obj3 = this.second;
        boolean z = this.flag;
        switch (i) {
            case 0:
                String str = (String) obj2;
                String videoUrl = (String) obj3;
                HashtagDetailActivity hashtagDetailActivity = (HashtagDetailActivity) obj;
                // A non-null first slot overrides the second, so first a.mp4 with second b.mp4
                // plays a.mp4; when first is null the second is used.
                if (str != null) {
                    videoUrl = str;
                }
                // Nothing happens unless flag is set and the chosen URL is non-blank.
                if (z && videoUrl != null && !StringsKt.isBlank(videoUrl)) {
                    Intent intent = new Intent(hashtagDetailActivity, (Class<?>) VideoPlayerActivity.class);
                    intent.putExtra("video_url", videoUrl);
                    hashtagDetailActivity.startActivity(intent);
                }
                break;
            case 1:
                Activity activity = (Activity) obj2;
                QuestionItem questionItem = (QuestionItem) obj3;
                TextView textView = (TextView) obj;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                NoticeType noticeType = NoticeType.INFO;
                // With flag set, only the sending-failed banner is shown; a question the user
                // wrote only gets the self-upvote message; the vote path runs otherwise.
                if (z) {
                    String string = activity.getString(R.string.chat_qa_sending_failed);
                    string.getClass();
                    MessageBanner.showInternal(activity, string, noticeType, 2200L);
                } else if (questionItem.isSelf) {
                    ViewUtils.showStringMessage(activity, R.string.chat_qa_self_upvote, activity);
                } else {
                    Handler handler = LiveChatHelper.mainHandler;
                    activity.getClass();
                    boolean alreadyVoted = false;
                    // Any failure while loading the stored voted ids is swallowed and counts as
                    // not voted, so the upvote goes ahead.
                    try {
                        alreadyVoted = LiveChatHelper.loadVotedIds(activity).contains(String.valueOf(questionItem.id));
                    } catch (Throwable ignored) {
                    }
                    if (alreadyVoted) {
                        String string2 = activity.getString(R.string.chat_qa_already_upvoted);
                        string2.getClass();
                        MessageBanner.showInternal(activity, string2, noticeType, 2200L);
                    } else {
                        // The button is disabled before either path below starts, so further taps
                        // cannot send a second upvote while this one is pending.
                        view.setEnabled(false);
                        UpvoteCallback upvoteCallback = new UpvoteCallback(activity, textView, questionItem, view);
                        String token = LiveChatHelper.getToken(activity);
                        // With no token no request is made; instead, a TaskRunnable11 holding the
                        // callback and code 12 is posted to the main handler.
                        if (token == null) {
                            LiveChatHelper.mainHandler.post(new TaskRunnable11(upvoteCallback, activity, 12));
                        } else {
                            // The form carries the question id as question_id and goes to
                            // CHAT_API_URL plus ?action=question_upvote with the token;
                            // MultiTaskCallback, given the id and the upvote callback, receives
                            // the response.
                            FormBody body = DrawableFactory.formWithInt(questionItem.id, new FormBody.Builder(), "question_id");
                            LiveChatHelper.postForm(activity, CommonUtils.joinStrings(LiveChatHelper.CHAT_API_URL, "?action=question_upvote"), body, token, new MultiTaskCallback(activity, questionItem.id, upvoteCallback, 3));
                        }
                    }
                }
                break;
            case 2:
                PostItem post = (PostItem) obj2;
                FeedAdapter postAdapter = (FeedAdapter) obj3;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) obj;
                // Entries are added in display order. For an own post: copy link, then edit and
                // pin. For another's post: share, then a copy entry. After those come any extra
                // actions, copy text, download media, share external, the saved-state entry and
                // the collapse entry.
                ArrayList arrayList = new ArrayList();
                // isOwn decides which leading entries appear, and flag drops the edit,
                // pin and copy entries.
                boolean z2 = post.isOwn;
                String str2 = post.content;
                Context context = postAdapter.context;
                if (z2) {
                    String string3 = context.getString(R.string.posts_copy_link);
                    string3.getClass();
                    // The copy-link entry is the only one built with true as the last Envelope
                    // argument.
                    arrayList.add(new Envelope(R.drawable.ic_link, new ItemAction(postAdapter, post, viewHolder), string3, true));
                    if (!z) {
                        String string4 = context.getString(R.string.posts_edit_caption);
                        string4.getClass();
                        ActionRunnable3 actionRunnable3 = new ActionRunnable3(postAdapter, post, 2);
                        Envelope menuEntry = new Envelope(R.drawable.ic_edit_post, actionRunnable3, string4, false);
                        arrayList.add(menuEntry);
                        String string5 = context.getString(R.string.posts_pin_post);
                        string5.getClass();
                        ActionRunnable3 actionRunnable32 = new ActionRunnable3(postAdapter, post, 3);
                        Envelope menuEntry2 = new Envelope(R.drawable.ic_pin, actionRunnable32, string5, false);
                        arrayList.add(menuEntry2);
                    }
                } else {
                    String string6 = context.getString(R.string.posts_share);
                    string6.getClass();
                    ActionRunnable3 actionRunnable33 = new ActionRunnable3(postAdapter, post, 4);
                    Envelope menuEntry3 = new Envelope(R.drawable.ic_share, actionRunnable33, string6, false);
                    arrayList.add(menuEntry3);
                    if (!z) {
                        String string7 = context.getString(2131956139);
                        string7.getClass();
                        ItemAction copyAction = new ItemAction(postAdapter, viewHolder, post, 2);
                        Envelope menuEntry4 = new Envelope(R.drawable.ic_content_copy, copyAction, string7, false);
                        arrayList.add(menuEntry4);
                    }
                }
                ValueTransform extraActions = postAdapter.extraActions;
                if (extraActions != null) {
                    // The result of extraActions is cast to a list of NamedEntry; each entry gets
                    // the report icon and its own label.
                    for (NamedEntry entry : (List<NamedEntry>) extraActions.invoke(post)) {
                        entry.getClass();
                        String str3 = entry.label;
                        // Each entry runs its own action.
                        Action entryAction = entry.value;
                        Envelope menuEntry5 = new Envelope(R.drawable.ic_report, entryAction, str3, false);
                        arrayList.add(menuEntry5);
                    }
                }
                String string8 = context.getString(R.string.posts_copy_text);
                string8.getClass();
                ItemAction copyTextAction = new ItemAction(postAdapter, viewHolder, post, 3);
                Envelope menuEntry6 = new Envelope(R.drawable.ic_copy, copyTextAction, string8, false);
                arrayList.add(menuEntry6);
                String string9 = context.getString(R.string.posts_download_media);
                string9.getClass();
                ItemAction downloadAction = new ItemAction(postAdapter, viewHolder, post, 4);
                Envelope menuEntry7 = new Envelope(R.drawable.ic_save_alt, downloadAction, string9, false);
                arrayList.add(menuEntry7);
                String string10 = context.getString(R.string.posts_share_external);
                string10.getClass();
                ActionRunnable3 actionRunnable34 = new ActionRunnable3(postAdapter, post, 5);
                Envelope menuEntry8 = new Envelope(R.drawable.ic_share_external, actionRunnable34, string10, false);
                arrayList.add(menuEntry8);
                // The read-aloud entry (MainHandler) needs an Activity context and non-blank
                // content. Whether the post is being read picks the label and icon.
                Activity activity2 = context instanceof Activity ? (Activity) context : null;
                if (activity2 != null && !StringUtils.isBlank(str2)) {
                    String str4 = post.postType;
                    // The key passed to isSaved and later to handlePost is built from the post id
                    // and post type with a colon separator, so both calls refer to the same key.
                    String bookmarkKey = AppHelpers2.concatWithInt(post.postId, str4, ":");
                    boolean saved = MainHandler.isSaved(activity2, bookmarkKey);
                    int i2 = saved ? 2131960559 : 2131960557;
                    int i3 = saved ? R.drawable.ic_copy : R.drawable.ic_bookmark_border;
                    String string11 = context.getString(i2);
                    string11.getClass();
                    // Starts reading the post aloud, or stops when it is the one being read.
                    Action bookmarkAction = () -> {
                        MainHandler.handlePost(activity2, bookmarkKey, post.content);
                        return UnitValue.INSTANCE;
                    };
                    Envelope menuEntry9 = new Envelope(i3, bookmarkAction, string11, false);
                    arrayList.add(menuEntry9);
                }
                // The collapse entry appears only for content longer than 300 characters: 301
                // characters shows it, exactly 300 does not.
                if (str2.length() > 300) {
                    String string12 = context.getString(R.string.posts_collapse);
                    string12.getClass();
                    ActionRunnable3 actionRunnable35 = new ActionRunnable3(postAdapter, post, 1);
                    Envelope menuEntry10 = new Envelope(R.drawable.ic_expand_less, actionRunnable35, string12, false);
                    arrayList.add(menuEntry10);
                }
                // The clicked view anchors the menu, which is titled with the
                // posts_options_for_at_signed string; the view must be non-null.
                view.getClass();
                String string13 = context.getString(R.string.posts_options_for_at_signed);
                string13.getClass();
                postAdapter.showPostMenu(view, string13, arrayList);
                break;
            default:
                PostDetailActivity postDetailActivity = (PostDetailActivity) obj3;
                String str5 = (String) obj2;
                Post post2 = (Post) obj;
                // With flag set the video player opens, using first as the URL and falling back to
                // the post's videoUrl when first is null.
                if (z) {
                    Intent intent2 = new Intent(postDetailActivity, (Class<?>) VideoPlayerActivity.class);
                    if (str5 == null) {
                        str5 = post2.videoUrl;
                    }
                    intent2.putExtra("video_url", str5);
                    postDetailActivity.startActivity(intent2);
                } else {
                    int photoViewerStability = PhotoViewerActivity.STABILITY;
                    List images = post2.images;
                    String str6 = post2.imageUrl;
                    // A null or blank imageUrl is passed on as null.
                    String str7 = (str6 == null || StringsKt.isBlank(str6)) ? null : str6;
                    int postId = post2.postId;
                    int postDetailStability = PostDetailActivity.STABILITY;
                    // The last argument is true only outside preview mode and only for posts whose
                    // type is user_post; when the helper returns no intent, nothing is started.
                    Intent photoViewerIntent = AppHelpers3.buildPhotoViewerIntent(postDetailActivity, images, str7, postId, 0, !postDetailActivity.isPreviewMode() && Intrinsics.areEqual(post2.postType, "user_post"));
                    if (photoViewerIntent != null) {
                        postDetailActivity.startActivity(photoViewerIntent);
                    }
                }
                break;
        }
    }
}
