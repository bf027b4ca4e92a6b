package app.core;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import kotlin.text.StringsKt;

/**
 * The search field of the invite-friends sheet (FriendInviteHelper.showInviteDialog). Each change
 * bumps the version in {@code version}; an empty query shows the whole friend list again at once,
 * any other query is sent to api_friends.php?action=search 300 ms later, if no newer change came
 * meanwhile. The answer is applied by ReadingListCallback / ContactListUpdater, which drop it when
 * the version has moved on.
 */
public final class SearchWatcher implements TextWatcher {
    public final SerializableInt version;
    public final ArrayList allFriends;
    public final ArrayList shownFriends;
    public final String token;
    public final MemberPickerAdapter4 adapter;
    public final int ownUserId;
    public final Activity activity;
    public final LinearLayout emptyContainer;
    public final RecyclerView list;
    public final Handler handler;
    public final ResultHolder2 reloadHolder;

    public SearchWatcher(SerializableInt version, ArrayList allFriends, ArrayList shownFriends, String token,
            MemberPickerAdapter4 adapter, int ownUserId, Activity activity, LinearLayout emptyContainer,
            RecyclerView list, Handler handler, ResultHolder2 reloadHolder) {
        this.version = version;
        this.allFriends = allFriends;
        this.shownFriends = shownFriends;
        this.token = token;
        this.adapter = adapter;
        this.ownUserId = ownUserId;
        this.activity = activity;
        this.emptyContainer = emptyContainer;
        this.list = list;
        this.handler = handler;
        this.reloadHolder = reloadHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String query = s == null ? "" : StringsKt.trim(s.toString()).toString();
        final int current = ++version.value;
        handler.removeCallbacksAndMessages(this);
        if (query.isEmpty()) {
            // Back to the full list that was loaded when the sheet opened.
            FriendInviteHelper.resetListView(emptyContainer, list);
            FriendInviteHelper.filterFriends(shownFriends, adapter, ownUserId, allFriends);
            return;
        }
        handler.postAtTime(() -> {
            if (current != version.value || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            new FriendsApiClient(token).searchFriends(new ReadingListCallback(handler, current, version, shownFriends, query,
                    adapter, ownUserId, activity, reloadHolder, emptyContainer, list), query);
        }, this, android.os.SystemClock.uptimeMillis() + 300L);
    }
}
