package app.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

/**
 * The answer (ok, message) to saving the bio from the profile header (FriendActionClickListener
 * kind 2, FriendsApi.updateProfile). On the profile's handler the cancel button is enabled again;
 * on success the editor row closes, the bio row shows the new text, the keyboard is hidden and the
 * profile reloads, otherwise the server's message (or a generic error) is shown and the editor
 * stays open.
 */
public final class BioUpdateCallback implements ResultCallback4 {
    public final RecyclerView.ViewHolder holder;
    public final String bio;
    public final ProfileHeaderAdapter adapter;
    public final int kind;

    public BioUpdateCallback(RecyclerView.ViewHolder holder, String bio, ProfileHeaderAdapter adapter, int kind) {
        this.holder = holder;
        this.bio = bio;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ok, Object message) {
        final boolean success = Boolean.TRUE.equals(ok);
        final String text = (String) message;
        final ProfileActivity activity = adapter.activity;
        activity.handler.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            HighlightViewHolder viewHolder = (HighlightViewHolder) holder;
            viewHolder.cancelButton.setEnabled(true);
            if (success) {
                viewHolder.bioText.setText(bio);
                viewHolder.commentInputRow.setVisibility(View.GONE);
                viewHolder.bioText.setVisibility(View.VISIBLE);
                Object service = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (service instanceof InputMethodManager) {
                    ((InputMethodManager) service).hideSoftInputFromWindow(viewHolder.commentInput.getWindowToken(), 0);
                }
                MessageBanner.showSuccess(activity, activity.getString(R.string.saved));
                activity.refreshProfile();
            } else {
                MessageBanner.showError(activity, text != null && !StringsKt.isBlank(text) ? text : activity.getString(R.string.error_generic));
            }
        });
        return UnitValue.INSTANCE;
    }
}
