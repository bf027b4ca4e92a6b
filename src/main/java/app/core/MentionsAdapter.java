/*
 * Displays a profile's mentions from ProfileMentionsActivity as RecyclerView cards.
 * onCreateViewHolder builds each card in code with the activity's StatusView ui: an avatar beside
 * a name and meta column, a body text, a quoted-excerpt box and an action button, all held in a
 * MentionViewHolder. onBindViewHolder fills these from the ActivityItem at the position. It
 * attaches MentionsClickListener objects to the avatar, name, card and button, distinguished by
 * codes 0 to 3. The item count and items are read live from getMentions, so any change to that
 * list needs a matching adapter notification. When isOwnProfile is set, hidden items are dimmed
 * and the action button appears.
 */
package app.core;

import ft.ImageLoader;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.ProfileMentionsActivity;
import kotlin.text.StringsKt;
import android.view.Gravity;
import android.graphics.Typeface;

public final class MentionsAdapter extends RecyclerView.Adapter {
    public final ProfileMentionsActivity activity;

    /**
     * The activity supplies the items, the isOwnProfile flag, the ui helper and the click targets.
     */
    public MentionsAdapter(ProfileMentionsActivity profileMentionsActivity) {
        this.activity = profileMentionsActivity;
    }

    @Override
    public final int getItemCount() {
        // Reads the size from getMentions on every call; the adapter keeps no copy of the list.
        return this.activity.getMentions().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MentionViewHolder mentionViewHolder2 = (MentionViewHolder) viewHolder;
        mentionViewHolder2.getClass();
        View view = mentionViewHolder2.root;
        ProfileMentionsActivity profileMentionsActivity = this.activity;
        TextView textView = mentionViewHolder2.quoteView;
        TextView textView2 = mentionViewHolder2.contentView;
        String str = "";
        // Assumes the list still has the size reported by getItemCount; a shorter list throws
        // here.
        ActivityItem activityItem = (ActivityItem) profileMentionsActivity.getMentions().get(i);
        Context context = view.getContext();
        String str2 = activityItem.authorName;
        String str3 = activityItem.authorPic;
        String str4 = activityItem.postExcerpt;
        String str5 = activityItem.text;
        mentionViewHolder2.nameView.setText(str2);
        String str6 = activityItem.kind;
        boolean zAreEqual = kotlin.jvm.internal.Intrinsics.areEqual(str6, "comment");
        // The label resource is 2131962923 for items of kind "comment" and 2131962924 for every
        // other kind.
        int i2 = 2131962924;
        if (zAreEqual) {
            i2 = 2131962923;
        }
        String strString = context.getString(i2);
        strString.getClass();
        long j = activityItem.createdTs;
        String strTime;
        // createdTs is multiplied by 1000 before DateUtils gets it. For example, 90 becomes 90000.
        // A value of zero or less gives no relative time.
        if (j <= 0) {
            strTime = "";
        } else {
            strTime = DateUtils.getRelativeTimeSpanString(j * 1000).toString();
        }
        // Only the owner viewing a hidden item gets the " · " suffix with the hidden-state
        // resource string.
        if (profileMentionsActivity.isOwnProfile && activityItem.hidden) {
            str = Texts.concat(" \u00b7 ", context.getString(2131962921));
        }
        // With a time, the label, " · " and the time go to HashUtils.concat. Without a time, only
        // the label is used. The hidden suffix is appended in both cases.
        mentionViewHolder2.metaView.setText((strTime.length() > 0 ? HashUtils.concat(strString, " \u00b7 ", strTime) : strString).concat(str));
        textView2.setText(str5);
        // The body is GONE (8) when StringsKt.isBlank holds for the content, and VISIBLE (0) otherwise.
        textView2.setVisibility(StringsKt.isBlank(str5) ? 8 : 0);
        TextView textView3 = mentionViewHolder2.actionButton;
        // The quote line appears only for "comment" items whose comment text passes StringsKt.isBlank,
        // formatted into a resource string.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(str6, "comment") || StringsKt.isBlank(str4)) {
            // Each branch sets visibility explicitly, because a recycled holder may still show the
            // quote from an earlier item.
            textView.setVisibility(View.GONE);
        } else {
            // Reached only for "comment" items with a non-blank post excerpt, which is passed as
            // the format argument of resource 2131962927.
            textView.setVisibility(View.VISIBLE);
            textView.setText(context.getString(2131962927, str4));
        }
        ImageView imageView = mentionViewHolder2.avatar;
        // A null or blank picture URL shows the placeholder drawable instead of a network load.
        if (str3 != null && !StringsKt.isBlank(str3)) {
            ImageLoader.loadAvatar(imageView, str3);
        } else {
            imageView.setImageResource(2131230850);
        }
        imageView.setContentDescription(str2);
        imageView.setOnClickListener(new MentionsClickListener(profileMentionsActivity, activityItem, 0));
        mentionViewHolder2.nameView.setOnClickListener(new MentionsClickListener(profileMentionsActivity, activityItem, 1));
        // Alpha 0.55 marks hidden items for the owner. Other items are reset to 1.0 so a recycled
        // view does not stay dimmed.
        view.setAlpha((profileMentionsActivity.isOwnProfile && activityItem.hidden) ? 0.55f : 1.0f);
        // The card's content description joins the author name, the label and the body text for
        // accessibility services.
        view.setContentDescription(str2 + ", " + strString + ". " + str5);
        view.setOnClickListener(new MentionsClickListener(profileMentionsActivity, activityItem, 2));
        // For non-owners the button is hidden and its listener cleared, so a recycled holder does
        // not keep an owner-only action.
        if (!profileMentionsActivity.isOwnProfile) {
            textView3.setVisibility(View.GONE);
            textView3.setOnClickListener(null);
            return;
        }
        textView3.setVisibility(View.VISIBLE);
        // The button text depends on the hidden flag: 2131962934 when hidden and 2131962922
        // otherwise. Its listener uses code 3.
        textView3.setText(context.getString(activityItem.hidden ? 2131962934 : 2131962922));
        textView3.setOnClickListener(new MentionsClickListener(profileMentionsActivity, activityItem, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is only null-checked; every view below is created with the activity as its
        // context.
        viewGroup.getClass();
        StatusView statusView = this.activity.ui;
        // ui must be set before any holder is created. When it is null, Intrinsics.throwUninitializedPropertyAccessException is called with "ui"
        // and the method throws.
        if (statusView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The card is made clickable and focusable so the whole-card listener set in
        // onBindViewHolder receives taps and key focus.
        LinearLayout linearLayoutCreateCard = statusView.createCard();
        linearLayoutCreateCard.setClickable(true);
        linearLayoutCreateCard.setFocusable(true);
        // The header row lays out the avatar and the text column side by side, centered
        // vertically.
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        ProfileMentionsActivity profileMentionsActivity = this.activity;
        ImageView imageView = new ImageView(profileMentionsActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setClipToOutline(true);
        // Shape 1 is GradientDrawable.OVAL. Together with setClipToOutline it clips the avatar to
        // a circle, and the surface color shows until an image loads.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        StatusView statusView2 = profileMentionsActivity.ui;
        if (statusView2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        gradientDrawable.setColor(statusView2.surfaceColor());
        imageView.setBackground(gradientDrawable);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        StatusView statusView3 = profileMentionsActivity.ui;
        if (statusView3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The avatar is a 40 dp square with a 10 dp gap before the text column.
        int iDp = statusView3.dp(40);
        StatusView statusView4 = profileMentionsActivity.ui;
        if (statusView4 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iDp, statusView4.dp(40));
        StatusView statusView5 = profileMentionsActivity.ui;
        if (statusView5 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        layoutParams.rightMargin = statusView5.dp(10);
        linearLayout.addView(imageView, layoutParams);
        LinearLayout linearLayout2 = new LinearLayout(profileMentionsActivity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(profileMentionsActivity);
        // The name is bold and limited to one line, with an ellipsis at the end when it is too
        // long.
        TextViewCompat.setTextAppearance(textView, 2132017825);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        TextView textView2 = new TextView(profileMentionsActivity);
        TextViewCompat.setTextAppearance(textView2, 2132017820);
        linearLayout2.addView(textView);
        linearLayout2.addView(textView2);
        // Width 0 with weight 1 makes the text column take the width left after the avatar. The
        // value -2 is WRAP_CONTENT.
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayoutCreateCard.addView(linearLayout);
        ProfileMentionsActivity profileMentionsActivity2 = this.activity;
        // The body text gets 8 dp of top padding and is cut to 8 lines with an ellipsis.
        TextView textView3 = new TextView(profileMentionsActivity2);
        TextViewCompat.setTextAppearance(textView3, 2132017819);
        StatusView statusView6 = profileMentionsActivity2.ui;
        if (statusView6 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        textView3.setPadding(0, statusView6.dp(8), 0, 0);
        textView3.setMaxLines(8);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        linearLayoutCreateCard.addView(textView3);
        ProfileMentionsActivity profileMentionsActivity3 = this.activity;
        // The quote box has 10 dp horizontal and 6 dp vertical padding, at most 3 lines, and a
        // surface-colored background with 10 dp rounded corners.
        TextView textView4 = new TextView(profileMentionsActivity3);
        TextViewCompat.setTextAppearance(textView4, 2132017820);
        StatusView statusView7 = profileMentionsActivity3.ui;
        if (statusView7 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int iDp2 = statusView7.dp(10);
        StatusView statusView8 = profileMentionsActivity3.ui;
        if (statusView8 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int iDp3 = statusView8.dp(6);
        StatusView statusView9 = profileMentionsActivity3.ui;
        if (statusView9 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int iDp4 = statusView9.dp(10);
        StatusView statusView10 = profileMentionsActivity3.ui;
        if (statusView10 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int iDp5 = statusView10.dp(6);
        textView4.setPadding(iDp2, iDp3, iDp4, iDp5);
        textView4.setMaxLines(3);
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        StatusView statusView11 = profileMentionsActivity3.ui;
        if (statusView11 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        gradientDrawable2.setCornerRadius(statusView11.dp(10));
        StatusView statusView12 = profileMentionsActivity3.ui;
        if (statusView12 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        gradientDrawable2.setColor(statusView12.surfaceColor());
        textView4.setBackground(gradientDrawable2);
        // The value -1 is MATCH_PARENT, so the quote box spans the card width, with an 8 dp top
        // margin.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        StatusView statusView13 = profileMentionsActivity3.ui;
        if (statusView13 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        layoutParams2.topMargin = statusView13.dp(8);
        linearLayoutCreateCard.addView(textView4, layoutParams2);
        StatusView statusView14 = this.activity.ui;
        if (statusView14 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The button starts with empty text and a no-op action. onBindViewHolder sets its real
        // text and listener, or hides it.
        TextView textViewCreateButton = statusView14.createButton("", false, (Action) () -> UnitValue.INSTANCE);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        StatusView statusView15 = this.activity.ui;
        if (statusView15 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        layoutParams3.topMargin = statusView15.dp(8);
        linearLayoutCreateCard.addView(textViewCreateButton, layoutParams3);
        // Views are passed in the order card, avatar, name text, meta text, body text, quote box,
        // button.
        return new MentionViewHolder(linearLayoutCreateCard, imageView, textView, textView2, textView3, textView4, textViewCreateButton);
    }
}
