/*
 * Static view helpers for the group member picker. They refill its filtered list, update the
 * selection label, and toggle between an empty-state message and the list.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import me.velrator.friendstime.R;

public abstract class ViewUpdater {
  /** Refills the list with members that have a positive id other than the own one, then sorts and refreshes. */
  public static final void updateFilteredList(ArrayList<FriendItem> filteredList, MemberPickerAdapter adapter, int selfUserId, Set<Integer> preselectedIds, List<FriendItem> allMembers) {
    // The target list is cleared first, so it ends up holding only the new result. For example,
    // ids 0, 5 and 9 with selfUserId 5 keep only 9 before sorting.
    filteredList.clear();
    ArrayList<FriendItem> filteredMembers = new ArrayList<>();
    for (FriendItem m : allMembers) {
      if (m.id > 0 && m.id != selfUserId) filteredMembers.add(m);
    }

    filteredList.addAll(CollectionUtils.filterList(filteredMembers, new SortComparator2(17, preselectedIds)));
    // A full refresh, since the whole list was replaced.
    adapter.notifyDataSetChanged();
  }

  public static final void updateSelectionLabel(LinkedHashSet<Integer> selectedIds, TextView selectionCount, Activity activity) {
    int count = selectedIds.size();
    if (count > 0) {
      // With 3 selected, the formatted count string receives 3 and the label is enabled at full
      // opacity. With none, it shows the select-one text, disabled at half opacity.
      selectionCount.setText(activity.getString(R.string.group_members_selection_count, new Object[]{Integer.valueOf(count)}));
    } else {
      selectionCount.setText(activity.getString(R.string.group_members_select_one));
    }

    selectionCount.setEnabled(count > 0);
    selectionCount.setAlpha(count > 0 ? 1.0f : 0.5f);
  }

  /** Shows the message instead of the list when one is given. */
  public static final void showEmptyState(TextView emptyView, RecyclerView recyclerView, String errorMessage) {
    // 0 is VISIBLE and 8 is GONE, so exactly one of the two views shows. An empty but non-null
    // message still hides the list and shows a blank empty view.
    emptyView.setVisibility(errorMessage != null ? 0 : 8);
    TextView textView2 = emptyView;

    String text = errorMessage;
    if (text == null) {
      text = "";
    }
    textView2.setText(text);
    RecyclerView view = recyclerView;

    int visibility = errorMessage != null ? 8 : 0;

    view.setVisibility(visibility);
  }
}
