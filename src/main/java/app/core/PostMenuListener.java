package app.core;

import app.ui.FtUtils;

import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;

/**
 * The post menu rows of a page's feed (ClickDispatcher5 7): the owner row (kind 0) removes the
 * post after a confirm dialog (PageDetailActivity.feedClient, api_feed.php?action=delete) and
 * reloads the page; the visitor row (kind 1) opens the report dialog for the post
 * (ReportHelper, api_reports.php). A user post is addressed by its linked post id, a page post
 * by its own id.
 */
public final class PostMenuListener implements Action {
    public final int kind;
    public final PageDetailActivity activity;
    public final PageFeedItem item;

    /** Owner row: delete the post. */
    public PostMenuListener(PageDetailActivity activity, PageFeedItem item) {
        this.kind = 0;
        this.activity = activity;
        this.item = item;
    }

    /** Visitor row (kind 1): report the post. */
    public PostMenuListener(PageFeedItem item, PageDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    private int targetId() {
        return this.item.isUserPost() ? this.item.userPostId : this.item.postId;
    }

    @Override
    public final Object invoke() {
        PageDetailActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        if (this.kind == 0) {
            FtUtils.showOptionsDialog(activity, activity.getString(R.string.delete_post_warning_title),
                    activity.getString(R.string.delete_post_warning_desc), activity.getString(R.string.delete),
                    activity.getString(R.string.cancel), null, true, true, null, (Action) this::deletePost, 0);
        } else {
            ReportHelper.showReportDialog(targetId(), activity, this.item.isUserPost() ? "post" : "page_post",
                    activity.getString(R.string.report_post), null);
        }
        return UnitValue.INSTANCE;
    }

    private Object deletePost() {
        PageDetailActivity activity = this.activity;
        activity.feedClient.deletePost(targetId(), result -> {
            boolean deleted = Boolean.TRUE.equals(result);
            // The answer arrives on OkHttp's thread; the page is reloaded on the main thread.
            activity.runOnUiThread(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (deleted) {
                    activity.loadFirstPage();
                } else {
                    MessageBanner.showError(activity, activity.getString(R.string.error_generic));
                }
            });
            return UnitValue.INSTANCE;
        });
        return UnitValue.INSTANCE;
    }
}
