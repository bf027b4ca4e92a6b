/*
 * A Runnable whose mode is fixed at construction. Mode 0 hands the viewer list to the activity's
 * guest-request dialog; any other mode builds and shows a dialog listing the viewers. In the list,
 * each FriendItem becomes a tappable row with a round avatar and the name. Users with moderation
 * rights also get a more button on rows whose user id is positive and not their own. An empty list
 * shows an EmptyStateView with an action button, or plain text if building that view throws.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import app.ui.FriendItem;
import ft.ColorUtils2;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import kotlin.text.StringsKt;

public final class ViewerListTask implements Runnable {
    public final int kind;
    public final LiveStreamPlayerActivity activity;
    public final ArrayList viewers;

    public ViewerListTask(LiveStreamPlayerActivity activity, ArrayList viewers, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.viewers = viewers;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Mode 0 does no lifecycle check here and leaves all building to the activity.
                this.activity.showGuestRequestsDialog(this.viewers);
                return;
            default:
                // The task may run after the activity has begun closing. In that case it returns
                // before any view or dialog is built.
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }

                LiveStreamPlayerActivity activity = this.activity;
                // Every size below is in dp scaled by this density. At density 2.0, a 32 dp avatar
                // is 64 px and the 360 dp list is 720 px tall.
                float density = activity.getResources().getDisplayMetrics().density;
                // Uses the singular title only for exactly one viewer. Any other size, including 0
                // for an empty list, takes the formatted title with the count.
                String title = this.viewers.size() == 1
                        ? this.activity.getString(2131958820)
                        : this.activity.getString(2131958766, this.viewers.size());
                // The dialog is created before its content so that the row and button listeners
                // can hold it. Content is added afterwards, and showDialog runs last.
                final TaggedHolder dialog = DialogFactory.create(activity, title,
                        activity.getString(2131958947), false);

                if (!this.viewers.isEmpty()) {

                    ScrollView scrollView = new ScrollView(activity);
                    LinearLayout listLayout = new LinearLayout(activity);
                    listLayout.setOrientation(LinearLayout.VERTICAL);
                    // At density 3.0 the avatar is 96 px square and the corner size is 48.0, which
                    // clips the image to a circle.
                    int avatarSize = (int) (32.0f * density);
                    float cornerSize = avatarSize / 2.0f;
                    // Round avatar shape: every corner uses half the avatar size.
                    com.google.android.material.shape.ShapeAppearanceModel avatarShape = com.google.android.material.shape.ShapeAppearanceModel.builder()
                            .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, cornerSize).build();

                    // Checked once before the loop, so every row in this dialog makes the same
                    // decision about the more button.
                    boolean canManage = ColorUtils2.canModerate() || ColorUtils2.hasElevatedAccess();
                    // Every element must be a FriendItem; any other type throws ClassCastException here.
                    for (Object item : this.viewers) {
                        FriendItem viewer = (FriendItem) item;
                        LinearLayout row = new LinearLayout(activity);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        // rowHeight is reused as the more button's square size, so the button
                        // matches the row's minimum height.
                        int rowHeight = (int) (48.0f * density);
                        row.setMinimumHeight(rowHeight);
                        int rowPadding = (int) (8.0f * density);
                        row.setPadding(rowPadding, rowPadding, rowPadding, rowPadding);
                        row.setClickable(true);
                        row.setFocusable(true);
                        ColorStateList rippleColor = ColorStateList.valueOf(activity.getColor(2131099842));

                        GradientDrawable background = new GradientDrawable();
                        background.setColor(activity.getColor(2131099828));

                        // The 12 dp value is reused as the avatar's right margin and as the more
                        // button's padding, so changing it changes all three.
                        int cornerRadius = (int) (12.0f * density);
                        background.setCornerRadius(cornerRadius);

                        row.setBackground(new RippleDrawable(rippleColor, background, null));
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full-width rows of
                        // natural height with a 6 dp gap below each.
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                        rowParams.bottomMargin = (int) (6.0f * density);
                        row.setLayoutParams(rowParams);
                        // The last argument selects the action: 0 for the row and 1 for the more
                        // button. Both listeners get the same dialog, activity and viewer.
                        row.setOnClickListener(new ViewerClickListener(dialog, activity, viewer, 0));


                        ShapeableImageView avatarView = new ShapeableImageView(activity, null, 0);
                        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                        avatarParams.rightMargin = cornerRadius;
                        avatarView.setLayoutParams(avatarParams);
                        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The placeholder shows until a remote image replaces it, and it stays
                        // when there is no usable URL.
                        avatarView.setImageResource(2131230850);
                        avatarView.setShapeAppearanceModel(avatarShape);
                        row.addView(avatarView);

                        String name = viewer.name;

                        String avatarUrl = viewer.avatarUrl;
                        // Whitespace-only URLs are treated like no URL, so no load is attempted
                        // for them.
                        if (StringsKt.isBlank(avatarUrl)) {
                            avatarUrl = null;
                        }
                        if (avatarUrl != null) {
                            AppUtils6.loadAvatar(avatarView, avatarUrl);
                        }


                        TextView nameView = new TextView(activity);
                        nameView.setText(name);
                        TextViewCompat.setTextAppearance(nameView, 2132017819);
                        nameView.setTextColor(-1639425);
                        DrawableFactory.applyWeightParams(0, -2, 1.0f, nameView);
                        row.addView(nameView);
                        if (canManage) {
                            int userId = viewer.userId;
                            // No button is added for ids of zero or less, or for the session
                            // user's own row.
                            if (userId > 0 && userId != this.activity.session.getUserId()) {
                                ImageView moreButton = new ImageView(activity);
                                moreButton.setImageResource(2131231341);
                                moreButton.setColorFilter(-7620924);
                                LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
                                // Negative margins equal to the row padding let the 48 dp button
                                // reach the row's top, bottom and end edges. This enlarges its
                                // touch area without growing the row.
                                moreParams.setMarginEnd(-rowPadding);
                                moreParams.topMargin = -rowPadding;
                                moreParams.bottomMargin = -rowPadding;
                                moreButton.setLayoutParams(moreParams);
                                moreButton.setPadding(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                                moreButton.setClickable(true);
                                moreButton.setFocusable(true);
                                moreButton.setContentDescription(activity.getString(2131958752, name));
                                moreButton.setOnClickListener(new ViewerClickListener(dialog, activity, viewer, 1));
                                row.addView(moreButton);
                            }
                        }
                        listLayout.addView(row);
                    }
                    scrollView.addView(listLayout);
                    // The list always gets a fixed 360 dp height and scrolls inside it, however
                    // few viewers there are.
                    LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, (int) (360.0f * density));
                    scrollParams.topMargin = (int) (density * 4.0f);
                    scrollView.setLayoutParams(scrollParams);
                    TaggedHolder.addContent(dialog, scrollView, 0, 0, 6);
                } else {
                    EmptyStateView emptyView;
                    // Building the empty-state view is wrapped so that any failure in its
                    // constructor or setters falls back to a plain text message. Without it, the
                    // dialog would be left with no content.
                    try {
                        emptyView = new EmptyStateView(activity, null, 6);
                        emptyView.setEmptyType(MainNavTab.FRIENDS);
                        String emptyTitle = this.activity.getString(2131958796);
                        emptyView.setTitle(emptyTitle);
                        String emptyMessage = this.activity.getString(2131958797);
                        emptyView.setMessage(emptyMessage);
                        emptyView.showActionButton(
                                this.activity.getString(2131958714),
                                new ActionLambda2(dialog, activity, emptyView, 7)
                        );
                    } catch (Throwable ignored) {
                        emptyView = null;
                    }
                    if (emptyView != null) {
                        TaggedHolder.addContent(dialog, emptyView, 8, 0, 4);
                    } else {
                        TextView emptyText = new TextView(activity);
                        emptyText.setText(this.activity.getString(2131958798));
                        TextViewCompat.setTextAppearance(emptyText, 2132017819);
                        emptyText.setTextColor(-7620924);
                        int horizontalPadding = (int) (4.0f * density);
                        int verticalPadding = (int) (density * 14.0f);
                        emptyText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        TaggedHolder.addContent(dialog, emptyText, 0, 0, 6);
                    }
                }


                // Reached in every branch after content is added, so the dialog opens even when
                // there are no viewers.
                dialog.showDialog();
                return;
        }
    }
}
