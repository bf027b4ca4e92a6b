/*
 * Renders the activity's chatMessages list as chat rows. Each row gets one spannable text with a
 * bold, coloured sender name, optional badges, a line break and the message body, plus an avatar
 * and a like counter capped at 99. A message from a blocked sender that is not highlighted and
 * whose id is absent from shownIds is drawn from a copy built with two activity strings. It also
 * gets a separate tap listener and no long-press. Row count and binding both read the same
 * activity list.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import ft.ClickListenerAdapter;
import app.core.ChatMessage;
import app.core.ChatMessageViewHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Chat list for the live stream player: sender name with badges on the top line,
 * message text below, plus avatar and like counter.
 */
public final class LiveChatAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {

    public final LiveStreamPlayerActivity activity;
    /**
     * Palette for non-highlighted names; colorIndex picks one entry modulo its length.
     */
    public final int[] messageColors = {
            ResourceUtils.resolveColor(2131099944),
            ResourceUtils.resolveColor(2131100032),
            ResourceUtils.resolveColor(2131099968)
    };
    /**
     * Read only in onBindViewHolder: once a message id is in this set, that message renders
     * normally.
     */
    public final HashSet<Integer> shownIds = new HashSet<>();

    public LiveChatAdapter(LiveStreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_chat_message, parent, false));
        return new ChatMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatMessageViewHolder holder, int position) {
        ChatMessage message = activity.chatMessages.get(position);
        // All three conditions must hold; a highlighted message is never replaced, even from a
        // blocked sender.
        boolean showPinnedOnce = message.blockedSender && !message.highlighted && !shownIds.contains(message.id);
        // Until it has been tapped once, such a message is shown with placeholder texts
        ChatMessage displayMessage = showPinnedOnce
                ? ChatMessage.copy(message,
                activity.getString(2131952475),
                activity.getString(2131952476))
                : message;

        int like = displayMessage.likeCount;
        SpannableStringBuilder headerText = new SpannableStringBuilder();
        // Always 0 for a fresh builder, so both spans cover exactly the name.
        int displayNameStart = headerText.length();
        headerText.append(displayMessage.displayName);
        headerText.setSpan(new StyleSpan(Typeface.BOLD),
                displayNameStart,
                headerText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The double modulo keeps the index in range for negative values: -1 % 3 is -1, plus 3 is
        // 2, and 2 % 3 is 2; for 4 it gives 1 either way.
        int nameColor = displayMessage.highlighted
                ? activity.getColor(2131100080)
                : messageColors[((displayMessage.colorIndex % messageColors.length) + messageColors.length)
                % messageColors.length];
        headerText.setSpan(new ForegroundColorSpan(nameColor),
                displayNameStart,
                headerText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A host gets only the host badge, even if isModerator is set; the secondary badge can
        // follow either one.
        if (Intrinsics.areEqual(displayMessage.role, "host")) {
            LiveStreamPlayerActivity.addBadge(
                    activity, headerText, 2131231326, activity.getColor(2131100035));
        } else if (displayMessage.isModerator) {
            LiveStreamPlayerActivity.addBadge(
                    activity, headerText, 2131231346, activity.getColor(2131099956));
        }
        if (displayMessage.isTopGifter) {
            LiveStreamPlayerActivity.addBadge(
                    activity, headerText, 2131231349, activity.getColor(2131099944));
        }

        // Badges appended above stay on the name line; the body starts after this break.
        headerText.append("\n");
        headerText.append(displayMessage.text);
        holder.messageText.setText(headerText);
        // Reset to the default image first so a recycled row never keeps the previous sender's
        // avatar when the URL is null or blank.
        holder.avatar.setImageResource(2131230850);

        String str = displayMessage.avatarUrl;
        if (str != null && !StringsKt.isBlank(str)) {
            app.core.ViewUtils.loadAvatar(holder.avatar, str);
        }

        // 150 likes shows "99"; zero or negative hides both views, with the background keeping its
        // space.
        if (like > 0) {
            holder.countBackground.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(like > 99 ? "99" : String.valueOf(like));
        } else {
            holder.countBackground.setVisibility(View.INVISIBLE);
            holder.countText.setVisibility(View.GONE);
        }

        // One listener instance serves both the avatar and the text.
        app.core.DispatchClickListener profileClick = new app.core.DispatchClickListener(displayMessage, activity, 14);
        holder.avatar.setOnClickListener(profileClick);
        holder.messageText.setOnClickListener(profileClick);

        holder.itemView.setOnLongClickListener(
                new app.core.DispatchingLongClickListener(displayMessage, activity, 21));

        // Runs after the normal listeners so these replace them. It passes the original message,
        // not the display copy.
        if (showPinnedOnce) {
            ClickListenerAdapter pinnedClick = new ClickListenerAdapter(this, message, holder, 25);
            holder.avatar.setOnClickListener(pinnedClick);
            holder.messageText.setOnClickListener(pinnedClick);
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Must match the list read by onBindViewHolder, or positions go out of range.
        return activity.chatMessages.size();
    }
}
