/*
 * RecyclerView adapter that binds a list of chat messages into item_claude_chat rows.
 * onBindViewHolder chooses alignment, bubble background and text colours from the sender, hides an
 * empty title, and reformats the creation time from the yyyy-MM-dd HH:mm:ss form into a short
 * hour-then-day form. It also shows either accept and reject buttons or a status label. Each bind
 * creates a ProposalClickListener for the buttons and passes it this adapter. The message list is
 * held by reference, so code that changes it must notify the adapter itself.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import android.view.Gravity;

public final class ChatMessageAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, stored as passed in rather than copied; getItemCount and binding both read it
     * directly.
     */
    public final List<ClaudeMessage> items;
    /**
     * Output pattern: hour and minute, then day and month, each followed by a dot.
     */
    public final SimpleDateFormat displayFormat;
    /**
     * Input pattern for createdAt, with a fixed locale so parsing does not depend on the device
     * default.
     */
    public final SimpleDateFormat parseFormat;
    /**
     * Held for code outside binding; onBindViewHolder itself never calls either callback.
     */
    public final ResultCallback2 primaryCallback;
    public final ResultCallback2 secondaryCallback;

    public ChatMessageAdapter(ArrayList messages, ResultCallback2 primary, ResultCallback2 secondary) {
        this.items = messages;
        this.primaryCallback = primary;
        this.secondaryCallback = secondary;
        this.displayFormat = new SimpleDateFormat("HH:mm dd.MM.", Locale.GERMAN);
        this.parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (false) because RecyclerView attaches the row itself; the
        // parent is still passed so the root's layout params resolve against it.
        View view = DrawableFactory.inflaterFrom(parent).inflate(R.layout.item_claude_chat, parent, false);
        return new ClaudeChatViewHolder(Objects.requireNonNull(view));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClaudeChatViewHolder chatHolder = (ClaudeChatViewHolder) holder;
        LinearLayout row = chatHolder.row;
        TextView titleView = chatHolder.titleText;
        TextView contentView = chatHolder.contentText;
        View bubble = chatHolder.bubble;
        TextView senderView = chatHolder.senderLabel;
        TextView timeView = chatHolder.timeText;
        TextView priorityView = chatHolder.priorityText;
        View actionBar = chatHolder.actionBar;
        TextView statusView = chatHolder.statusText;
        // Every bind sets each view it touches, because holders are recycled and would otherwise
        // keep the previous message's colours, visibility and listeners.
        ClaudeMessage claudeMessage = this.items.get(position);
        Context context = chatHolder.itemView.getContext();
        ViewGroup.LayoutParams layoutParams = bubble.getLayoutParams();
        // This cast assumes the bubble sits inside a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        String sender = claudeMessage.sender;
        String status = claudeMessage.status;
        int priority = claudeMessage.priority;
        String title = claudeMessage.title;
        // sender must be non-null, or equals throws. There are three branches: "admin" aligns to
        // the end with a drawable resource, the second literal aligns to the start with a gradient
        // built in code, and any other value is centred.
        if (sender.equals("admin")) {
            row.setGravity(Gravity.END);
            bubble.setBackgroundResource(2131230863);
            senderView.setText(context.getString(2131956529));
            int color = ContextCompat.getColor(context, 2131099819);
            contentView.setTextColor(color);
            titleView.setTextColor(ContextCompat.getColor(context, 2131099819));
            senderView.setTextColor(ContextCompat.getColor(context, 2131100105));
            timeView.setTextColor(ContextCompat.getColor(context, 2131100104));
            priorityView.setTextColor(ContextCompat.getColor(context, 2131100081));
        } else if (sender.equals("claude")) {
            row.setGravity(Gravity.START);
            int color2 = ContextCompat.getColor(context, 2131099692);
            int color3 = ContextCompat.getColor(context, 2131099719);
            // Sizes are given in dp and multiplied by display density, so a 16 dp radius at
            // density 2.0 becomes 32 px.
            GradientDrawable background = DrawableFactory.newGradient(0);
            background.setCornerRadius(context.getResources().getDisplayMetrics().density * 16.0f);
            background.setColor(color2);
            // Adding 0.5 before truncating rounds the 1 dp stroke to whole pixels: at density
            // 2.625 this gives 3.125, which is cast to 3 px.
            background.setStroke((int) ((1.0f * context.getResources().getDisplayMetrics().density) + 0.5f), color3);
            float large = 16.0f * context.getResources().getDisplayMetrics().density;
            float small = 4.0f * context.getResources().getDisplayMetrics().density;
            // Rounded corners except a smaller bottom-left corner
            background.setCornerRadii(new float[]{large, large, large, large, large, large, small, small});
            bubble.setBackground(background);
            senderView.setText("🤖 Claude");
            contentView.setTextColor(ContextCompat.getColor(context, 2131099697));
            titleView.setTextColor(ContextCompat.getColor(context, 2131099697));
            senderView.setTextColor(ContextCompat.getColor(context, 2131099698));
            timeView.setTextColor(ContextCompat.getColor(context, 2131099698));
            priorityView.setTextColor(ContextCompat.getColor(context, 2131099696));
        } else {
            // Fallback for any other sender value, including an empty one: centred, with 12 dp
            // corners and one uniform radius.
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            int color4 = ContextCompat.getColor(context, 2131099690);
            int color5 = ContextCompat.getColor(context, 2131099719);
            GradientDrawable background2 = DrawableFactory.newGradient(0);
            background2.setCornerRadius(context.getResources().getDisplayMetrics().density * 12.0f);
            background2.setColor(color4);
            background2.setStroke((int) ((context.getResources().getDisplayMetrics().density * 1.0f) + 0.5f), color5);
            bubble.setBackground(background2);
            senderView.setText("⚙️ system");
            contentView.setTextColor(ContextCompat.getColor(context, 2131099699));
            titleView.setTextColor(ContextCompat.getColor(context, 2131099697));
            senderView.setTextColor(ContextCompat.getColor(context, 2131099698));
            timeView.setTextColor(ContextCompat.getColor(context, 2131099698));
            priorityView.setTextColor(ContextCompat.getColor(context, 2131099696));
        }
        // Weight 0 gives the bubble no share of the row's spare space, so the row's gravity
        // decides where it sits.
        params.weight = 0.0f;
        bubble.setLayoutParams(params);
        // A null or whitespace-only title collapses the view with GONE rather than INVISIBLE, so
        // it takes no space.
        if (title == null || StringsKt.isBlank(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        contentView.setText(claudeMessage.content);
        String createdAt = claudeMessage.createdAt;
        String timeStamp = "";
        // A blank createdAt skips parsing and leaves the time label empty.
        if (!StringUtils.isBlank(createdAt)) {
            // Falls back to the raw value when it cannot be parsed
            timeStamp = createdAt;
            try {
                // parse needs only a leading match of the pattern, so trailing text such as
                // fractional seconds is ignored; a value that does not match throws
                // ParseException, which the catch absorbs.
                Date date = this.parseFormat.parse(createdAt);
                if (date != null) {
                    timeStamp = this.displayFormat.format(date);
                }
            } catch (Exception ignored) {
            }
        }
        timeView.setText(timeStamp);
        // Priority 1 picks one label and any other value up to 2, including 0 or negatives, picks
        // the other; 3 and above hide the label.
        if (priority <= 2) {
            priorityView.setVisibility(View.VISIBLE);
            priorityView.setText(context.getString(priority == 1 ? 2131956527 : 2131956528));
        } else {
            priorityView.setVisibility(View.GONE);
        }
        // Only a proposal in status "new" from the second sender gets buttons; returning here
        // skips the status switch, with the status label hidden. messageType and status must be
        // non-null.
        if (claudeMessage.sender.equals("claude") && claudeMessage.messageType.equals("proposal") && status.equals("new")) {
            actionBar.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            // Indexes 0 and 1 tell the listener which button was pressed. Listeners are replaced
            // on every bind, so a recycled row never acts on an older message.
            chatHolder.acceptButton.setOnClickListener(new ProposalClickListener(this, claudeMessage, 0));
            chatHolder.rejectButton.setOnClickListener(new ProposalClickListener(this, claudeMessage, 1));
            return;
        }
        actionBar.setVisibility(View.GONE);
        // This is the string-switch form: the hash picks a case, and equals guards against a
        // different string that shares that hash.
        switch (status.hashCode()) {
            case -804109473:
                if (status.equals("confirmed")) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(context.getString(2131956530));
                    statusView.setTextColor(ContextCompat.getColor(context, 2131099806));
                    break;
                }
                statusView.setVisibility(View.GONE);
                break;
            case -608496514:
                if (status.equals("rejected")) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(context.getString(2131956532));
                    statusView.setTextColor(ContextCompat.getColor(context, 2131099696));
                    break;
                }
                statusView.setVisibility(View.GONE);
                break;
            case 3089282:
                if (status.equals("done")) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(context.getString(2131956531));
                    statusView.setTextColor(ContextCompat.getColor(context, 2131099806));
                    break;
                }
                statusView.setVisibility(View.GONE);
                break;
            // Any other status, such as "new" on a message that is not a proposal, shows no label.
            default:
                statusView.setVisibility(View.GONE);
                break;
        }
    }
}
