/*
 * Handles taps on a moment row in two ways, and the kind comes from which constructor was used
 * rather than from an argument. Kind 0 sends an appreciation for the row's user; kind 1 opens
 * either a chat or a profile.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.WiedersehenActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class MomentClickListener implements View.OnClickListener {
    public final int kind;
    public final WiedersehenItem item;
    public final WiedersehenActivity activity;

    /**
     * The argument order (activity, item) selects kind 0.
     */
    public MomentClickListener(WiedersehenActivity activity, WiedersehenItem item) {
        this.kind = 0;
        this.activity = activity;
        this.item = item;
    }

    /**
     * The argument order (item, activity) selects kind 1.
     */
    public MomentClickListener(WiedersehenItem item, WiedersehenActivity activity) {
        this.kind = 1;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        WiedersehenActivity activity = this.activity;
        WiedersehenItem item = this.item;
        switch (i) {
            case 0:
                v.getClass();
                ViewUtils.animatePress(v);
                int friendUserId = item.userId;
                SessionStore session = activity.session;
                // An uninitialized session throws instead of sending, and without a token nothing
                // is sent.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                } else {
                    String token = session.getAuthToken();
                    if (token != null) {
                        // The row refreshes and the request goes out only when dismissedIds.add
                        // reports a new entry; the refresh comes first so the row updates without
                        // waiting for the reply.
                        if (activity.dismissedIds.add(friendUserId)) {
                            activity.refreshItem(friendUserId);
                            // Posts friend_id as a form field with a Bearer Authorization header;
                            // the call is queued asynchronously, and its reply goes to
                            // ApiResponse2 with the user id and kind 19.
                            FormBody body = JsonFieldReader.intFormBody(friendUserId, new FormBody.Builder(), "friend_id");
                            Request request = JsonFieldReader.authorizedPostRequest("Bearer ", token,
                                    StringBuilders.parseUrl("https://app.example/ajax/api_friend_moments.php?action=send_appreciation"),
                                    "Authorization", body);
                            HttpClients.instance.getDefaultClient(activity).newCall(request).enqueue(new ApiResponse2(activity, friendUserId, 19));
                        }
                    }
                    return;
                }
            default:
                boolean friend = item.isFriend;
                int friendUserId2 = item.userId;
                // Friends open a chat and others open their profile; either way, an id of 0 or
                // below opens nothing.
                if (friend) {
                    int value = WiedersehenActivity.STABILITY;
                    if (friendUserId2 > 0) {
                        // A null picture is replaced, so the chat intent never carries null for
                        // profile_pic.
                        String safe = item.profilePic == null ? "" : item.profilePic;
                        Intent chatIntent = new Intent(activity, ChatActivity.class);
                        chatIntent.putExtra("user_id", friendUserId2);
                        chatIntent.putExtra("username", item.username);
                        chatIntent.putExtra("display_name", item.displayName);
                        chatIntent.putExtra("profile_pic", safe);
                        activity.startActivity(chatIntent);
                        return;
                    }
                } else if (friendUserId2 > 0) {
                    activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", friendUserId2));
                    return;
                }
                return;
        }
    }
}
