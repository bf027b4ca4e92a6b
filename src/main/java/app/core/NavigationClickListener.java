/*
 * Opens the screen for a reposted original when it is clicked. Kind 0 starts PostDetailActivity
 * with the original's id as "post_id". Any other kind starts ProfileActivity with its userId as
 * "user_id". Both start from the feed adapter's context, and the kind is fixed at construction.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;

public final class NavigationClickListener implements View.OnClickListener {
  public final int kind;
  public final FeedAdapter adapter;
  public final RepostedOriginal item;

  public NavigationClickListener(FeedAdapter adapter, RepostedOriginal item, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        Context context = adapter.context;
        RepostedOriginal original = item;
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("post_id", original.id);
        context.startActivity(intent);
        break;
      }
      default: {
        Context context = adapter.context;
        RepostedOriginal original = item;
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user_id", original.userId);
        context.startActivity(intent);
      }
    }
  }
}
