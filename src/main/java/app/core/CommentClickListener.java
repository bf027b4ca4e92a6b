/*
 * Handles the two clicks of a comments section. Mode 0 fetches the next page of comments. Any
 * other mode submits the trimmed input, optionally with a pending GIF and a reply parent. Both
 * paths choose an endpoint from the store's targetType and call sendRequest, passing a callback
 * that wraps a section-bound handler. The debouncer's refreshing flag and the disabled send button
 * keep a second tap from sending while they stay set.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import kotlin.text.StringsKt;

public final class CommentClickListener implements View.OnClickListener {

    /**
     * A value of 0 loads more comments; any other value submits a new comment.
     */
    public final int mode;
    public final CommentsSection owner;

    public CommentClickListener(CommentsSection owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CommentsSection commentsSection = this.owner;
        switch (mode) {
            case 0: {
                PageMerger pageMerger = commentsSection.debouncer;
                // Loads only when more pages exist and no load is in flight. Setting refreshing
                // here makes repeated taps do nothing while the flag stays set.
                if (pageMerger.hasMore && !pageMerger.refreshing) {
                    pageMerger.refreshing = true;
                    commentsSection.loadMoreLabel.setAlpha(0.5f);
                    CommentParser commentRepository = commentsSection.store;
                    // The offset is the count already merged, so the next page starts after those
                    // comments; for example, with 100 loaded the request asks from offset 100.
                    int offset = pageMerger.totalCount;
                    MessageCallback messageCallback = new MessageCallback(commentsSection, 1);
                    int targetId = commentRepository.targetId;
                    String baseUrl = commentRepository.baseUrl;
                    DispatchCallback dispatchCallback = new DispatchCallback(messageCallback, commentRepository, 9);
                    String targetType = commentRepository.targetType;
                    // Each hash case is confirmed with equals. A mismatch or an unknown type sends
                    // nothing and calls messageCallback with null.
                    switch (targetType.hashCode()) {
                        case 3433103:
                            if (targetType.equals("page")) {
                                // Page posts send a form body with limit 100. Events (limit 300)
                                // and groups (limit 200) put every parameter in the query string
                                // and pass a null body.
                                commentRepository.sendRequest(CommonUtils.joinStrings(baseUrl, "/ajax/api_page_post_actions.php"), CommentParser.buildFormBody(new Pair2("action", "comments"), new Pair2("page_post_id", String.valueOf(targetId)), new Pair2("limit", "100"), new Pair2("offset", String.valueOf(offset))), dispatchCallback);
                                break;
                            }
                            messageCallback.invoke(null);
                            break;
                        case 96891546:
                            if (targetType.equals("event")) {
                                commentRepository.sendRequest(baseUrl + "/ajax/api_event_comments.php?action=load_comments&event_id=" + targetId + "&offset=" + offset + "&limit=300", null, dispatchCallback);
                                break;
                            }
                            messageCallback.invoke(null);
                            break;
                        case 98629247:
                            if (targetType.equals("group")) {
                                commentRepository.sendRequest(baseUrl + "/ajax/api_group_post_mobile.php?action=list_comments&post_id=" + targetId + "&offset=" + offset + "&limit=200", null, dispatchCallback);
                                break;
                            }
                            messageCallback.invoke(null);
                            break;
                        default:
                            messageCallback.invoke(null);
                            break;
                    }
                }
                break;
            }
            default: {
                MentionPicker mentionPicker = commentsSection.mentionWatcher;
                Editable text = commentsSection.inputField.getText();
                String raw;
                String content;
                // A null Editable is treated the same as an empty input, so content is never null
                // past this point.
                if (text != null && (raw = text.toString()) != null) {
                    content = StringsKt.trim(raw).toString();
                } else {
                    content = null;
                }
                if (content == null) {
                    content = "";
                }
                MediaPreviewCard mediaPreviewCard = (MediaPreviewCard) mentionPicker.popup;
                // Nothing is sent while the preview card is expanded.
                if (!mediaPreviewCard.expanded) {
                    String gifUrl = (String) mediaPreviewCard.pendingUri;
                    // A comment needs non-empty trimmed text or a non-blank pending GIF URL. For
                    // example, input of only spaces with no GIF sends nothing.
                    if (content.length() != 0 || (gifUrl != null && !StringsKt.isBlank(gifUrl))) {
                        // Disabled before the request, so taps cannot queue duplicate submissions
                        // while the button stays off.
                        commentsSection.sendButton.setEnabled(false);
                        CommentParser commentRepository = commentsSection.store;
                        int replyTo = mentionPicker.count;
                        FeedPostAction feedPostAction = new FeedPostAction(commentsSection, 2);
                        int targetId = commentRepository.targetId;
                        String baseUrl = commentRepository.baseUrl;
                        KeyCallback callback = new KeyCallback(feedPostAction, content, commentRepository, 3);
                        // Top-level comments are sent without a parent id
                        String parentId = replyTo > 0 ? String.valueOf(replyTo) : null;
                        String targetType = commentRepository.targetType;
                        // Any targetType other than blog, page or group, including one whose hash
                        // matches but whose string differs, posts to the event comment endpoint.
                        switch (targetType.hashCode()) {
                            case 3026850:
                                if (targetType.equals("blog")) {
                                    // The blog form carries post_id, content and parent_id only;
                                    // unlike the other targets, it has no gif_url field.
                                    commentRepository.sendRequest(CommonUtils.joinStrings(baseUrl, "/ajax/api_blog.php?action=comment_add"), CommentParser.buildFormBody(new Pair2("post_id", String.valueOf(targetId)), new Pair2("content", content), new Pair2("parent_id", parentId)), callback);
                                } else {
                                    commentRepository.sendRequest(CommonUtils.joinStrings(baseUrl, "/ajax/api_event_comments.php"), CommentParser.buildFormBody(new Pair2("action", "submit_comment"), new Pair2("event_id", String.valueOf(targetId)), new Pair2("content", content), new Pair2("parent_id", parentId), new Pair2("gif_url", gifUrl)), callback);
                                }
                                break;
                            case 3433103:
                                if (targetType.equals("page")) {
                                    commentRepository.sendRequest(CommonUtils.joinStrings(baseUrl, "/ajax/api_page_post_actions.php"), CommentParser.buildFormBody(new Pair2("action", "comment"), new Pair2("page_post_id", String.valueOf(targetId)), new Pair2("content", content), new Pair2("parent_id", parentId), new Pair2("gif_url", gifUrl)), callback);
                                } else {
                                    commentRepository.sendRequest(CommonUtils.joinStrings(baseUrl, "/ajax/api_event_comments.php"), CommentParser.buildFormBody(new Pair2("action", "submit_comment"), new Pair2("event_id", String.valueOf(targetId)), new Pair2("content", content), new Pair2("parent_id", parentId), new Pair2("gif_url", gifUrl)), callback);
                                }
                                break;
                            case 98629247:
                                if (targetType.equals("group")) {
                                    commentRepository.sendRequest(CommonUtils.joinStrings(baseUrl, "/ajax/api_group_post_mobile.php?action=comment"), CommentParser.buildFormBody(new Pair2("post_id", String.valueOf(targetId)), new Pair2("content", content), new Pair2("parent_id", parentId), new Pair2("gif_url", gifUrl)), callback);
                                } else {
                                    commentRepository.sendRequest(CommonUtils.joinStrings(baseUrl, "/ajax/api_event_comments.php"), CommentParser.buildFormBody(new Pair2("action", "submit_comment"), new Pair2("event_id", String.valueOf(targetId)), new Pair2("content", content), new Pair2("parent_id", parentId), new Pair2("gif_url", gifUrl)), callback);
                                }
                                break;
                            default:
                                commentRepository.sendRequest(CommonUtils.joinStrings(baseUrl, "/ajax/api_event_comments.php"), CommentParser.buildFormBody(new Pair2("action", "submit_comment"), new Pair2("event_id", String.valueOf(targetId)), new Pair2("content", content), new Pair2("parent_id", parentId), new Pair2("gif_url", gifUrl)), callback);
                                break;
                        }
                    }
                }
                break;
            }
        }
    }
}
