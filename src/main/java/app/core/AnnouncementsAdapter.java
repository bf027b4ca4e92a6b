/*
 * Turns the announcement list held by AdminAnnouncementsActivity into RecyclerView cards.
 * onCreateViewHolder builds each card in code from PageScaffold helpers for the card, badge,
 * buttons and dp sizes. onBindViewHolder then fills a reused holder from the Row at that position:
 * title, body, age text, a status badge, dimming for inactive rows and, when writing is allowed,
 * action buttons wired to AnnouncementActionHandler. Both methods read the activity's
 * announcements, can_write, autoRefresh and pageLayout on every call, so pageLayout must be
 * assigned before the list is laid out. Changes to the list show only after the adapter is
 * notified.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminAnnouncementsActivity;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementsAdapter extends RecyclerView.Adapter<MemberRowHolder> {
    public final AdminAnnouncementsActivity activity;

    // Highest position whose entry animation has already run.
    public int selectedPosition = -1;

    public AnnouncementsAdapter(AdminAnnouncementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the activity's live list and is not cached here.
        return activity.announcements.size();
    }

    @Override
    public void onBindViewHolder(MemberRowHolder holder, int position) {
        MemberRowHolder vh = holder;
        float f = 1.0f;
        TextView record = vh.statusView;
        TextView summary = vh.subtitleView;
        TextView count = vh.countView;
        LinearLayout updateButtons = vh.actionRow;
        // The position must be valid in announcements, so the list must not shrink without a
        // matching notify call.
        Row row = activity.announcements.get(position);
        String title = row.title;
        String ago = row.ago;
        String body = row.body;
        boolean active = row.active;
        // An empty title falls back to the first 60 characters of the body. For example, an
        // untitled 200-character announcement shows its first 60 characters as the title and the
        // body again in the summary view below.
        vh.titleView.setText(StringUtils.isEmpty(title) ? StringsKt.take(body, 60) : title);
        // 8 and 0 are View.GONE and View.VISIBLE. The summary and age lines collapse when their
        // text is empty, and they are reset on every bind because holders are reused across rows.
        summary.setVisibility(StringUtils.isEmpty(body) ? 8 : 0);
        summary.setText(body);
        record.setVisibility(StringUtils.isEmpty(ago) ? 8 : 0);
        record.setText(ago);
        count.setVisibility(View.VISIBLE);
        // The badge is always shown, with one of two labels chosen by the active flag.
        count.setText(activity.getString(active ? 2131952008 : 2131952016));
        GradientDrawable gradientDrawable = new GradientDrawable();
        PageScaffold pageScaffold = activity.pageLayout;
        // pageLayout is read from the activity each time and throws if it was never assigned; the
        // same check repeats before every later use.
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold = null;
        }
        // The badge gets a rounded 8 dp background. Active rows are tinted by
        // colorForTone(row.type); inactive rows get one fixed color whatever their type.
        gradientDrawable.setCornerRadius(pageScaffold.dp(8));
        gradientDrawable.setColor(active ? AdminAnnouncementsActivity.colorForTone(row.type) : -10193781);
        count.setBackground(gradientDrawable);
        View itemView = vh.root;
        // Inactive rows are drawn at 60% opacity, and the same f is passed to fadeInSlide below.
        if (!active) {
            f = 0.6f;
        }
        itemView.setAlpha(f);
        // The row must be cleared first because a reused holder still carries the buttons of the
        // row it showed before. Without this step, buttons would pile up or act on another row.
        updateButtons.removeAllViews();
        // The action row is shown only when the list reply granted can_write. Otherwise it is
        // hidden and left empty.
        if (activity.can_write) {
            updateButtons.setVisibility(View.VISIBLE);
            // Both buttons share one wrap-content layout with an 8 dp left margin, which spaces
            // them inside the end-aligned row.
            LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(-2, -2);
            PageScaffold pageScaffold2 = activity.pageLayout;
            if (pageScaffold2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                pageScaffold2 = null;
            }
            buttonLp.leftMargin = pageScaffold2.dp(8);
            // The toggle button appears only when autoRefresh is set. Its label follows the row's
            // current active state, and its handler is AnnouncementActionHandler variant 1 for
            // this row.
            if (activity.autoRefresh) {
                String string = activity.getString(active ? 2131952015 : 2131952020);
                PageScaffold pageScaffold3 = activity.pageLayout;
                if (pageScaffold3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    pageScaffold3 = null;
                }
                updateButtons.addView(pageScaffold3.createButton(string, false, new AnnouncementActionHandler(activity, row, 1)), buttonLp);
            }
            PageScaffold pageScaffold4 = activity.pageLayout;
            if (pageScaffold4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                pageScaffold4 = null;
            }
            // This second button is added whenever writing is allowed, with the createButton flag
            // set to true, and uses handler variant 2.
            String string2 = activity.getString(2131952034);
            updateButtons.addView(pageScaffold4.createButton(string2, true, new AnnouncementActionHandler(activity, row, 2)), buttonLp);
        } else {
            updateButtons.setVisibility(View.GONE);
        }
        // Only a position beyond every one seen so far is animated, so scrolling back up does not
        // replay the animation. For example, after rows 0–4 have shown, rebinding row 2 skips it,
        // while row 5 runs it and raises selectedPosition to 5.
        if (position > this.selectedPosition) {
            this.selectedPosition = position;
            MotionUtils.fadeInSlide(vh.itemView, f);
        }
    }

    @Override
    public MemberRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageScaffold pageScaffold = activity.pageLayout;
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold = null;
        }
        LinearLayout card = pageScaffold.createCard();
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout titleCol = new LinearLayout(activity);
        titleCol.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the title column all header width left after the status
        // column. Long titles wrap to two lines and are then ellipsized instead of pushing the
        // badge off screen.
        titleCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView title = new TextView(activity);
        title.setTag("ti");
        TextViewCompat.setTextAppearance(title, 2132017825);
        PageScaffold pageScaffold2 = activity.pageLayout;
        if (pageScaffold2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold2 = null;
        }
        title.setTextColor(pageScaffold2.textColor());
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        titleCol.addView(title);
        header.addView(titleCol);
        LinearLayout statusCol = new LinearLayout(activity);
        statusCol.setOrientation(LinearLayout.VERTICAL);
        statusCol.setGravity(GravityCompat.END);
        PageScaffold pageScaffold3 = activity.pageLayout;
        if (pageScaffold3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold3 = null;
        }
        // The badge starts with empty text and a fixed color, and onBindViewHolder replaces both
        // on each bind.
        View countView = pageScaffold3.createBadge(-14694184, "");
        countView.setTag("ch");
        statusCol.addView(countView);
        // This text under the badge receives the row's age string. It is one line, end-aligned,
        // with 5 dp above it.
        TextView statusText = new TextView(activity);
        statusText.setTag("me");
        TextViewCompat.setTextAppearance(statusText, 2132017820);
        PageScaffold pageScaffold4 = activity.pageLayout;
        if (pageScaffold4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold4 = null;
        }
        statusText.setTextColor(pageScaffold4.hintColor());
        statusText.setGravity(GravityCompat.END);
        PageScaffold pageScaffold5 = activity.pageLayout;
        if (pageScaffold5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold5 = null;
        }
        statusText.setPadding(0, pageScaffold5.dp(5), 0, 0);
        statusText.setMaxLines(1);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        statusCol.addView(statusText);
        LinearLayout.LayoutParams statusLp = new LinearLayout.LayoutParams(-2, -2);
        PageScaffold pageScaffold6 = activity.pageLayout;
        if (pageScaffold6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold6 = null;
        }
        statusLp.leftMargin = pageScaffold6.dp(10);
        header.addView(statusCol, statusLp);
        card.addView(header);
        TextView summary = new TextView(activity);
        summary.setTag("bo");
        TextViewCompat.setTextAppearance(summary, 2132017820);
        PageScaffold pageScaffold7 = activity.pageLayout;
        if (pageScaffold7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold7 = null;
        }
        summary.setTextColor(pageScaffold7.hintColor());
        summary.setMaxLines(5);
        summary.setEllipsize(TextUtils.TruncateAt.END);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the summary spans the card width with a
        // 6 dp gap below the header.
        LinearLayout.LayoutParams summaryLp = new LinearLayout.LayoutParams(-1, -2);
        PageScaffold pageScaffold8 = activity.pageLayout;
        if (pageScaffold8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold8 = null;
        }
        summaryLp.topMargin = pageScaffold8.dp(6);
        summary.setLayoutParams(summaryLp);
        card.addView(summary);
        // The action row is left empty here; onBindViewHolder fills or hides it. Its buttons align
        // to the end, with a 10 dp top margin.
        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setTag("ac");
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(GravityCompat.END);
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(-1, -2);
        PageScaffold pageScaffold9 = activity.pageLayout;
        if (pageScaffold9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            pageScaffold9 = null;
        }
        actionLp.topMargin = pageScaffold9.dp(10);
        buttonRow.setLayoutParams(actionLp);
        card.addView(buttonRow);
        return new MemberRowHolder(card);
    }
}
