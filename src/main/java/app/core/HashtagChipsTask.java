/*
 * Fills one of two horizontal sections of HashtagDetailActivity, chosen by the mode given to the
 * constructor. Mode 0 builds tappable "#" chips for related hashtags; any other mode builds
 * contributor entries with a round avatar, a name and a post count. Both branches do nothing if
 * the activity is finishing or destroyed, and both treat a null list as EmptyListHolder.instance.
 * Each clears its target group before adding views, so a rerun replaces the entries instead of
 * appending to them. Each shows or hides the header and container together, then calls
 * activity.updateEmptyView, whether the section was filled or hidden.
 */
package app.core;

import ft.Units;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.HashtagDetailActivity;
import android.view.Gravity;

public final class HashtagChipsTask implements Runnable {
    /**
     * Branch selector for run: 0 for related tags, any other value for contributors.
     */
    public final int RequestableUpdateListener3;
    public final HashtagDetailActivity setEmptyResponse;
    /**
     * Items are cast to RelatedTag in mode 0 and to Contributor otherwise; a list of the other
     * type fails with ClassCastException.
     */
    public final List action;

    public HashtagChipsTask(HashtagDetailActivity hashtagDetailActivity, List list, int mode) {
        this.RequestableUpdateListener3 = mode;
        this.setEmptyResponse = hashtagDetailActivity;
        this.action = list;
    }

    @Override
    public final void run() {
        int mode = this.RequestableUpdateListener3;
        // Empty list used when action is null, so the loops and isEmpty checks below need no null
        // guard.
        List fallback = EmptyListHolder.instance;
        List items = this.action;
        HashtagDetailActivity activity = this.setEmptyResponse;
        switch (mode) {
            case 0: {
                int stable = HashtagDetailActivity.INITIAL_FLAGS;
                // Skipping a finishing or destroyed activity keeps its views from being rebuilt
                // after it closes.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    List list = items != null ? items : fallback;
                    LinearLayout group = (LinearLayout) activity.findViewById(2131363325);
                    View header = activity.findViewById(2131363324);
                    View container = activity.findViewById(2131363326);
                    // Clearing first means each run shows only the current list, not the previous
                    // chips plus the new ones.
                    group.removeAllViews();
                    // Related hashtags without the one currently shown
                    ArrayList related = new ArrayList<>();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        // The key is matched ignoring case, so an entry differing from the shown tag
                        // only in case is also dropped.
                        if (!((RelatedTag) item).tag.equalsIgnoreCase(activity.tag)) {
                            related.add(item);
                        }
                    }
                    // This branch is also taken when the list holds only the shown tag, for
                    // example a single entry equal to activity.tag.
                    if (related.isEmpty()) {
                        header.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                        activity.updateEmptyView();
                    } else {
                        // The index loop walks the filtered copy, so the original list is left as
                        // it was.
                        int size = related.size();
                        int index = 0;
                        while (index < size) {
                            Object item = related.get(index);
                            index++;
                            RelatedTag tag = (RelatedTag) item;
                            TextView chip = new TextView(activity);
                            chip.setText("#".concat(tag.tagName));
                            chip.setTextAppearance(2132017823);
                            chip.setTextColor(activity.getColor(2131099697));
                            chip.setBackgroundResource(2131230874);
                            // The 44dp minimum keeps a one-line chip at least that tall even when
                            // its text plus 16dp of vertical padding is shorter.
                            chip.setMinHeight(Units.dp(44, activity));
                            chip.setGravity(Gravity.CENTER);
                            chip.setPadding(Units.dp(14, activity), Units.dp(8, activity), Units.dp(14, activity), Units.dp(8, activity));
                            chip.setMaxLines(1);
                            chip.setEllipsize(TextUtils.TruncateAt.END);
                            chip.setClickable(true);
                            chip.setFocusable(true);
                            // The spoken description is built from the same "#" label as the
                            // visible text.
                            chip.setContentDescription(activity.getString(2131963973, "#".concat(tag.tagName)));
                            chip.setOnClickListener(new ClickListener((Object) activity, (Object) tag, 5));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                            // Four dp on each side puts 8dp between neighbouring chips.
                            params.setMargins(Units.dp(4, activity), 0, Units.dp(4, activity), 0);
                            group.addView(chip, params);
                        }
                        // Visibility is set before updateEmptyView in both outcomes, so that call
                        // runs once the section's state is final.
                        header.setVisibility(View.VISIBLE);
                        container.setVisibility(View.VISIBLE);
                        activity.updateEmptyView();
                    }
                }
                return;
            }
            default: {
                int stable = HashtagDetailActivity.INITIAL_FLAGS;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (items != null) {
                        fallback = items;
                    }
                    LinearLayout group = (LinearLayout) activity.findViewById(2131363317);
                    View header = activity.findViewById(2131363316);
                    View container = activity.findViewById(2131363318);
                    group.removeAllViews();
                    // Unlike mode 0, contributors are not filtered, so only an empty list hides
                    // this section.
                    if (fallback.isEmpty()) {
                        header.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                        activity.updateEmptyView();
                    } else {
                        // One shape model is built before the loop and shared by every avatar in
                        // the row.
                        // Half of the size on every corner gives a circular avatar
                        com.google.android.material.shape.ShapeAppearanceModel shape = com.google.android.material.shape.ShapeAppearanceModel.builder()
                                .setAllCornerSizes(new com.google.android.material.shape.RelativeCornerSize(0.5F)).build();
                        Iterator iterator = fallback.iterator();
                        while (iterator.hasNext()) {
                            Contributor user = (Contributor) iterator.next();
                            LinearLayout layout = new LinearLayout(activity);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setGravity(Gravity.CENTER_HORIZONTAL);
                            // With a minimum of 72dp wide and 48dp tall, each entry keeps its
                            // footprint even when the name is short.
                            layout.setMinimumWidth(Units.dp(72, activity));
                            layout.setMinimumHeight(Units.dp(48, activity));
                            layout.setPadding(Units.dp(6, activity), Units.dp(4, activity), Units.dp(6, activity), Units.dp(4, activity));
                            layout.setClickable(true);
                            layout.setFocusable(true);
                            layout.setBackgroundResource(2131231164);
                            String avatarUrl = user.profilePic;
                            int postCount = user.postCount;
                            // One description on the tappable container carries both the name and
                            // the post count.
                            layout.setContentDescription(activity.getString(2131963970, user.displayName, postCount));
                            layout.setOnClickListener(new ClickListener((Object) activity, (Object) user, 4));
                            ShapeableImageView avatar = new ShapeableImageView(activity, null, 0);
                            avatar.setShapeAppearanceModel(shape);
                            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            avatar.setImportantForAccessibility(2);
                            // A URL that is null or blank by StringChecks.isBlank falls back to a
                            // drawable resource instead of calling UiUtils.loadImage.
                            if (avatarUrl != null && !StringChecks.isBlank(avatarUrl)) {
                                UiUtils.loadImage(avatar, avatarUrl);
                            } else {
                                avatar.setImageResource(2131230850);
                            }
                            layout.addView(avatar, new LinearLayout.LayoutParams(Units.dp(48, activity), Units.dp(48, activity)));
                            TextView nameView = new TextView(activity);
                            nameView.setText(user.displayName);
                            nameView.setTextAppearance(2132017820);
                            nameView.setTextColor(activity.getColor(2131099697));
                            nameView.setMaxLines(1);
                            nameView.setEllipsize(TextUtils.TruncateAt.END);
                            // The name is capped at 84dp on one line with an end ellipsis, so the
                            // name alone can widen an entry to no more than 84 + 6 + 6 = 96dp.
                            nameView.setMaxWidth(Units.dp(84, activity));
                            nameView.setGravity(Gravity.CENTER);
                            nameView.setImportantForAccessibility(2);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                            params.topMargin = Units.dp(4, activity);
                            layout.addView(nameView, params);
                            TextView countView = new TextView(activity);
                            // The count is formatted into its own string resource, separate from
                            // the one used for the content description.
                            countView.setText(activity.getString(2131963971, Integer.valueOf(postCount)));
                            countView.setTextAppearance(2132017820);
                            countView.setTextColor(activity.getColor(2131099698));
                            countView.setMaxLines(1);
                            countView.setGravity(Gravity.CENTER);
                            countView.setImportantForAccessibility(2);
                            layout.addView(countView, new LinearLayout.LayoutParams(-2, -2));
                            // Entries are added in list order.
                            group.addView(layout, new LinearLayout.LayoutParams(-2, -2));
                        }
                        header.setVisibility(View.VISIBLE);
                        container.setVisibility(View.VISIBLE);
                        activity.updateEmptyView();
                    }
                }
                return;
            }
        }
    }
}
