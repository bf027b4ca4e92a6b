/*
 * Shows the activity's age-verification entries as cards built in code rather than from a layout.
 * onCreateViewHolder assembles each card from the activity's PageScaffold ui, which must already
 * be initialized, since each access throws the uninitialized-property error for "ui" otherwise.
 * onBindViewHolder fills the views with the row's user, type, meta, status label and avatar, and
 * colors the status badge by status. It also routes taps on the card to a listener holding the row
 * and slides each new position in once.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class AgeVerificationAdapter extends RecyclerView.Adapter {

    /**
     * Source of both the item list and the ui scaffold used to build each card.
     */
    public final AdminAgeVerificationActivity activity;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate. Binding 0, 1 and 2
     * animates each of them, but scrolling back to 1 does not, since 1 is not above 2.
     */
    public int selectedPosition = -1;

    public AgeVerificationAdapter(AdminAgeVerificationActivity adminAgeVerificationActivity) {
        this.activity = adminAgeVerificationActivity;
    }

    public final int getItemCount() {
        return this.activity.getItems().size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ContactViewHolder2 contactViewHolder2 = (ContactViewHolder2) viewHolder;
        AdminAgeVerificationActivity adminAgeVerificationActivity = this.activity;
        AvRow avRow = (AvRow) adminAgeVerificationActivity.getItems().get(i);
        contactViewHolder2.title.setText(avRow.user);
        TextView textView = contactViewHolder2.subtitle;
        textView.setText(avRow.type);
        // The type line is hidden with GONE (8) when blank and shown with VISIBLE (0) otherwise,
        // so the column collapses for rows without a type.
        textView.setVisibility(StringUtils.isBlank(avRow.type) ? 8 : 0);
        contactViewHolder2.meta.setText(avRow.meta);
        TextView textView2 = contactViewHolder2.chip;
        // The badge text comes from the activity's statusLabel, while its color is chosen below
        // from the raw status.
        textView2.setText(AdminAgeVerificationActivity.statusLabel(avRow.status));
        Drawable background = textView2.getBackground();
        // Only a GradientDrawable background is recolored; with any other background the badge
        // changes its text but keeps its color.
        GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (gradientDrawable != null) {
            String str = avRow.status;
            // Statuses compare exactly, so case matters and status must be non-null. "offen" and
            // "pending" share one color; approved, rejected and resubmit_requested each have their
            // own. Anything else gets the same fallback color the badge is created with.
            gradientDrawable.setColor((str.equals("offen") || str.equals("pending")) ? -1671680 : str.equals("approved") ? -15887224 : str.equals("rejected") ? -2350024 : str.equals("resubmit_requested") ? -14694184 : -10193781);
        }
        String str2 = avRow.avatar;
        ImageView imageView = contactViewHolder2.avatar;
        // Only a null avatar uses the placeholder; any non-null string, a blank one included, goes
        // to the image loader.
        if (str2 != null) {
            UiUtils.loadImage(imageView, str2);
        } else {
            imageView.setImageResource(2131230850);
        }
        // Set on every bind, so the listener holds the row now at this position and not one from
        // an earlier bind of the recycled holder.
        contactViewHolder2.root.setOnClickListener(new ActionClickListener4(contactViewHolder2, adminAgeVerificationActivity, avRow, 1));
        // Animate each row only the first time it appears.
        if (i > this.selectedPosition) {
            this.selectedPosition = i;
            View view = contactViewHolder2.itemView;
            MotionUtils.fadeInSlide(view, 1.0f);
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AdminAgeVerificationActivity adminAgeVerificationActivity = this.activity;
        PageScaffold pageScaffold = adminAgeVerificationActivity.ui;
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The card from createCard becomes the holder's root, and every view below is added into
        // it.
        LinearLayout linearLayoutP = pageScaffold.createCard();
        LinearLayout linearLayout = new LinearLayout(adminAgeVerificationActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(adminAgeVerificationActivity);
        // Tags mark the child views, while the holder receives only the card root.
        imageView.setTag("av");
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(2131230850);
        GradientDrawable gradientDrawable = new GradientDrawable();
        PageScaffold pageScaffold2 = adminAgeVerificationActivity.ui;
        if (pageScaffold2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // A 12dp rounded background combined with the outline clipping below draws the avatar with
        // rounded corners.
        gradientDrawable.setCornerRadius(pageScaffold2.dp(12));
        PageScaffold pageScaffold3 = adminAgeVerificationActivity.ui;
        if (pageScaffold3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        gradientDrawable.setColor(pageScaffold3.surfaceColor());
        imageView.setBackground(gradientDrawable);
        imageView.setClipToOutline(true);
        PageScaffold pageScaffold4 = adminAgeVerificationActivity.ui;
        if (pageScaffold4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The avatar is a fixed 44dp square with a 12dp gap before the text column.
        int iG = pageScaffold4.dp(44);
        PageScaffold pageScaffold5 = adminAgeVerificationActivity.ui;
        if (pageScaffold5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iG, pageScaffold5.dp(44));
        PageScaffold pageScaffold6 = adminAgeVerificationActivity.ui;
        if (pageScaffold6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        layoutParams.rightMargin = pageScaffold6.dp(12);
        linearLayout.addView(imageView, layoutParams);
        LinearLayout linearLayout2 = new LinearLayout(adminAgeVerificationActivity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 makes the text column take all space left over by the avatar
        // and the status column, which pushes the status column to the end.
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView textView = new TextView(adminAgeVerificationActivity);
        textView.setTag("ti");
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, 2132017825);
        PageScaffold pageScaffold7 = adminAgeVerificationActivity.ui;
        if (pageScaffold7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        textView.setTextColor(pageScaffold7.primaryTextColor());
        // The title is kept to one line, so long names do not make the row taller.
        textView.setMaxLines(1);
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(adminAgeVerificationActivity);
        textView2.setTag("su");
        androidx.core.widget.TextViewCompat.setTextAppearance(textView2, 2132017820);
        PageScaffold pageScaffold8 = adminAgeVerificationActivity.ui;
        if (pageScaffold8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        textView2.setTextColor(pageScaffold8.secondaryTextColor());
        PageScaffold pageScaffold9 = adminAgeVerificationActivity.ui;
        if (pageScaffold9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        textView2.setPadding(0, pageScaffold9.dp(2), 0, 0);
        linearLayout2.addView(textView2);
        linearLayout.addView(linearLayout2);
        LinearLayout linearLayout3 = new LinearLayout(adminAgeVerificationActivity);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        // End gravity right-aligns the badge and the meta text within this column.
        linearLayout3.setGravity(Gravity.END);
        PageScaffold pageScaffold10 = adminAgeVerificationActivity.ui;
        if (pageScaffold10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The badge starts with the fallback color and empty text; onBindViewHolder sets both.
        View viewE = pageScaffold10.createBadge(-10193781, "");
        viewE.setTag("ch");
        linearLayout3.addView(viewE);
        TextView textView3 = new TextView(adminAgeVerificationActivity);
        textView3.setTag("me");
        androidx.core.widget.TextViewCompat.setTextAppearance(textView3, 2132017820);
        PageScaffold pageScaffold11 = adminAgeVerificationActivity.ui;
        if (pageScaffold11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        textView3.setTextColor(pageScaffold11.secondaryTextColor());
        textView3.setGravity(Gravity.END);
        PageScaffold pageScaffold12 = adminAgeVerificationActivity.ui;
        if (pageScaffold12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        textView3.setPadding(0, pageScaffold12.dp(5), 0, 0);
        linearLayout3.addView(textView3);
        linearLayout.addView(linearLayout3);
        linearLayoutP.addView(linearLayout);
        // A fixed hint line under the row; it is the same on every card, and binding never touches
        // it.
        TextView textView4 = new TextView(adminAgeVerificationActivity);
        androidx.core.widget.TextViewCompat.setTextAppearance(textView4, 2132017820);
        textView4.setText("Tippen für Angaben und Entscheidung");
        Context context = textView4.getContext();
        textView4.setTextColor(ContextCompat.getColor(context, 2131099694));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the hint spans the full width at its
        // natural height, with 8dp above it.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        PageScaffold pageScaffold13 = adminAgeVerificationActivity.ui;
        if (pageScaffold13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        layoutParams2.topMargin = pageScaffold13.dp(8);
        textView4.setLayoutParams(layoutParams2);
        linearLayoutP.addView(textView4);
        return new ContactViewHolder2(linearLayoutP);
    }
}
