/*
 * Applies a feed load result to a HomeFragment's list and views. Mode 0 fills the list only when
 * the list is still empty and hasMore is false. Any other mode replaces the list with the result's
 * posts or, when there are none, shows the offline empty state. Both paths drop posts that
 * FeedFilter reports hidden for the post id, then notify the adapter, stop the shimmer and hide
 * the empty view.
 */
package app.core;

import android.text.format.DateUtils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import app.ui.HomeFragment;

/**
 * Runnable that updates the feed UI from load results.
 */
public final class FeedUpdateRunnable implements Runnable {
  public final HomeFragment fragment;
  public final FeedResult result;
  public final int mode;

  public FeedUpdateRunnable(HomeFragment homeFragment, FeedResult feedResult, int i) {
    mode = i;
    fragment = homeFragment;
    result = feedResult;
  }

  @Override
  public void run() {
    FeedMode feedMode = FeedMode.FEED;
    switch (mode) {
      case 0:
        {
          ArrayList arrayList = fragment.feedItems;
          // The update is skipped if the fragment is detached, has no view, already holds items or
          // has hasMore set, so a late result cannot add items on top of ones already shown.
          if (fragment.isAdded() && fragment.getView() != null && arrayList.isEmpty() && !fragment.hasMore) {
            Context context = fragment.getContext();
            List items = result.items;
            // Without a context the filter cannot run, so all items are added unfiltered.
            if (context != null) {
              // keep only items the filter does not hide
              ArrayList filtered = new ArrayList<>();
              Iterator iterator = items.iterator();
              while (iterator.hasNext()) {
                Object item = iterator.next();
                if (!FeedFilter.isHidden(context, String.valueOf(((PostItem) item).id))) {
                  filtered.add(item);
                }
              }
              items = filtered;
            }
            arrayList.addAll(items);
            RecyclerView.Adapter adapter = fragment.feedAdapter;
            // The adapter and recycler must already be set at this point; a null one raises the
            // uninitialized-property error instead of being skipped.
            if (adapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("adapter");
              throw null;
            }
            adapter.notifyDataSetChanged();
            fragment.toggleShimmer(false);
            fragment.setEmptyVisible(false, feedMode);
            RecyclerView recyclerView = fragment.recycler;
            if (recyclerView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("recycler");
              throw null;
            }
            recyclerView.scheduleLayoutAnimation();
          }
          break;
        }
      default:
        {
          ArrayList arrayList = fragment.feedItems;
          if (fragment.isAdded()) {
            View view = fragment.getView();
            if (view != null) {
              // A null result, or one with no posts, falls through to the offline empty state
              // below.
              if (result != null) {
                long oldestTimestamp = result.timestamp;
                List posts = result.items;
                if (!posts.isEmpty()) {
                  posts.size();
                  DateUtils.getRelativeTimeSpanString(oldestTimestamp);
                  // The old list is cleared only after posts are known to exist, so an empty reply
                  // keeps what was already shown.
                  arrayList.clear();
                  Context context = fragment.getContext();
                  if (context != null) {
                    // keep only items the filter does not hide
                    ArrayList filtered = new ArrayList<>();
                    Iterator iterator = posts.iterator();
                    while (iterator.hasNext()) {
                      Object item = iterator.next();
                      if (!FeedFilter.isHidden(context, String.valueOf(((PostItem) item).id))) {
                        filtered.add(item);
                      }
                    }
                    posts = filtered;
                  }
                  arrayList.addAll(posts);
                  RecyclerView.Adapter adapter = fragment.feedAdapter;
                  if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                  }
                  adapter.notifyDataSetChanged();
                  fragment.toggleShimmer(false);
                  fragment.setEmptyVisible(false, feedMode);
                  fragment.firstLoad = false;
                  // Both views are optional; a missing one is simply skipped. The text formats the
                  // result's timestamp as a relative span from DateUtils into feed_empty_sub2, for
                  // example a timestamp two hours old becomes a phrase such as two hours ago.
                  View imageView = view.findViewById(R.id.homeMoodImage);
                  TextView textView = (TextView) view.findViewById(R.id.homeMoodText);
                  if (textView != null) {
                    textView.setText(fragment.getString(R.string.feed_empty_sub2,
                        DateUtils.getRelativeTimeSpanString(oldestTimestamp)));
                  }
                  if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                  }
                  // Setting hasMore here is what makes a later mode 0 run skip its update.
                  fragment.hasMore = true;
                  // Returning here skips the offline fallback that follows.
                  return;
                }
              }
              // Reached with no result or no posts. The empty view shows in offline mode only if
              // the list is still empty.
              fragment.toggleShimmer(false);
              fragment.setEmptyVisible(arrayList.isEmpty(), FeedMode.OFFLINE);
            }
          }
          break;
        }
    }
  }
}
