/*
 * RecyclerView adapter that renders the host activity's chatMessages list as rich-text chat rows.
 * Each row has a header with the display name, an optional level badge and a check mark, followed
 * by the message text. Lines from blocked senders are replaced by a placeholder until their id is
 * tapped into notifiedIds. The adapter keeps no list of its own, so the activity must notify it
 * when chatMessages changes.
 */
package app.core;


import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashSet;
import java.util.Objects;
import kotlin.text.StringsKt;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

public final class LiveChatAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {
    public final LiveCameraActivity activity;
    /**
     * A blocked sender's line whose id is in this set (tapped once) is drawn as an ordinary message.
     */
    public final HashSet<Integer> notifiedIds = new HashSet<>();

    public LiveChatAdapter(LiveCameraActivity liveCameraActivity) {
        this.activity = liveCameraActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Count and items both come from the activity's list on each call.
        return this.activity.chatMessages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(ChatMessageViewHolder holder, int position) {
        ShapeableImageView avatarView = holder.avatar;
        TextView messageView = holder.messageText;
        LiveCameraActivity host = this.activity;
        ChatMessage msg = (ChatMessage) host.chatMessages.get(position);
        boolean showInvite = false;
        // The placeholder appears only for an unhighlighted line of a blocked sender whose id has not
        // been tapped.
        if (msg.blockedSender && !msg.highlighted) {
            // The id is boxed so it can be looked up in the Integer set.
            Integer value = msg.id;
            if (!this.notifiedIds.contains(value)) {
                showInvite = true;
            }
        }
        // A blocked sender's line is shown as a placeholder instead of the original text
        ChatMessage shown;
        if (showInvite) {
            String title = host.getString(2131952475);
            String subtitle = host.getString(2131952476);
            shown = ChatMessage.copy(msg, title, subtitle);
        } else {
            shown = msg;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The builder is new, so this start offset is 0.
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append(shown.displayName);
        // StyleSpan(1) is Typeface.BOLD. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so later appends do
        // not inherit the span.
        spannableStringBuilder.setSpan(new StyleSpan(1), length, spannableStringBuilder.length(), 33);
        // Highlighted senders get a different name color from ordinary ones.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(host.getColor(shown.highlighted ? 2131100081 : 2131100027)), length, spannableStringBuilder.length(), 33);
        int level = shown.level;
        if (level > 0) {
            // Level badge, colored by tier
            spannableStringBuilder.append(" ");
            int badgeStart = spannableStringBuilder.length();
            spannableStringBuilder.append(" Lv " + level + " ");
            int badgeEnd = spannableStringBuilder.length();
            // Level 1 gets the last color, levels 2, 3 and 4 each get their own, and 5 or higher
            // all share the first. For example, levels 5 and 9 show the same background.
            spannableStringBuilder.setSpan(new BackgroundColorSpan(level >= 5 ? -10496 : level == 4 ? -4144960 : level == 3 ? -3309774 : level == 2 ? -39271 : -14501681), badgeStart, badgeEnd, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(host.getColor(2131099926)), badgeStart, badgeEnd, 33);
            spannableStringBuilder.setSpan(new StyleSpan(1), badgeStart, badgeEnd, 33);
            // The badge is drawn at 78% of the text size.
            spannableStringBuilder.setSpan(new RelativeSizeSpan(0.78f), badgeStart, badgeEnd, 33);
        }
        if (shown.verified) {
            spannableStringBuilder.append(" ✓");
        }
        // The newline puts the message body on its own line under the header.
        spannableStringBuilder.append("\n").append(shown.text);
        messageView.setText(spannableStringBuilder);
        // The default image is set first so that a recycled row never keeps the previous sender's
        // avatar when this message has no usable URL.
        avatarView.setImageResource(2131230850);
        String avatarUrl = shown.avatarUrl;
        if (avatarUrl != null) {
            // A blank URL is treated like null and leaves the default image.
            String avatar = StringsKt.isBlank(avatarUrl) ^ true ? avatarUrl : null;
            if (avatar != null) {
                ViewUtils.loadAvatar(avatarView, avatar);
            }
        }
        // These listeners are set for every row and replaced below for placeholder rows.
        avatarView.setOnClickListener(new ClickListener(shown, host, 29));
        holder.itemView.setOnLongClickListener(new DispatchingLongClickListener(shown, host, 19));
        if (showInvite) {
            // The tap action receives the original message, not the placeholder copy. Long press is
            // removed for placeholder rows.
            ClickDispatcher5 action = new ClickDispatcher5(this, msg, holder, 1);
            avatarView.setOnClickListener(action);
            messageView.setOnClickListener(action);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // The row may have been a placeholder before recycling, so its text tap handler is cleared
        // here.
        messageView.setOnClickListener(null);
        messageView.setClickable(false);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = JsonFieldReader.inflaterFor(parent).inflate(R.layout.item_live_chat_message, parent, false);
        // Fails fast if inflation returned null.
        return new ChatMessageViewHolder(Objects.requireNonNull(inflate));
    }
}
