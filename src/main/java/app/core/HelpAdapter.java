/*
 * Drives the help and support screen list from the activity's items, a list of ContentBase
 * subclasses. getItemViewType maps each item class to a view type id. onCreateViewHolder builds
 * the matching row: section header, inflated ticket or FAQ layout, a shimmer skeleton card, empty
 * state or notice. onBindViewHolder then fills the row from the item and attaches click handlers
 * for tickets and FAQ entries. Each row fades in the first time its position is reached, tracked
 * by lastAnimatedPosition across binds.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiSectionHeader;
import android.view.Gravity;

public final class HelpAdapter extends RecyclerView.Adapter {
    public final HelpSupportActivity activity;
    public final int cardViewType;
    public final int emptyViewType;
    public final int faqViewType;
    /**
     * Highest position animated so far. It starts at -1 so position 0 qualifies, and it is only
     * ever raised.
     */
    public int lastAnimatedPosition;
    public final int noticeViewType;
    public final int ticketViewType;

    public HelpAdapter(HelpSupportActivity helpSupportActivity) {
        this.activity = helpSupportActivity;
        // View type ids 1 to 5, with 0 used literally for section headers. onCreateViewHolder
        // compares against these fields, and any id it does not match, including faqViewType, gets
        // the FAQ layout.
        this.ticketViewType = 1;
        this.faqViewType = 2;
        this.cardViewType = 3;
        this.emptyViewType = 4;
        this.noticeViewType = 5;
        this.lastAnimatedPosition = -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Order of the instanceof checks decides the type. An item of any other class goes to
        // MultiTypeHandler.throwUnsupportedOperation, and the return of 0 is reached only if that
        // call returns.
        ContentBase contentBase = (ContentBase) this.activity.items.get(i);
        if (contentBase instanceof SectionHeaderItem2) {
            return 0;
        }
        if (contentBase instanceof TicketRow2) {
            return this.ticketViewType;
        }
        if (contentBase instanceof FaqRow) {
            return this.faqViewType;
        }
        if (contentBase instanceof NoOpDefault) {
            return this.cardViewType;
        }
        if (contentBase instanceof InfoCard) {
            return this.emptyViewType;
        }
        if (contentBase instanceof NoteItem2) {
            return this.noticeViewType;
        }
        MultiTypeHandler.throwUnsupportedOperation();
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
        HelpSupportActivity helpSupportActivity = this.activity;
        final ContentBase contentBase = (ContentBase) helpSupportActivity.items.get(i);
        final View view = viewHolder.itemView;
        view.getClass();
        // Density turns dp values into pixels for the chip below.
        final float density = helpSupportActivity.getResources().getDisplayMetrics().density;
        if (contentBase instanceof SectionHeaderItem2) {
            // The header and the other Ftui views are bound only if the row view really is that
            // class; otherwise the bind is silently skipped.
            FtuiSectionHeader ftuiSectionHeader = view instanceof FtuiSectionHeader ? (FtuiSectionHeader) view : null;
            if (ftuiSectionHeader != null) {
                ftuiSectionHeader.setTitle(((SectionHeaderItem2) contentBase).title);
            }
        } else {
            boolean isTicket = contentBase instanceof TicketRow2;
            if (isTicket) {
                final SupportTicket supportTicket = ((TicketRow2) contentBase).ticket;
                TextView textView = (TextView) view.findViewById(R.id.catIcon);
                String category = supportTicket.category;
                final int unreadCount = supportTicket.unreadCount;
                final int replyCount = supportTicket.replyCount;
                final String priority = supportTicket.priority;
                // Ticket rows show the category emoji from UiUtils and the subject, then a status
                // chip whose label and color come as a pair from UiUtils.statusChip.
                String strEmojiForCategory = UiUtils.emojiForCategory(category);
                textView.setText(strEmojiForCategory);
                ((TextView) view.findViewById(R.id.ticketSubject)).setText(supportTicket.subject);
                Context context = view.getContext();
                context.getClass();
                Pair2 pairStatusChip = UiUtils.statusChip(context, supportTicket);
                String chipLabel = (String) pairStatusChip.first;
                int chipColor = ((Number) pairStatusChip.second).intValue();
                TextView textView2 = (TextView) view.findViewById(R.id.statusChip);
                textView2.setText(chipLabel);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(chipColor);
                // A corner radius far larger than the chip's height gives fully rounded pill ends.
                gradientDrawable.setCornerRadius(999.0f * density);
                textView2.setBackground(gradientDrawable);
                // Padding is 10dp by 3dp, truncated to whole pixels. At density 2.625 that is 26
                // px horizontally (26.25) and 7 px vertically (7.875).
                int horizontalPadding = (int) (10.0f * density);
                int verticalPadding = (int) (3.0f * density);
                textView2.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                TextView textView3 = (TextView) view.findViewById(R.id.ticketMeta);
                final Context context2 = view.getContext();
                // Exactly one reply uses the single-entry string; every other count, including 0,
                // uses the count string.
                String string = replyCount == 1 ? context2.getString(R.string.ticket_entry_count_one) : context2.getString(R.string.ticket_entry_count_many, Integer.valueOf(replyCount));
                String string2 = string + " · " + supportTicket.timeAgo;
                // Only "high" and "urgent" priorities add a third part. For example, 3 replies,
                // timeAgo "2h" and priority "urgent" give count text · 2h · priority label.
                // priority must be non-null here, because equals is called on it.
                if (priority.equals("high") || priority.equals("urgent")) {
                    Context context3 = view.getContext();
                    context3.getClass();
                    string2 = string2 + " · " + UiUtils.priorityLabel(context3, priority);
                }
                textView3.setText(string2);
                TextView textView4 = (TextView) view.findViewById(R.id.newBadge);
                // The text switches to the count form only above one unread reply. Whether the
                // badge shows depends on hasNewAdminReply (0 is VISIBLE, 8 is GONE), not on
                // unreadCount.
                textView4.setText(unreadCount > 1 ? view.getContext().getString(R.string.new_replies_count, Integer.valueOf(unreadCount)) : view.getContext().getString(R.string.new_reply));
                textView4.setVisibility(supportTicket.hasNewAdminReply ? 0 : 8);
                // Tapping the row hands the activity and this ticket to the shared ClickListener.
                view.setOnClickListener(new ClickListener((Object) helpSupportActivity, (Object) supportTicket, 8));
            } else if (contentBase instanceof FaqRow) {
                TextView textView5 = (TextView) view.findViewById(R.id.faqQuestion);
                final TextView textView6 = (TextView) view.findViewById(R.id.faqAnswer);
                final TextView textView7 = (TextView) view.findViewById(R.id.faqArrow);
                FaqRow faqRow = (FaqRow) contentBase;
                final FaqEntry2 faqEntry2 = faqRow.entry;
                textView5.setText(faqEntry2.question);
                textView6.setText(faqEntry2.answer);
                // Visibility and arrow rotation follow the row's stored expanded flag. Each bind
                // therefore redraws the state the item holds, not what the recycled view last
                // showed.
                final boolean expanded = faqRow.expanded;
                textView6.setVisibility(expanded ? 0 : 8);
                // Alpha and translation are reset because a recycled view may still carry values
                // from an earlier expand or collapse animation.
                textView6.setAlpha(1.0f);
                textView6.setTranslationY(0.0f);
                textView7.setText("▼");
                textView7.setRotation(expanded ? 180.0f : 0.0f);
                Context context4 = view.getContext();
                // The state description tells accessibility services whether the entry can be
                // expanded or collapsed.
                ViewCompat.setStateDescription(view, context4.getString(expanded ? R.string.cd_expand_less : R.string.cd_expand_more));
                // The listener gets the row item, activity, answer, arrow and row view, so it can
                // toggle the entry and animate these views.
                view.setOnClickListener(new MultiClickListener2(faqRow, helpSupportActivity, textView6, textView7, view, 8));
            } else if (!(contentBase instanceof NoOpDefault)) {
                if (contentBase instanceof InfoCard) {
                    FtuiEmptyState ftuiEmptyState = view instanceof FtuiEmptyState ? (FtuiEmptyState) view : null;
                    if (ftuiEmptyState != null) {
                        InfoCard infoCard = (InfoCard) contentBase;
                        int iconRes = infoCard.iconRes;
                        ftuiEmptyState.setIconResource(iconRes);
                        // One specific icon switches the empty state to the WARN tone; every other
                        // icon uses NEUTRAL.
                        ftuiEmptyState.setTone(iconRes == R.drawable.ic_fttm_placeholder_1 ? Severity.WARN : Severity.NEUTRAL);
                        ftuiEmptyState.setTitle(infoCard.title);
                        ftuiEmptyState.setText(infoCard.message);
                        // The button text and its callback come straight from the card, so the
                        // empty state can offer an action.
                        ftuiEmptyState.setAction(infoCard.cta, infoCard.onCta);
                    }
                } else if (contentBase instanceof NoteItem2) {
                    FtuiNotice ftuiNotice = view instanceof FtuiNotice ? (FtuiNotice) view : null;
                    if (ftuiNotice != null) {
                        ftuiNotice.setText(((NoteItem2) contentBase).text);
                    }
                } else {
                    // An unknown item class returns before the animation step, so it never moves
                    // lastAnimatedPosition.
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
            }
        }
        // Animate each row only the first time it appears
        if ((contentBase instanceof NoOpDefault) || i <= this.lastAnimatedPosition) {
            return;
        }
        // Raising the mark means scrolling back over rows already shown does not replay the fade.
        // For example, after positions 0 to 5 the mark is 5, so rebinding 3 skips and binding 6
        // animates. Skeleton rows are excluded and never raise it.
        this.lastAnimatedPosition = i;
        SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
        MotionUtils.fadeInSlide(view, 1.0f);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = DrawableFactory.inflaterOf(viewGroup);
        HelpSupportActivity helpSupportActivity = this.activity;
        // Headers are created in code with full width and wrapped height instead of being
        // inflated.
        if (i == 0) {
            FtuiSectionHeader ftuiSectionHeader = new FtuiSectionHeader(helpSupportActivity);
            ftuiSectionHeader.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new SimpleViewHolder5(ftuiSectionHeader);
        }
        if (i == this.ticketViewType) {
            // Inflated with attachToRoot false, as RecyclerView adds the view itself.
            View viewInflate = inflater.inflate(R.layout.item_help_ticket, viewGroup, false);
            return new RowViewHolder6(viewInflate);
        }
        if (i == this.cardViewType) {
            // Skeleton card: a rounded surface with a 16dp radius, a 1dp border and 14dp padding.
            // It holds two rows of shimmer bars that stand in while real content is absent.
            LinearLayout linearLayout = new LinearLayout(helpSupportActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(helpSupportActivity, R.color.ftui_surface));
            gradientDrawable.setCornerRadius(16.0f * helpSupportActivity.getResources().getDisplayMetrics().density);
            gradientDrawable.setStroke(helpSupportActivity.dpToPx(1), ContextCompat.getColor(helpSupportActivity, R.color.ftui_border_default));
            linearLayout.setBackground(gradientDrawable);
            linearLayout.setPadding(helpSupportActivity.dpToPx(14), helpSupportActivity.dpToPx(14), helpSupportActivity.dpToPx(14), helpSupportActivity.dpToPx(14));
            LinearLayout linearLayout2 = new LinearLayout(helpSupportActivity);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            // First row: a 22dp square shimmer, then a 14dp-high bar with width 0 and weight 1, so
            // it fills whatever width remains after the 10dp margin.
            linearLayout2.addView(helpSupportActivity.createShimmerView(true), new LinearLayout.LayoutParams(helpSupportActivity.dpToPx(22), helpSupportActivity.dpToPx(22)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, helpSupportActivity.dpToPx(14), 1.0f);
            layoutParams.setMarginStart(helpSupportActivity.dpToPx(10));
            linearLayout2.addView(helpSupportActivity.createShimmerView(false), layoutParams);
            linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, -2));
            LinearLayout linearLayout3 = new LinearLayout(helpSupportActivity);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout3.addView(helpSupportActivity.createShimmerView(false), new LinearLayout.LayoutParams(helpSupportActivity.dpToPx(56), helpSupportActivity.dpToPx(12)));
            // Second row: bars of 56 by 12dp and 110 by 10dp, placed 10dp below the first row.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(helpSupportActivity.dpToPx(110), helpSupportActivity.dpToPx(10));
            layoutParams2.setMarginStart(helpSupportActivity.dpToPx(10));
            linearLayout3.addView(helpSupportActivity.createShimmerView(false), layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.topMargin = helpSupportActivity.dpToPx(10);
            linearLayout.addView(linearLayout3, layoutParams3);
            LinearLayout linearLayout4 = new LinearLayout(helpSupportActivity);
            linearLayout4.setOrientation(LinearLayout.VERTICAL);
            // Outer wrapper insets the card 14dp sideways and 5dp vertically. It carries the
            // RecyclerView layout params, so the card keeps its own margins.
            linearLayout4.setPadding(helpSupportActivity.dpToPx(14), helpSupportActivity.dpToPx(5), helpSupportActivity.dpToPx(14), helpSupportActivity.dpToPx(5));
            linearLayout4.addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
            linearLayout4.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new ChatViewHolder2(linearLayout4);
        }
        if (i == this.emptyViewType) {
            FtuiEmptyState ftuiEmptyState = new FtuiEmptyState(helpSupportActivity);
            ftuiEmptyState.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new PlaceholderViewHolder(ftuiEmptyState);
        }
        // Notices get fixed margins: 14dp on the sides, 4dp on top and 10dp below.
        if (i == this.noticeViewType) {
            FtuiNotice ftuiNotice = new FtuiNotice(helpSupportActivity);
            ftuiNotice.setTone(Severity.NEUTRAL);
            RecyclerView.LayoutParams layoutParams4 = new RecyclerView.LayoutParams(-1, -2);
            layoutParams4.leftMargin = helpSupportActivity.dpToPx(14);
            layoutParams4.rightMargin = helpSupportActivity.dpToPx(14);
            layoutParams4.topMargin = helpSupportActivity.dpToPx(4);
            layoutParams4.bottomMargin = helpSupportActivity.dpToPx(10);
            ftuiNotice.setLayoutParams(layoutParams4);
            return new PlaceholderViewHolder(ftuiNotice);
        }
        // Final fallback: the FAQ layout is used for faqViewType and for any id not matched above.
        View viewInflate2 = inflater.inflate(R.layout.item_help_faq, viewGroup, false);
        return new RowViewHolder7(viewInflate2);
    }
}
