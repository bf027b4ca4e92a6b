/*
 * Renders member search results into a container on GroupDetailActivity. It does so only while the
 * activity is alive and the search field still holds the query the results belong to. A null
 * result list shows one empty-state message and an empty list shows another. Otherwise up to the
 * first 12 members become rounded, clickable text cards that fade in one after another. Every size
 * is scaled by the density passed in.
 */
package app.core;
import app.ui.FriendItem;

import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GroupSearchResultsRunnable implements Runnable {
    public final GroupDetailActivity activity;
    public final EditText queryInput;
    public final String query;
    public final List results;
    public final LinearLayout container;
    public final GroupDetailActivity host;
    public final float density;
    public final TaggedHolder clickHolder;

    public GroupSearchResultsRunnable(GroupDetailActivity activity, EditText queryInput, String query, List results, LinearLayout container, GroupDetailActivity host, float density, TaggedHolder clickHolder) {
        this.activity = activity;
        this.queryInput = queryInput;
        this.query = query;
        this.results = results;
        this.container = container;
        this.host = host;
        this.density = density;
        this.clickHolder = clickHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GroupDetailActivity groupDetailActivity = this.activity;
        // Guards against stale results. For example, results for "ann" are discarded once the
        // field reads "anna ", because the trimmed text "anna" no longer equals "ann". A finishing
        // or destroyed activity is also skipped.
        if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed() && Intrinsics.areEqual(StringsKt.trim(this.queryInput.getText().toString()).toString(), this.query)) {
            List list = this.results;
            LinearLayout linearLayout = this.container;
            GroupDetailActivity hostActivity = this.host;
            float density = this.density;
            // A null list is kept apart from an empty one and gets its own message resource.
            if (list == null) {
                String string = groupDetailActivity.getString(2131954669);
                string.getClass();
                GroupDetailActivity.showEmptyMessage(linearLayout, hostActivity, density, groupDetailActivity, string);
                return;
            }
            // Caps rendering at 12 items; a list of 30 members shows only the first 12.
            List shown = CollectionsKt.take(list, 12);
            if (shown.isEmpty()) {
                String string = groupDetailActivity.getString(2131954640);
                string.getClass();
                GroupDetailActivity.showEmptyMessage(linearLayout, hostActivity, density, groupDetailActivity, string);
                return;
            }
            // Old cards or an empty-state message are cleared only once there is at least one
            // member to show.
            linearLayout.removeAllViews();
            Iterator it = shown.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // Kotlin's indexed-iteration overflow check. With at most 12 items, index stays
                // between 0 and 11.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                FriendItem memberItem = (FriendItem) next;
                TextView textView = new TextView(hostActivity);
                TextViewCompat.setTextAppearance(textView, 2132017819);
                // Each card shows the display name on one line and the username prefixed with @ on
                // the next.
                textView.setText(memberItem.displayName + "\n@" + memberItem.username);
                textView.setTextColor(-1639425);
                textView.setLineSpacing(2.0f * density, 1.0f);
                GradientDrawable gradientDrawable = new GradientDrawable();
                float cornerRadius = 16.0f * density;
                gradientDrawable.setCornerRadius(cornerRadius);
                gradientDrawable.setColor(438490094);
                // The stroke is density-scaled but clamped to at least 1 pixel. At density 0.75,
                // for example, the cast yields 0, which is raised to 1.
                int strokeWidth = (int) (1.0f * density);
                if (strokeWidth < 1) {
                    strokeWidth = 1;
                }
                gradientDrawable.setStroke(strokeWidth, 857920494);
                textView.setBackground(gradientDrawable);
                // Horizontal padding reuses the corner radius, 16 times density, and vertical
                // padding is 12 times density. At density 2.0 that gives 32 and 24 pixels.
                int horizontalPadding = (int) cornerRadius;
                int verticalPadding = (int) (12.0f * density);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                // Click handling goes to MultiClickListener2 in mode 6, which receives the card,
                // both activity references, the member and the shared click holder.
                textView.setOnClickListener(new MultiClickListener2(textView, groupDetailActivity, memberItem, hostActivity, this.clickHolder, 6));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.bottomMargin = (int) (8.0f * density);
                linearLayout.addView(textView, layoutParams);
                // The delay grows by 35 per position, so the fifth card (index 4) gets 140.
                groupDetailActivity.animateFadeIn(textView, index * 35L);
                index = nextIndex;
            }
        }
    }
}
