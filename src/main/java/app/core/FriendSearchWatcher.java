package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.FriendItem;
import me.velrator.friendstime.ChatActivity;

/**
 * Search field of ChatActivity's member picker. On each change it shows, in displayed, the loaded
 * friends (active) whose display name, name or username contains the query, ignoring case and
 * surrounding blanks, without the user's own entry; a blank query shows all of them. When nothing
 * is left the no-match text takes the list's place.
 */
public final class FriendSearchWatcher implements TextWatcher {
    public final int selfId;
    public final TextView emptyText;
    public final RecyclerView recycler;
    public final MemberPickerAdapter3 adapter;
    public final ArrayList<FriendItem> active;
    public final ArrayList<FriendItem> displayed;
    public final ChatActivity activity;

    public FriendSearchWatcher(int selfId, TextView emptyText, RecyclerView recycler, MemberPickerAdapter3 adapter,
                               ArrayList<FriendItem> active, ArrayList<FriendItem> displayed, ChatActivity activity) {
        this.selfId = selfId;
        this.emptyText = emptyText;
        this.recycler = recycler;
        this.adapter = adapter;
        this.active = active;
        this.displayed = displayed;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.isActivityGone()) {
            return;
        }
        String query = s == null ? "" : s.toString().trim().toLowerCase(Locale.ROOT);
        List<FriendItem> matches;
        if (query.isEmpty()) {
            matches = active;
        } else {
            matches = new ArrayList<>();
            for (FriendItem item : active) {
                if (contains(item.displayName, query) || contains(item.name, query) || contains(item.username, query)) {
                    matches.add(item);
                }
            }
        }
        ChatActivity.refreshAdapterExcluding(displayed, adapter, selfId, matches);
        ChatActivity.showEmptyState(emptyText, recycler, displayed.isEmpty() ? activity.getString(2131952700) : null);
    }

    private static boolean contains(String field, String query) {
        return field != null && field.toLowerCase(Locale.ROOT).contains(query);
    }
}
