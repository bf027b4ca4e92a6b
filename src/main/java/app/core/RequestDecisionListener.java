package app.core;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.RelationshipEditActivity;

/**
 * The accept and decline buttons of one received partner request row (TaskRunnable9 16). Kind 0
 * accepts, any other kind declines; the answer goes out through the activity's respond call,
 * which disables both buttons and removes the row once the server agrees.
 */
public final class RequestDecisionListener implements View.OnClickListener {
    public final RelationshipEditActivity activity;
    public final FriendRequest request;
    public final View row;
    public final MaterialButton acceptButton;
    public final MaterialButton declineButton;
    public final int kind;

    public RequestDecisionListener(RelationshipEditActivity activity, FriendRequest request, View row, MaterialButton acceptButton, MaterialButton declineButton, int kind) {
        this.activity = activity;
        this.request = request;
        this.row = row;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.activity.respondToRequest(new RelRequest(this.request.requestId), this.kind == 0, this.row, this.acceptButton, this.declineButton);
    }
}
