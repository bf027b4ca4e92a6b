/*
 * Handles three kinds of clicks chosen by kind, each set by its own constructor. Kind 0 sends a
 * poll vote through the adapter's poll repository. Kind 1 restores a notification into the
 * fragment's list at a clamped position. Kind 2 posts a join setting for a page with the checkbox
 * state. The two object slots are cast back per kind, so each must hold what that kind's
 * constructor stored.
 */
package app.core;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

import me.velrator.friendstime.NotificationsFragment;

import okhttp3.FormBody;
import app.ui.ActivityHolder;

public final class ClickActionListener2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;
    public final int itemId;

    /**
     * Kind 0: itemId is the poll id and index the option id.
     */
    public ClickActionListener2(int i, int i2, FallViewHolder fallViewHolder, ChatAdapter chatAdapter) {
        this.kind = 0;
        this.first = chatAdapter;
        this.second = fallViewHolder;
        this.itemId = i;
        this.index = i2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        switch (this.kind) {
            case 0:
                int i2 = this.itemId;
                // Votes only when both the poll id and the option id are positive and a poll
                // repository exists; otherwise the click does nothing.
                if (i2 <= 0 || (i = this.index) <= 0) {
                    break;
                } else {
                    ChatAdapter chatAdapter = (ChatAdapter) this.first;
                    PollApi pollApi = chatAdapter.pollRepository;
                    if (pollApi != null) {
                        PlaybackCallbacks playbackCallbacks = new PlaybackCallbacks(i2, 2, (FallViewHolder) this.second, chatAdapter);
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("poll_id", String.valueOf(i2));
                        // Posts poll_id and option_id as a form with the repository's token; the
                        // reply goes through ApiResponseParser to PlaybackCallbacks, which holds
                        // the view holder and adapter.
                        RequestUtils.enqueueRequest(RequestUtils.buildRequest("https://app.example/ajax/api_chat_poll.php?action=vote", pollApi.token, "POST", DrawableFactory.buildOptionBody(i, builder, "option_id")), new ApiResponseParser(playbackCallbacks, pollApi, 7));
                        break;
                    }
                }
                break;
            case 1:
                int i3 = this.itemId;
                final NotificationsFragment notificationsFragment = (NotificationsFragment) this.first;
                // The id is dropped from hiddenIds first, even when the list is null and nothing
                // gets reinserted.
                notificationsFragment.hiddenIds.remove(i3);
                ArrayList<AppNotification> arrayList = notificationsFragment.notifications;
                final AppNotification appNotification = (AppNotification) this.second;
                if (arrayList == null) {
                    break;
                } else if (!arrayList.isEmpty()) {
                    AppNotification appNotification2 = null;
                    // Scans the whole list for an entry with the same id; if one is found the item
                    // is not added again, so it never appears twice.
                    for (AppNotification appNotification3 : arrayList) {
                        if (appNotification3.id == i3) {
                            appNotification2 = appNotification3;
                        }
                    }
                    if (appNotification2 == null) {
                        // coerceInt clamps the remembered index into 0..size: index 7 in a list of
                        // 3 inserts at 3, the end, and a negative index inserts at the front.
                        arrayList.add(AppUtils6.coerceInt(this.index, 0, arrayList.size()), appNotification);
                        notificationsFragment.refreshList();
                        break;
                    }
                } else {
                    arrayList.add(AppUtils6.coerceInt(this.index, 0, arrayList.size()), appNotification);
                    notificationsFragment.refreshList();
                    break;
                }
                break;
            default:
                final ActivityHolder activityHolder = (ActivityHolder) this.first;
                // Loading is shown before the request; ForwardAction, built with index, handles
                // the reply.
                activityHolder.callback.setLoading(true);
                OrgApiClient orgApiClient = activityHolder.apiClient;
                boolean zIsChecked = ((CheckBox) this.second).isChecked();
                ForwardAction forwardAction = new ForwardAction(activityHolder, this.index, 0);
                orgApiClient.getClass();
                // Sends action join_set with the page id and on set to 1 or 0 from the checkbox
                // state at click time.
                orgApiClient.postOrg(new Pair2[]{new Pair2("action", "join_set"), new Pair2("page_id", String.valueOf(this.itemId)), new Pair2("on", zIsChecked ? "1" : "0")}, forwardAction);
                break;
        }
    }

    /**
     * Kind 1: itemId is the notification id and index the list slot it is restored to.
     */
    public ClickActionListener2(NotificationsFragment notificationsFragment, int i, int i2, AppNotification item) {
        this.kind = 1;
        this.first = notificationsFragment;
        this.itemId = i;
        this.index = i2;
        this.second = item;
    }

    /**
     * Kind 2: itemId is the page id sent with the request.
     */
    public ClickActionListener2(ActivityHolder activityHolder, int i, CheckBox checkBox, int i2) {
        this.kind = 2;
        this.first = activityHolder;
        this.itemId = i;
        this.second = checkBox;
        this.index = i2;
    }
}
