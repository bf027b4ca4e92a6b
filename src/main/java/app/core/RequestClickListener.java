package app.core;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

/**
 * The accept (kind 0) and decline (any other kind) buttons of an incoming friend request on the
 * profile header (ProfileHeaderAdapter): both buttons are disabled while the request runs; on the
 * handler's thread a success reloads the profile, a failure shows a message and enables them
 * again.
 */
public final class RequestClickListener implements View.OnClickListener {
    public final int requestId;
    public final ProfileHeaderAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final FriendsApiClient client;
    public final Handler handler;
    public final int kind;

    public RequestClickListener(int requestId, ProfileHeaderAdapter adapter, RecyclerView.ViewHolder holder, FriendsApiClient client,
                                Handler handler, int kind) {
        this.requestId = requestId;
        this.adapter = adapter;
        this.holder = holder;
        this.client = client;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HighlightViewHolder header = (HighlightViewHolder) this.holder;
        header.getFriendButton().setEnabled(false);
        header.getSecondaryButton().setEnabled(false);
        ValueTransform done = result -> {
            this.handler.post(() -> onResult(header, Boolean.TRUE.equals(result)));
            return UnitValue.INSTANCE;
        };
        if (this.kind == 0) {
            this.client.acceptRequest(this.requestId, done);
        } else {
            this.client.rejectRequest(this.requestId, done);
        }
    }

    private void onResult(HighlightViewHolder header, boolean ok) {
        ProfileHeaderAdapter adapter = this.adapter;
        if (adapter.activity.isFinishing() || adapter.activity.isDestroyed()) {
            return;
        }
        if (ok) {
            adapter.activity.refreshProfile();
        } else {
            MessageBanner.showError(adapter.activity, adapter.activity.getString(R.string.friend_requests_action_failed));
            header.getFriendButton().setEnabled(true);
            header.getSecondaryButton().setEnabled(true);
        }
    }
}
