/*
 * RecyclerView adapter that lists live streams for AdminLiveControlActivity and reads its rows
 * from the activity's items list. onCreateViewHolder builds each card in code: an avatar, a title
 * and host column, a status badge with start time, a hidden warning line and an empty actions row.
 * onBindViewHolder fills one card from a LiveRow and rebuilds its two action buttons, whose
 * callbacks receive that row. Both methods need the activity's late-initialized ui scaffold and
 * throw if it is unset. The list and lastAnimatedPosition are shared with the activity, so items
 * must not change without the adapter being notified.
 */
package app.core;

import ft.ImageLoader;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import me.velrator.friendstime.AdminLiveControlActivity;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class LiveControlAdapter extends RecyclerView.Adapter {

    public final AdminLiveControlActivity activity;
    /**
     * Highest position that has already played the entry animation; it starts at -1 so row 0
     * animates too. Nothing here resets it, so after a reload only positions beyond the old
     * maximum animate.
     */
    public int lastAnimatedPosition;

    public LiveControlAdapter(AdminLiveControlActivity adminLiveControlActivity) {
        this.activity = adminLiveControlActivity;
        this.lastAnimatedPosition = -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Reads the activity's list live on every call, so the count always matches whatever that
        // list holds now.
        return this.activity.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
        TextView warningView = eventViewHolder.warning;
        ViewGroup actionsView = eventViewHolder.actions;
        AdminLiveControlActivity adminLiveControlActivity = this.activity;
        // The row is fetched by position from the shared list; a position past its end throws.
        LiveRow liveRow = (LiveRow) adminLiveControlActivity.items.get(position);
        TextView titleView = eventViewHolder.title;
        String string = liveRow.title;
        String warning = liveRow.warning;
        String str = liveRow.status;
        // A null or blank title falls back to a label built from the row id and "Stream #".
        titleView.setText(StringUtils.isNullOrBlank(string) ? ViewUtils.withDefaultLabel(liveRow.id, "Stream #") : string);
        // The host line joins the display name and viewer count, for example "Lena · 12
        // Zuschauer".
        eventViewHolder.host.setText(liveRow.getDisplayName() + " \u00b7 " + liveRow.viewers + " Zuschauer");
        eventViewHolder.meta.setText(AppUtils3.formatRelativeTime(liveRow.startedAt));
        // The status badge (tag "cl") of the card.
        TextView statusView = eventViewHolder.time;
        String statusLabel;
        // status must be non-null, because equalsIgnoreCase is called on it before the blank
        // check. "live" in any case and blank text both show "LIVE", and any other value is
        // upper-cased, so "paused" shows "PAUSED".
        if (!str.equalsIgnoreCase("live") && !StringUtils.isNullOrBlank(str)) {
            // Locale.ROOT keeps upper-casing independent of the device language.
            statusLabel = str.toUpperCase(Locale.ROOT);
        } else {
            statusLabel = "LIVE";
        }
        statusView.setText(statusLabel);
        String profilePic = liveRow.profilePic;
        ImageView avatarView = eventViewHolder.avatar;
        // Both branches set the image, so a recycled card never keeps the previous row's avatar.
        if (profilePic != null) {
            ImageLoader.loadAvatar(avatarView, profilePic);
        } else {
            avatarView.setImageResource(2131230850);
        }
        // The visibility is set in both branches for the same reason: a recycled card must not
        // keep an earlier row's warning.
        if (warning != null) {
            warningView.setVisibility(View.VISIBLE);
            // Shows when the earlier warning was given and its text, for example "Bereits verwarnt
            // (vor 2 Std.): Spam".
            warningView.setText("Bereits verwarnt (" + AppUtils3.formatRelativeTime(liveRow.warnedAt) + "): " + warning);
        } else {
            warningView.setVisibility(View.GONE);
        }
        // Recycled cards still hold the buttons of their previous row, and these must be removed
        // before the new ones are added.
        actionsView.removeAllViews();
        // Both buttons share one wrap-content params object with an 8dp left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        PageScaffold pageScaffold = adminLiveControlActivity.ui;
        if (pageScaffold != null) {
            layoutParams.leftMargin = pageScaffold.dp(8);
            PageScaffold pageScaffold2 = adminLiveControlActivity.ui;
            if (pageScaffold2 != null) {
                // The callback keeps this row, and codes 1 and 2 tell StreamActionCallback which
                // of the two actions was pressed.
                actionsView.addView(pageScaffold2.createButton("Warnen", false, new StreamActionCallback(adminLiveControlActivity, liveRow, 1)), layoutParams);
                PageScaffold pageScaffold3 = adminLiveControlActivity.ui;
                if (pageScaffold3 != null) {
                    actionsView.addView(pageScaffold3.createButton("Sofort beenden", true, new StreamActionCallback(adminLiveControlActivity, liveRow, 2)), layoutParams);
                    // Animate each row only the first time it appears
                    if (position > this.lastAnimatedPosition) {
                        this.lastAnimatedPosition = position;
                        View view = eventViewHolder.itemView;
                        MotionUtils.fadeInSlide(view, 1.0f);
                        return;
                    }
                    return;
                }
            }
        }
        // Reached only when ui is null at one of the reads above.
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is assembled top to bottom: a horizontal row, then the warning text, then the
        // actions row. Each child gets a short tag.
        AdminLiveControlActivity adminLiveControlActivity = this.activity;
        PageScaffold pageScaffold = adminLiveControlActivity.ui;
        if (pageScaffold != null) {
            LinearLayout linearLayoutCreateCard = pageScaffold.createCard();
            LinearLayout linearLayout = new LinearLayout(adminLiveControlActivity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The avatar, the text column and the badge column are centred vertically against one
            // another.
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            ImageView imageView = new ImageView(adminLiveControlActivity);
            imageView.setTag("av");
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(2131230850);
            // The rounded surface-colored background, together with setClipToOutline, clips the
            // cropped avatar to 12dp corners.
            GradientDrawable gradientDrawable = new GradientDrawable();
            PageScaffold pageScaffold2 = adminLiveControlActivity.ui;
            if (pageScaffold2 != null) {
                gradientDrawable.setCornerRadius(pageScaffold2.dp(12));
                PageScaffold pageScaffold3 = adminLiveControlActivity.ui;
                if (pageScaffold3 != null) {
                    gradientDrawable.setColor(pageScaffold3.surfaceColor());
                    imageView.setBackground(gradientDrawable);
                    imageView.setClipToOutline(true);
                    PageScaffold pageScaffold4 = adminLiveControlActivity.ui;
                    if (pageScaffold4 != null) {
                        // The avatar is a fixed 44dp by 44dp square with 12dp of space to its
                        // right.
                        int width = pageScaffold4.dp(44);
                        PageScaffold pageScaffold5 = adminLiveControlActivity.ui;
                        if (pageScaffold5 != null) {
                            int height = pageScaffold5.dp(44);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                            PageScaffold pageScaffold6 = adminLiveControlActivity.ui;
                            if (pageScaffold6 != null) {
                                layoutParams.rightMargin = pageScaffold6.dp(12);
                                linearLayout.addView(imageView, layoutParams);
                                LinearLayout linearLayout2 = new LinearLayout(adminLiveControlActivity);
                                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                                // A width of 0 with weight 1 lets the text column take all the
                                // width left between the avatar and the badge column.
                                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                                TextView textView = new TextView(adminLiveControlActivity);
                                textView.setTag("ti");
                                TextViewCompat.setTextAppearance(textView, 2132017825);
                                PageScaffold pageScaffold7 = adminLiveControlActivity.ui;
                                if (pageScaffold7 != null) {
                                    textView.setTextColor(pageScaffold7.textColor());
                                    // Long titles wrap to at most two lines, so cards keep a
                                    // bounded height.
                                    textView.setMaxLines(2);
                                    linearLayout2.addView(textView);
                                    TextView textView2 = new TextView(adminLiveControlActivity);
                                    textView2.setTag("ho");
                                    TextViewCompat.setTextAppearance(textView2, 2132017820);
                                    PageScaffold pageScaffold8 = adminLiveControlActivity.ui;
                                    if (pageScaffold8 != null) {
                                        textView2.setTextColor(pageScaffold8.hintColor());
                                        PageScaffold pageScaffold9 = adminLiveControlActivity.ui;
                                        if (pageScaffold9 != null) {
                                            // 2dp of top padding separates the host line from the
                                            // title.
                                            textView2.setPadding(0, pageScaffold9.dp(2), 0, 0);
                                            linearLayout2.addView(textView2);
                                            linearLayout.addView(linearLayout2);
                                            LinearLayout linearLayout3 = new LinearLayout(adminLiveControlActivity);
                                            linearLayout3.setOrientation(LinearLayout.VERTICAL);
                                            linearLayout3.setGravity(Gravity.END);
                                            PageScaffold pageScaffold10 = adminLiveControlActivity.ui;
                                            if (pageScaffold10 != null) {
                                                // The badge starts as "LIVE"; onBindViewHolder
                                                // replaces its text for each row.
                                                View viewCreateBadge = pageScaffold10.createBadge(-2350024, "LIVE");
                                                viewCreateBadge.setTag("cl");
                                                linearLayout3.addView(viewCreateBadge);
                                                TextView textView3 = new TextView(adminLiveControlActivity);
                                                textView3.setTag("me");
                                                TextViewCompat.setTextAppearance(textView3, 2132017820);
                                                PageScaffold pageScaffold11 = adminLiveControlActivity.ui;
                                                if (pageScaffold11 != null) {
                                                    textView3.setTextColor(pageScaffold11.hintColor());
                                                    // The start-time text is right-aligned under the
                                                    // badge, like the badge column itself.
                                                    textView3.setGravity(Gravity.END);
                                                    PageScaffold pageScaffold12 = adminLiveControlActivity.ui;
                                                    if (pageScaffold12 != null) {
                                                        textView3.setPadding(0, pageScaffold12.dp(5), 0, 0);
                                                        linearLayout3.addView(textView3);
                                                        linearLayout.addView(linearLayout3);
                                                        linearLayoutCreateCard.addView(linearLayout);
                                                        TextView textView4 = new TextView(adminLiveControlActivity);
                                                        textView4.setTag("wa");
                                                        TextViewCompat.setTextAppearance(textView4, 2132017820);
                                                        // The warning line starts hidden and is shown by
                                                        // onBindViewHolder only when the row has a warning.
                                                        textView4.setTextColor(-1671680);
                                                        textView4.setVisibility(View.GONE);
                                                        // MATCH_PARENT width and WRAP_CONTENT height, with
                                                        // 8dp above it.
                                                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                                                        PageScaffold pageScaffold13 = adminLiveControlActivity.ui;
                                                        if (pageScaffold13 != null) {
                                                            layoutParams2.topMargin = pageScaffold13.dp(8);
                                                            textView4.setLayoutParams(layoutParams2);
                                                            linearLayoutCreateCard.addView(textView4);
                                                            LinearLayout linearLayout5 = new LinearLayout(adminLiveControlActivity);
                                                            linearLayout5.setTag("ac");
                                                            linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                                                            // The actions row is filled at bind time, and right
                                                            // alignment places its buttons at the end of the
                                                            // card.
                                                            linearLayout5.setGravity(Gravity.END);
                                                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                                                            PageScaffold pageScaffold14 = adminLiveControlActivity.ui;
                                                            if (pageScaffold14 != null) {
                                                                layoutParams3.topMargin = pageScaffold14.dp(10);
                                                                linearLayout5.setLayoutParams(layoutParams3);
                                                                linearLayoutCreateCard.addView(linearLayout5);
                                                                // All pieces are in place, so the holder is built on
                                                                // the finished card.
                                                                return new EventViewHolder(linearLayoutCreateCard);
                                                            }
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                                                        throw null;
                                                    }
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // Each of these throws matches one read of ui that found it null; the first unset read
        // ends view creation.
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }
}
