/*
 * Opens the view-once viewer for a tapped chat message. It takes the row holder, the message and
 * the adapter from the listener's fields, and registers a callback for when the message has been
 * viewed. It then starts ViewOnceE2EEViewerActivity with the message id and type.
 */
package app.core;

import ft.FallListOwner;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import me.velrator.friendstime.AccountBlockedActivity;
import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminFirmenUebersichtActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminMailQueueActivity;
import me.velrator.friendstime.AdminSysCheckActivity;
import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.VideoPlayerActivity;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;
import me.velrator.ftui.FtuiPill;
import okhttp3.FormBody;
import org.json.JSONObject;
import app.ui.Checks;
import app.ui.ClickFeedback;
import app.ui.FriendItem;
import app.ui.ShareRowHolder;

/**
 * Case 17 of ActionClickListener4.onClick(), moved out unchanged (this. replaced by self.). It was
 * written for another version of its screen (MessageViewHolder, ids exist nowhere); nothing in the tree creates
 * that kind. Left out of the build.
 */
final class ActionClickListener4Kind17 {
    /**
     * Only a static entry point is offered; the private constructor prevents instances.
     */
    private ActionClickListener4Kind17() {
    }

    /**
     * self must carry a MessageViewHolder in target, a ChatMessage3 in payload and a ChatAdapter
     * in extra; any other type fails the casts with ClassCastException.
     */
    static void run(ActionClickListener4 self, View view) {
                MessageViewHolder holder = (MessageViewHolder) self.target;
                ChatMessage3 message = (ChatMessage3) self.payload;
                ChatAdapter adapter = (ChatAdapter) self.extra;
                ConcurrentHashMap.KeySetView viewedIds = ViewedIds.ids;
                Context context = holder.itemView.getContext();
                int messageId = message.id;
                String kind = message.messageType;
                // Built with the holder and the adapter; it is installed only when the viewer is
                // actually started below.
                ActionCallback onViewed = new ActionCallback(holder, adapter, 24);
                // An id of zero or below starts nothing and leaves ViewedIds.onViewed as it was.
                if (messageId > 0) {
                    // onViewed is a single static slot, so a later tap replaces the callback
                    // registered by an earlier one.
                    ViewedIds.onViewed = onViewed;
                    // The message type travels as the "kind" extra next to "message_id".
                    Intent intent = AppHelpers2.createIntent(context, ViewOnceE2EEViewerActivity.class, "message_id", messageId)
                            .putExtra("kind", kind);
                    // An activity context starts the viewer in its own task without extra flags.
                    if (!(context instanceof Activity)) {
                        // FLAG_ACTIVITY_NEW_TASK when started outside an activity
                        intent.addFlags(268435456);
                    }
                    context.startActivity(intent);
                }
                return;
    }
}
