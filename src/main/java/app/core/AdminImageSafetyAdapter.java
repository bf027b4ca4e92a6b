/*
 * Shows the image-safety cases from the activity's items list as cards in a RecyclerView.
 * onCreateViewHolder builds each card in code through the activity's PageScaffold: a header row
 * with a badge and a time label, then title, summary and meta text views, each marked with a short
 * tag. onBindViewHolder fills those views from one ImageSafetyCase, tints the badge by the case's
 * action and sets a click listener. A row fades in only when its position is past the highest
 * position animated so far, so each position animates once as the list is scrolled down.
 */
package app.core;

import app.ui.ShareRowHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.velrator.friendstime.AdminImageSafetyActivity;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdminImageSafetyAdapter extends RecyclerView.Adapter<ShareRowHolder> {
    public final AdminImageSafetyActivity activity;
    /**
     * Highest adapter position that has been animated; -1 means none yet, so position 0 animates
     * on its first bind.
     */
    public int highestAnimatedPosition = -1;

    public AdminImageSafetyAdapter(AdminImageSafetyActivity adminImageSafetyActivity) {
        this.activity = adminImageSafetyActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count reads the activity's live list, so the activity must notify the adapter after
        // changing items.
        return this.activity.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ShareRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AdminImageSafetyActivity adminImageSafetyActivity = this.activity;
        PageScaffold pageScaffold = adminImageSafetyActivity.ui;
        // ui is a late-initialized property of the activity; building a row before it is set
        // throws instead of going on with null. Every later read of ui below repeats this check.
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout createCard = pageScaffold.createCard();
        LinearLayout headerRow = new LinearLayout(adminImageSafetyActivity);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        PageScaffold badgeScaffold = adminImageSafetyActivity.ui;
        if (badgeScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The badge starts with a neutral colour and empty text; onBindViewHolder sets its label
        // and recolours its background for each case.
        View createBadge = badgeScaffold.createBadge(-10193781, "");
        // The string tags "ch", "wa", "ti", "su" and "me" are what tell the card's views apart
        // once the card is passed to ShareRowHolder, so keep them as they are.
        createBadge.setTag("ch");
        headerRow.addView(createBadge);
        View view = new View(adminImageSafetyActivity);
        // A zero-width spacer with weight 1 takes all spare width and pushes the time label to the
        // right edge of the header row.
        headerRow.addView(view, new LinearLayout.LayoutParams(0, 1, 1.0f));
        TextView timeText = new TextView(adminImageSafetyActivity);
        timeText.setTag("wa");
        TextViewCompat.setTextAppearance(timeText, 2132017820);
        PageScaffold timeScaffold = adminImageSafetyActivity.ui;
        if (timeScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        timeText.setTextColor(timeScaffold.hintColor());
        headerRow.addView(timeText);
        createCard.addView(headerRow);
        TextView titleText = new TextView(adminImageSafetyActivity);
        titleText.setTag("ti");
        TextViewCompat.setTextAppearance(titleText, 2132017825);
        PageScaffold titleScaffold = adminImageSafetyActivity.ui;
        if (titleScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        titleText.setTextColor(titleScaffold.textColor());
        // Titles wrap to at most two lines; the summary below gets three lines and ends in an
        // ellipsis when cut.
        titleText.setMaxLines(2);
        PageScaffold titlePaddingScaffold = adminImageSafetyActivity.ui;
        if (titlePaddingScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        titleText.setPadding(0, titlePaddingScaffold.dp(8), 0, 0);
        createCard.addView(titleText);
        TextView summaryText = new TextView(adminImageSafetyActivity);
        summaryText.setTag("su");
        TextViewCompat.setTextAppearance(summaryText, 2132017820);
        PageScaffold summaryScaffold = adminImageSafetyActivity.ui;
        if (summaryScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        summaryText.setTextColor(summaryScaffold.hintColor());
        summaryText.setMaxLines(3);
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        PageScaffold summaryPaddingScaffold = adminImageSafetyActivity.ui;
        if (summaryPaddingScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        summaryText.setPadding(0, summaryPaddingScaffold.dp(3), 0, 0);
        createCard.addView(summaryText);
        TextView metaText = new TextView(adminImageSafetyActivity);
        metaText.setTag("me");
        TextViewCompat.setTextAppearance(metaText, 2132017820);
        // Unlike the other texts, the meta colour comes from a colour resource read through the
        // view's context, not from the scaffold.
        Context context = metaText.getContext();
        metaText.setTextColor(ContextCompat.getColor(context, 2131099694));
        PageScaffold metaScaffold = adminImageSafetyActivity.ui;
        if (metaScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        metaText.setPadding(0, metaScaffold.dp(8), 0, 0);
        createCard.addView(metaText);
        // Every card has the same structure, so the viewType argument i is not used.
        return new ShareRowHolder(createCard);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ShareRowHolder messageRowHolder, int i) {
        // Binding rewrites every field of the recycled card, so no text from an earlier case stays
        // visible.
        TextView summaryView = messageRowHolder.subtitle;
        AdminImageSafetyActivity adminImageSafetyActivity = this.activity;
        // Assumes items holds only ImageSafetyCase objects and that i is inside the list.
        ImageSafetyCase safetyCase = (ImageSafetyCase) adminImageSafetyActivity.items.get(i);
        TextView chipView = messageRowHolder.channel;
        String label = safetyCase.label;
        ArrayList categories = safetyCase.categories;
        String username = safetyCase.username;
        String summary = safetyCase.summary;
        chipView.setText(label);
        Drawable background = chipView.getBackground();
        // The tint is applied only when the badge background is a GradientDrawable; any other
        // background keeps its colour.
        GradientDrawable drawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (drawable != null) {
            String action = safetyCase.action;
            // Red for blocked cases, orange for review, grey otherwise.
            drawable.setColor(action.equals("block") ? -2350024 : action.equals("review") ? -1671680 : -10193781);
        }
        // createdAt becomes a relative time string for the label at the right of the header.
        messageRowHolder.waiting.setText(AppUtils3.formatRelativeTime(safetyCase.createdAt));
        TextView titleView = messageRowHolder.title;
        String categoryText;
        // Categories are joined with a middle dot, so ["a", "b"] gives "a · b". The limit of -1
        // means no cut, so "..." is never added. An empty list shows a fixed placeholder instead.
        if (categories.isEmpty()) {
            categoryText = "Ohne Kategorie";
        } else {
            categoryText = CollectionsKt.joinToString(categories, " \u00b7 ", "", "", -1, "...", null);
        }
        titleView.setText(categoryText);
        summaryView.setText(summary);
        // A blank summary sets the view to GONE (8) so it takes no space; otherwise it is VISIBLE
        // (0).
        summaryView.setVisibility(StringUtils.isBlank(summary) ? 8 : 0);
        // The meta line reads, for example, "@user · Beitrag #12 · Fall #7 — tippen zum Prüfen";
        // without a username it starts with "Konto unbekannt".
        String account = !StringUtils.isBlank(username) ? "@".concat(username) : "Konto unbekannt";
        messageRowHolder.meta.setText(account + " \u00b7 Beitrag #" + safetyCase.postId + " \u00b7 Fall #" + safetyCase.caseId + " \u2014 tippen zum Pr\u00fcfen");
        // A new listener is set on every bind, so a recycled card never keeps the listener of the
        // case it showed before.
        messageRowHolder.root.setOnClickListener(new ActionClickListener4(messageRowHolder, adminImageSafetyActivity, safetyCase, 5));
        // Rebinding a lower position, as when scrolling back up, does not animate. After positions
        // 0–9 were shown, position 4 skips the fade while position 10 fades in.
        if (i > this.highestAnimatedPosition) {
            this.highestAnimatedPosition = i;
            View itemView = messageRowHolder.itemView;
            MotionUtils.fadeInSlide(itemView, 1.0f);
        }
    }
}
