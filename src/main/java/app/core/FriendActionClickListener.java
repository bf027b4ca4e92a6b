/*
 * Click handler for the profile header rows, where one class covers four actions chosen by the
 * action field: sending a friend request, opening the bio editor, saving the edited bio, and
 * following or unfollowing. Each branch casts the holder to HighlightViewHolder and reads the
 * session token, activity and helpers from the adapter. The network branches disable their control
 * before the request and hand the holder and adapter to a callback object that handles the reply.
 */
package app.core;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

import okhttp3.FormBody;

public final class FriendActionClickListener implements View.OnClickListener {

    /**
     * Values 0, 1 and 2 have their own branches, and any other value runs the follow/unfollow
     * branch.
     */
    public final int action;
    public final RecyclerView.ViewHolder holder;
    public final UserProfile profile;
    public final ProfileHeaderAdapter adapter;

    /**
     * This constructor always selects action 1, which opens the bio editor.
     */
    public FriendActionClickListener(RecyclerView.ViewHolder holder, UserProfile friend, ProfileHeaderAdapter adapter) {
        this.action = 1;
        this.holder = holder;
        this.profile = friend;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        InputMethodManager imm = null;
        String empty = "";
        UserProfile item = this.profile;
        RecyclerView.ViewHolder holder = this.holder;
        ProfileHeaderAdapter adapter = this.adapter;

        switch (action) {

            case 0: {

                // Primary Button: Send Request
                String token = adapter.session.getToken();
                // A missing token becomes an empty string, so this branch still sends its request.
                // The save and follow branches instead send nothing without a token.
                String authToken = token != null ? token : empty;

                MaterialButton button = ((HighlightViewHolder) holder).getFriendButton();
                // The button is disabled and relabelled before the request goes out, so repeated
                // taps cannot queue more requests from this branch.
                button.setEnabled(false);

                String label = adapter.activity.getString(R.string.status_offering);
                adapter.setPrimaryButton(button, label, R.drawable.ic_heart);

                int userId = item.userId;
                // The callback gets the activity's handler, the adapter and the holder, so the
                // reply can be posted back to this row. ApiResponseParser(2, …) wraps it for
                // parsing.
                HandlerPoster callback = new HandlerPoster(adapter.activity.handler, adapter, holder, 0);

                // The POST form carries the friend's userId under the field target_user_id.
                HttpClient.enqueueRequest(
                        HttpClient.buildRequest(
                                "https://app.example/ajax/api_friends.php?action=add", authToken, "POST",
                                DrawableFactory.buildForm(userId, new FormBody.Builder(), "target_user_id")
                        ),
                        new ApiResponseParser(2, callback)
                );

                return;
            }

            case 1: {

                // Switch the bio row into edit mode
                HighlightViewHolder viewHolder =
                        (HighlightViewHolder) holder;

                View row = viewHolder.bioText;
                EditText input = viewHolder.commentInput;

                if (row != null) {
                    row.performHapticFeedback(
                            HapticFeedbackConstants.KEYBOARD_TAP
                    );
                }

                // The read-only bio is hidden and the input row is shown, so only one of the two
                // is visible while editing.
                row.setVisibility(View.GONE);
                viewHolder.commentInputRow.setVisibility(View.VISIBLE);

                String bio = item.bio;
                // A bio that StringChecks.isBlank flags is replaced by an empty string, so the
                // editor opens empty rather than with that value.
                if (StringChecks.isBlank(bio)) {
                    bio = empty;
                }

                input.setText(bio);
                // The cursor is placed after the last character. For a bio "Hi", the selection is
                // set to 2.
                input.setSelection(input.getText().length());
                input.requestFocus();

                // The counter is set once when the editor opens, e.g. "2 / 160" for "Hi".
                viewHolder.sendLabel.setText(
                        input.getText().length() + " / 160"
                );

                Object service =
                        adapter.activity.getSystemService(
                                android.content.Context.INPUT_METHOD_SERVICE
                        );

                // The instanceof test also rejects a null service, so the keyboard is only
                // requested when a real InputMethodManager is returned.
                if (service instanceof InputMethodManager) {
                    imm = (InputMethodManager) service;
                }

                if (imm != null) {
                    imm.showSoftInput(
                            input,
                            InputMethodManager.SHOW_IMPLICIT
                    );
                }

                return;
            }

            case 2: {

                // Save the edited bio
                HighlightViewHolder viewHolder =
                        (HighlightViewHolder) holder;

                String newBio =
                        DrawableFactory.textOf(viewHolder.commentInput);

                // Cancel is disabled before the save starts, so the edit cannot be abandoned while
                // the request is pending.
                viewHolder.cancelButton.setEnabled(false);

                String token = adapter.session.getToken();

                if (token != null) {

                    FriendsApi friendsApi = new FriendsApi(token);

                    // The stored firstname, lastname and location are sent unchanged alongside the
                    // new bio. BioUpdateCallback also receives newBio, so it can apply the text to
                    // the row.
                    friendsApi.updateProfile(
                            item.firstname,
                            item.lastname,
                            newBio,
                            item.location,
                            new BioUpdateCallback(holder, newBio, adapter, 1)
                    );
                }

                return;
            }

            default: {

                // Follow / unfollow
                String token = adapter.session.getToken();

                if (token != null) {

                    ((HighlightViewHolder) holder).toolbar.setEnabled(false);

                    FollowClient follow = new FollowClient(token);

                    // The activity's isFollowing flag picks the request. When already following,
                    // "unfollow" is sent with callback kind 0; otherwise "follow" is sent with
                    // kind 1.
                    if (adapter.activity.isFollowing) {
                        follow.sendAction(item.userId, new FollowResultCallback(0, holder, adapter, item), "unfollow");
                    } else {
                        follow.sendAction(item.userId, new FollowResultCallback(1, holder, adapter, item), "follow");
                    }
                }

                return;
            }
        }
    }

    /**
     * This constructor always selects action 2 (save bio). Its parameters run holder, adapter,
     * item, unlike the first constructor's holder, item, adapter.
     */
    public FriendActionClickListener(RecyclerView.ViewHolder holder, ProfileHeaderAdapter adapter, UserProfile item) {
        this.action = 2;
        this.holder = holder;
        this.adapter = adapter;
        this.profile = item;
    }

    /**
     * The action is given directly, e.g. 0 for a friend request, or 3 or more for follow/unfollow.
     */
    public FriendActionClickListener(int action, RecyclerView.ViewHolder holder, ProfileHeaderAdapter adapter, UserProfile item) {
        this.action = action;
        this.holder = holder;
        this.adapter = adapter;
        this.profile = item;
    }
}
