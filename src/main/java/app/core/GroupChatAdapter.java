/*
 * Feeds a RecyclerView with group chat messages, with an optional extra button row at position 0.
 * addMessages merges incoming messages without duplicate ids, sorts them, caps the list at 600 and
 * updates the activity's paging fields when it trims. Because hasHeader shifts every message down
 * by one row, all position lookups go through messageAt. onCreateViewHolder builds the header
 * button or a row from createRowLayout, and onBindViewHolder finds that row's views by tag and
 * fills them, grouping consecutive messages from one sender.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiAvatarView;
import app.ui.FtUtils;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;

public final class GroupChatAdapter extends RecyclerView.Adapter {
    public final GroupPlainChatActivity activity;
    /**
     * Messages only, kept sorted after each merge. The header row is never stored here.
     */
    public final ArrayList items = new ArrayList();
    /**
     * When true, row 0 is the button and message rows start at 1.
     */
    public boolean hasHeader;
    public final int viewTypeMine;
    public final int viewTypeOther;
    /**
     * Stable id reported for the header row. Message rows report their message id.
     */
    public final long headerItemId;

    public GroupChatAdapter(GroupPlainChatActivity activity) {
        this.activity = activity;
        this.viewTypeMine = 1;
        this.viewTypeOther = 2;
        this.headerItemId = Long.MIN_VALUE;
    }

    public final void addMessages(List items, Boolean reset) {
        GroupPlainChatActivity groupPlainChatActivity = this.activity;
        ArrayList arrayList = this.items;
        // The set starts with every current id, so a message is skipped whether it repeats an
        // existing one or an earlier one in the same batch.
        HashSet hashSet = new HashSet(items.size() + arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            hashSet.add(Long.valueOf(((ChatMessage2) it.next()).id));
        }
        boolean z = false;
        Iterator it2 = items.iterator();
        while (it2.hasNext()) {
            ChatMessage2 chatMessage2 = (ChatMessage2) it2.next();
            if (hashSet.add(Long.valueOf(chatMessage2.id))) {
                arrayList.add(chatMessage2);
                z = true;
            }
        }
        // Sorting is skipped when nothing new was added or only one message exists.
        if (z && arrayList.size() > 1) {
            CollectionsKt.sortWith(arrayList, new SortComparator3(4));
        }
        // A non-null reset sets the header flag and skips trimming entirely. For example, reset
        // TRUE with 700 messages keeps all 700 and shows the header.
        if (reset != null) {
            this.hasHeader = reset.booleanValue();
        } else if (arrayList.size() > 600) {
            // Keep at most 600 messages by dropping the oldest ones.
            int size = arrayList.size() - 600;
            for (int i = 0; i < size; i++) {
                arrayList.remove(0);
            }
            // After trimming, the activity's paging state points at the new first message so the
            // dropped ones can be loaded again. For example, 650 messages lose the first 50, and
            // oldestMessageId becomes the id of what was message 51.
            groupPlainChatActivity.hasMore = true;
            groupPlainChatActivity.oldestMessageId = ((ChatMessage2) arrayList.get(0)).id;
            this.hasHeader = true;
        }
        // The whole list is rebound because rows can be inserted anywhere by the sort and removed
        // from the front.
        notifyDataSetChanged();
    }

    public final ChatMessage2 messageAt(int position) {
        Object obj;
        if (this.hasHeader) {
            // With the header, adapter position 1 maps to item 0. Callers must handle position 0
            // themselves before calling this.
            obj = this.items.get(position - 1);
        } else {
            obj = this.items.get(position);
        }
        return (ChatMessage2) obj;
    }

    @Override
    public final int getItemCount() {
        // For example, 10 messages with the header give 11 rows.
        return this.items.size() + (this.hasHeader ? 1 : 0);
    }

    @Override
    public final long getItemId(int position) {
        if (this.hasHeader && position == 0) {
            return this.headerItemId;
        }
        return messageAt(position).id;
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.hasHeader && position == 0) {
            // View type 0 is the header. Message rows use 1 for own messages and 2 for others, and
            // onCreateViewHolder relies on the same values.
            return 0;
        }
        return messageAt(position).isOwn ? this.viewTypeMine : this.viewTypeOther;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String str;
        RecyclerView.ViewHolder holder2 = holder;
        if (!(holder2 instanceof InviteViewHolder)) {
            FlaggedViewHolder flaggedViewHolder = (FlaggedViewHolder) holder2;
            // Name and avatar are filled only when selected is false. Rows built with isMine true
            // have no name or avatar view.
            boolean selected = flaggedViewHolder.selected;
            ChatMessage2 messageAt = messageAt(position);
            String str2 = messageAt.avatar;
            String str3 = messageAt.text;
            String name = messageAt.name;
            Context context = flaggedViewHolder.itemView.getContext();
            int i = position - 1;
            // A previous message exists only if i is at or after the first message row. With the
            // header, position 1 gives i = 0, which is below 1, so the first message always shows
            // its sender.
            ChatMessage2 messageAt2 = i >= (this.hasHeader ? 1 : 0) ? messageAt(i) : null;
            // Consecutive messages from the same sender hide the repeated name and avatar.
            boolean z = messageAt2 != null && messageAt2.senderId == messageAt.senderId;
            TextView textView = (TextView) flaggedViewHolder.itemView.findViewWithTag("text");
            if (textView != null) {
                textView.setText(str3);
            }
            String sentAt = messageAt.sentAt;
            GroupPlainChatActivity activity = this.activity;
            Long parseTimestamp = DialogFactory.parseTimestamp(sentAt);
            if (parseTimestamp != null) {
                long longValue = parseTimestamp.longValue();
                try {
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(longValue);
                    // Fields 1 and 6 are YEAR and DAY_OF_YEAR. A message from today shows only the
                    // local time format. Other days use a short date and time, where 3 is SHORT.
                    // An unparseable timestamp or a formatting error leaves the time empty.
                    boolean z2 = calendar.get(1) == calendar2.get(1) && calendar.get(6) == calendar2.get(6);
                    Date date = new Date(longValue);
                    if (z2) {
                        str = DateFormat.getTimeFormat(activity).format(date);
                    } else {
                        str = java.text.DateFormat.getDateTimeInstance(3, 3).format(date);
                    }
                } catch (Throwable unused) {
                    str = "";
                }
            } else {
                str = "";
            }
            TextView textView2 = (TextView) flaggedViewHolder.itemView.findViewWithTag("time");
            if (textView2 != null) {
                textView2.setText(str);
            }
            if (!selected) {
                TextView textView3 = (TextView) flaggedViewHolder.itemView.findViewWithTag("name");
                if (textView3 != null) {
                    textView3.setText(name);
                    // 8 is GONE and 0 is VISIBLE.
                    textView3.setVisibility(z ? 8 : 0);
                }
                FtuiAvatarView avatarView = (FtuiAvatarView) flaggedViewHolder.itemView.findViewWithTag("av");
                if (avatarView != null) {
                    // 4 is INVISIBLE, which keeps the avatar's space so grouped bubbles stay
                    // aligned with the first one.
                    avatarView.setVisibility(z ? 4 : 0);
                    avatarView.setInitials(name);
                    // The image is cleared explicitly so a recycled row never keeps a previous
                    // sender's picture.
                    if (z || str2 == null || StringsKt.isBlank(str2)) {
                        ImageView imageView = avatarView.getImageView();
                        imageView.setImageDrawable(null);
                    } else {
                        AppUtils6.loadAvatar(avatarView.getImageView(), str2);
                    }
                }
            }
            // The child views are excluded from accessibility, so the row's description carries
            // name, time and text together.
            flaggedViewHolder.itemView.setContentDescription(context.getString(R.string.cd_chat_group_message, name, str, str3));
            flaggedViewHolder.itemView.setOnLongClickListener(new DispatchingLongClickListener(this.activity, messageAt, 9));
            return;
        }
        // For the header, the holder's itemView is the button itself. The button is disabled while
        // the activity is loading older messages.
        TextView inviteButton = (TextView) holder2.itemView;
        inviteButton.setEnabled(!this.activity.loadingOlder);
        inviteButton.setOnClickListener(new GroupChatClickListener(this.activity, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType != 0) {
            return new FlaggedViewHolder(createRowLayout(context, viewType == this.viewTypeMine), viewType == this.viewTypeMine);
        }
        String string = context.getString(R.string.group_chat_invite_friends);
        // Outlined MaterialButton style, full width and wrapped height.
        MaterialButton materialButton = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
        materialButton.setText(string);
        materialButton.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new InviteViewHolder(materialButton);
    }

    public static LinearLayout createRowLayout(Context context, boolean isMine) {
        LinearLayout createVerticalLayout = AppHelpers5.createLinearLayout(0, context);
        // 8388613 and 8388611 are Gravity.END and Gravity.START, so own rows sit at the end and
        // others at the start.
        createVerticalLayout.setGravity(isMine ? 8388613 : 8388611);
        createVerticalLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        createVerticalLayout.setPadding(0, FtUtils.dpToPxRounded(3, context), 0, FtUtils.dpToPxRounded(3, context));
        if (!isMine) {
            View avatarView = new FtuiAvatarView(context);
            // The tags "av", "name", "text" and "time" must match the findViewWithTag lookups in
            // onBindViewHolder. A mismatch returns null, and the null checks there then skip that
            // field without error.
            avatarView.setTag("av");
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. The focusable row speaks for its children.
            avatarView.setImportantForAccessibility(2);
            // The 32 dp avatar is aligned to the bottom of the row with an 8 dp gap before the
            // bubble. Only other people's rows get it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FtUtils.dpToPxRounded(32, context), FtUtils.dpToPxRounded(32, context));
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.setMarginEnd(FtUtils.dpToPxRounded(8, context));
            createVerticalLayout.addView(avatarView, layoutParams);
        }
        LinearLayout createVerticalLayout2 = FtUtils.createVerticalLayout(context);
        createVerticalLayout2.setGravity(isMine ? 8388613 : 8388611);
        if (!isMine) {
            TextView createStyledText = FtUtils.createStyledText(context, "", 2132017820);
            createStyledText.setTag("name");
            createStyledText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            createStyledText.setTypeface(createStyledText.getTypeface(), Typeface.BOLD);
            createStyledText.setMaxLines(1);
            createStyledText.setEllipsize(TextUtils.TruncateAt.END);
            createStyledText.setImportantForAccessibility(2);
            createVerticalLayout2.addView(createStyledText);
        }
        TextView createStyledText2 = FtUtils.createStyledText(context, "", 2132017819);
        createStyledText2.setTag("text");
        createStyledText2.setPadding(FtUtils.dpToPxRounded(12, context), FtUtils.dpToPxRounded(8, context), FtUtils.dpToPxRounded(12, context), FtUtils.dpToPxRounded(8, context));
        // Own bubbles use one brand color for both border and fill. Others get a bordered surface
        // fill.
        createStyledText2.setBackground(isMine ? FtUtils.createRoundedBackground(context, 16, ContextCompat.getColor(context, R.color.brand_secondary), ContextCompat.getColor(context, R.color.brand_secondary)) : FtUtils.createRoundedBackground(context, 16, ContextCompat.getColor(context, R.color.border_default), ContextCompat.getColor(context, R.color.surface_variant)));
        createStyledText2.setTextColor(isMine ? ContextCompat.getColor(context, R.color.on_brand_secondary) : ContextCompat.getColor(context, R.color.text_primary));
        createStyledText2.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = FtUtils.dpToPxRounded(2, context);
        createVerticalLayout2.addView(createStyledText2, layoutParams2);
        TextView createStyledText3 = FtUtils.createStyledText(context, "", 2132017820);
        createStyledText3.setTag("time");
        createStyledText3.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        createStyledText3.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.topMargin = FtUtils.dpToPxRounded(2, context);
        createVerticalLayout2.addView(createStyledText3, layoutParams3);
        // Message bubbles take at most three quarters of the screen width.
        int i = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
        createVerticalLayout.addView(createVerticalLayout2, new LinearLayout.LayoutParams(-2, -2));
        // The cap applies to the text bubble only. For example, a 1080 px wide screen gives 810
        // px.
        createStyledText2.setMaxWidth(i);
        createVerticalLayout.setFocusable(true);
        return createVerticalLayout;
    }
}
