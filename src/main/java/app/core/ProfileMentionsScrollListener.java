/*
 * Scroll listener that asks ProfileMentionsActivity for more mentions as the user scrolls down
 * near the end of the list.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.ProfileMentionsActivity;

public final class ProfileMentionsScrollListener
   extends RecyclerView.OnScrollListener {
  public final ProfileMentionsActivity activity;

  public ProfileMentionsScrollListener(ProfileMentionsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onScrolled(RecyclerView view, int dx, int dy) {
    view.getClass();
    // Scrolls with dy <= 0 never load, and layout managers other than LinearLayoutManager are
    // ignored.
    if (dy > 0) {
      RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
      LinearLayoutManager manager = null;
      if (layoutManager instanceof LinearLayoutManager) {
        manager = (LinearLayoutManager) layoutManager;
      }

      // Load more once the last visible item is within three of the end
      if (manager != null && manager.findLastVisibleItemPosition() >= this.activity.getMentions().size() - 3) {
        // With 20 mentions, reaching position 17 triggers the load, and every further downward
        // scroll event triggers it again.
        this.activity.loadMentions(false);
      }
    }
  }
}
