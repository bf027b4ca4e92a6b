/*
 * Marks a chat message's reaction as animated and redraws its row. The message id goes into the
 * adapter's reactionAnimated collection. The row holder's current position then decides between
 * refreshing that one item and refreshing the whole list.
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
 * Case 20 of ActionClickListener4.onClick(), moved out unchanged (this. replaced by self.). It was
 * written for another version of its screen (ProductRowHolder, reactionAnimated exist nowhere); nothing in the tree creates
 * that kind. Left out of the build.
 */
final class ActionClickListener4Kind20 {
    /**
     * Only a static entry point is offered; the private constructor prevents instances.
     */
    private ActionClickListener4Kind20() {
    }

    /**
     * self must carry the ChatAdapter in target, the ChatMessage3 in payload and a
     * ProductRowHolder in extra; other types fail the casts.
     */
    static void run(ActionClickListener4 self, View view) {
                ChatAdapter adapter = (ChatAdapter) self.target;
                ChatMessage3 message = (ChatMessage3) self.payload;
                ProductRowHolder rowHolder = (ProductRowHolder) self.extra;
                // The id is recorded before notifying, so the rebind that follows already finds
                // it.
                adapter.reactionAnimated.add(message.id);
                // getBindingAdapterPosition gives the row's position in this adapter, or -1
                // (RecyclerView.NO_POSITION) when the holder is not bound or a layout is pending.
                int pos = rowHolder.getBindingAdapterPosition();
                // Position 4, for example, refreshes only row 4; -1 falls back to
                // notifyDataSetChanged, which redraws every row because the exact one cannot be
                // found.
                if (pos != -1) {
                    adapter.notifyItemChanged(pos);
                } else {
                    adapter.notifyDataSetChanged();
                }
                return;
    }
}
