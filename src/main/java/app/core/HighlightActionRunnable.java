/*
 * Both modes turn off loading and show an error overlay with a trash icon and a retry button. They
 * differ in the title and body texts and in the mode passed to the retry action: mode 0 retries
 * with mode 1, and any other mode retries with mode 0.
 */
package app.core;

import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.R;

/**
 * Shows an overlay card whose action runs a {@link HighlightLoadAction} for the same user and position.
 */
public final class HighlightActionRunnable implements Runnable {
  public final int mode;
  public final HighlightViewerActivity activity;
  public final String userId;
  public final int position;

  public HighlightActionRunnable(
      HighlightViewerActivity highlightViewerActivity, String stringLike, int n, int mode) {
    this.mode = mode;
    activity = highlightViewerActivity;
    userId = stringLike;
    position = n;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        // Loading is turned off before the overlay appears, so the card is not shown under a
        // loading state.
        activity.setLoading(false);
        HighlightViewerActivity.showOverlayCard(activity, R.drawable.ic_trash, activity.getString(R.string.highlight_load_error_title),
            activity.getString(R.string.highlight_load_error_body),
            activity.getString(R.string.btn_retry),
            new HighlightLoadAction(activity, userId, position, 1));
        return;
      default:
        activity.setLoading(false);
        // Title and body come from raw resource ids rather than named ones, so they differ from
        // mode 0's texts.
        HighlightViewerActivity.showOverlayCard(activity, R.drawable.ic_trash, activity.getString(2131956716),
            activity.getString(2131956714),
            activity.getString(R.string.btn_retry),
            new HighlightLoadAction(activity, userId, position, 0));
        return;
    }
  }
}
