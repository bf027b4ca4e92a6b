/*
 * RecyclerView adapter that shows the host activity's items list as ticket cards.
 * onCreateViewHolder builds each card in code from the activity's PageScaffold. Each card has a
 * row with a title/subtitle column and a badge/meta column, then a fixed hint line, and its views
 * are tagged "ti", "su", "ch" and "me". onBindViewHolder fills a card from a TicketRow, colours
 * the status chip, attaches a click listener and plays a one-time entry animation. The adapter
 * reads the activity's items and ui fields directly, so ui must be set before the first holder is
 * created.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.R;
import android.view.Gravity;

public final class TicketsAdapter extends RecyclerView.Adapter {
    public final AdminTicketsActivity activity;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind, and it only ever grows.
     */
    public int lastAnimatedPosition;

    public TicketsAdapter(AdminTicketsActivity activity) {
        this.lastAnimatedPosition = -1;
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The count comes straight from the activity's list and no copy is kept, so changes to
        // items need a RecyclerView notify call to appear.
        return this.activity.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder25 holder = (ItemViewHolder25) viewHolder;
        TextView textView = holder.chip;
        AdminTicketsActivity adminTicketsActivity = this.activity;
        TicketRow ticketRow = (TicketRow) adminTicketsActivity.items.get(i);
        holder.ti.setText(ticketRow.subject);
        TextView subtitleView = holder.su;
        String subtitle = ticketRow.subtitle;
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(StringUtils.isBlank(subtitle) ? 8 : 0);
        holder.me.setText(ticketRow.meta);
        String status = ticketRow.status;
        textView.setText(AdminTicketsActivity.statusLabel(status));
        Drawable background = textView.getBackground();
        GradientDrawable gradientDrawable = null;
        // The colour is changed only when the chip background is a GradientDrawable; any other
        // background keeps its colour.
        if (background instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) background;
        }
        if (gradientDrawable != null) {
            int color;
            // Statuses share colours in pairs: closed and resolved share one, in_progress and
            // answered share another, and open has its own. Any other status gets the colour the
            // badge is created with in onCreateViewHolder. A null status throws
            // NullPointerException in this string switch.
            switch (status) {
                case "closed":
                    color = -15887224;
                    break;
                case "in_progress":
                    color = -14694184;
                    break;
                case "answered":
                    color = -14694184;
                    break;
                case "resolved":
                    color = -15887224;
                    break;
                case "open":
                    color = -1671680;
                    break;
                default:
                    color = -10193781;
                    break;
            }
            gradientDrawable.setColor(color);
        }
        // A new listener is attached on each bind, so a recycled holder acts on the row now bound
        // to it.
        holder.root.setOnClickListener(new ActionClickListener4(holder, adminTicketsActivity, ticketRow, 8));
        // Animate each row only the first time it is shown.
        if (i > this.lastAnimatedPosition) {
            // E.g. binding positions 0 to 4 leaves this at 4; a later bind of position 2 skips the
            // animation, while position 5 animates.
            this.lastAnimatedPosition = i;
            View view = holder.itemView;
            view.getClass();
            SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
            MotionUtils.fadeInSlide(view, 1.0f);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        AdminTicketsActivity adminTicketsActivity = this.activity;
        PageScaffold pageScaffold = adminTicketsActivity.ui;
        if (pageScaffold != null) {
            LinearLayout card = pageScaffold.createCard();
            LinearLayout row = new LinearLayout(adminTicketsActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout textColumn = new LinearLayout(adminTicketsActivity);
            textColumn.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 lets the text column take the width the side column leaves.
            textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            TextView titleText = new TextView(adminTicketsActivity);
            titleText.setTag("ti");
            TextViewCompat.setTextAppearance(titleText, R.style.ftui_callout_bold);
            PageScaffold uiForTitle = adminTicketsActivity.ui;
            if (uiForTitle != null) {
                titleText.setTextColor(uiForTitle.textColor());
                titleText.setMaxLines(2);
                textColumn.addView(titleText);
                TextView subtitleText = new TextView(adminTicketsActivity);
                subtitleText.setTag("su");
                TextViewCompat.setTextAppearance(subtitleText, R.style.ftui_caption1);
                PageScaffold uiForSubtitle = adminTicketsActivity.ui;
                if (uiForSubtitle != null) {
                    subtitleText.setTextColor(uiForSubtitle.hintColor());
                    PageScaffold uiForSubtitlePadding = adminTicketsActivity.ui;
                    if (uiForSubtitlePadding != null) {
                        subtitleText.setPadding(0, uiForSubtitlePadding.dp(2), 0, 0);
                        textColumn.addView(subtitleText);
                        row.addView(textColumn);
                        LinearLayout sideColumn = new LinearLayout(adminTicketsActivity);
                        sideColumn.setOrientation(LinearLayout.VERTICAL);
                        sideColumn.setGravity(Gravity.END);
                        PageScaffold uiForBadge = adminTicketsActivity.ui;
                        if (uiForBadge != null) {
                            // The badge starts with empty text and the same colour as the default
                            // status case in onBindViewHolder.
                            View badge = uiForBadge.createBadge(-10193781, "");
                            badge.setTag("ch");
                            sideColumn.addView(badge);
                            TextView metaText = new TextView(adminTicketsActivity);
                            metaText.setTag("me");
                            TextViewCompat.setTextAppearance(metaText, R.style.ftui_caption1);
                            PageScaffold uiForMeta = adminTicketsActivity.ui;
                            if (uiForMeta != null) {
                                metaText.setTextColor(uiForMeta.hintColor());
                                metaText.setGravity(Gravity.END);
                                PageScaffold uiForMetaPadding = adminTicketsActivity.ui;
                                if (uiForMetaPadding != null) {
                                    metaText.setPadding(0, uiForMetaPadding.dp(5), 0, 0);
                                    sideColumn.addView(metaText);
                                    row.addView(sideColumn);
                                    card.addView(row);
                                    // A fixed hint line, the same for every ticket, coloured from
                                    // a colour resource rather than the scaffold's hintColor.
                                    TextView hintText = new TextView(adminTicketsActivity);
                                    TextViewCompat.setTextAppearance(hintText, R.style.ftui_caption1);
                                    hintText.setText("Tippen zum Öffnen und Beantworten");
                                    hintText.setTextColor(ContextCompat.getColor(hintText.getContext(), R.color.fc_text_secondary_light));
                                    // MATCH_PARENT width and WRAP_CONTENT height; the 8dp top
                                    // margin is set once ui passes the check.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                                    PageScaffold uiForHint = adminTicketsActivity.ui;
                                    if (uiForHint != null) {
                                        layoutParams.topMargin = uiForHint.dp(8);
                                        hintText.setLayoutParams(layoutParams);
                                        card.addView(hintText);
                                        return new ItemViewHolder25(card);
                                    }
                                    Intrinsics.throwUninitialized("ui");
                                    throw null;
                                }
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            Intrinsics.throwUninitialized("ui");
                            throw null;
                        }
                        Intrinsics.throwUninitialized("ui");
                        throw null;
                    }
                    Intrinsics.throwUninitialized("ui");
                    throw null;
                }
                Intrinsics.throwUninitialized("ui");
                throw null;
            }
            Intrinsics.throwUninitialized("ui");
            throw null;
        }
        Intrinsics.throwUninitialized("ui");
        throw null;
    }
}
