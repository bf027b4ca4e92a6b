/*
 * Shows the host activity's event list as cards, each row holding an icon cell, a title and a meta
 * line with date, category and, for the owner, privacy. The adapter keeps no list of its own and
 * reads activity.items on every count and bind, so the activity must notify it after changing that
 * list. Card views come from the activity's ui scaffold, which has to be set before the
 * RecyclerView creates its first row. Click and long-click handling is attached only when
 * activity.isOwn is true.
 */
package app.core;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class LifeEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LifeEventsActivity activity;

    public LifeEventsAdapter(LifeEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        LifeEventsActivity activity = this.activity;
        PageScaffold pageScaffold = activity.ui;
        if (pageScaffold != null) {
            LinearLayout createCard = pageScaffold.createCard();
            createCard.setOrientation(LinearLayout.HORIZONTAL);
            createCard.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView = new TextView(activity);
            textView.setTextSize(26.0f);
            textView.setGravity(Gravity.CENTER);
            PageScaffold pageScaffold2 = activity.ui;
            if (pageScaffold2 != null) {
                int dp = pageScaffold2.dp(44);
                PageScaffold pageScaffold3 = activity.ui;
                if (pageScaffold3 != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp, pageScaffold3.dp(44));
                    PageScaffold pageScaffold4 = activity.ui;
                    if (pageScaffold4 != null) {
                        layoutParams.rightMargin = pageScaffold4.dp(12);
                        createCard.addView(textView, layoutParams);
                        LinearLayout linearLayout = new LinearLayout(activity);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        TextView textView2 = new TextView(activity);
                        TextViewCompat.setTextAppearance(textView2, R.style.TextAppearance_G5_CardTitle);
                        // Long titles stop at three lines with a trailing ellipsis, so row height
                        // stays bounded.
                        textView2.setMaxLines(3);
                        textView2.setEllipsize(TextUtils.TruncateAt.END);
                        TextView textView3 = new TextView(activity);
                        TextViewCompat.setTextAppearance(textView3, R.style.TextAppearance_G5_MetaText);
                        linearLayout.addView(textView2);
                        linearLayout.addView(textView3);
                        // A width of 0 with weight 1 lets the text column take all space left
                        // after the icon; -2 is WRAP_CONTENT for its height.
                        createCard.addView(linearLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        return new LifeEventViewHolder(createCard, textView, textView2, textView3);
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

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder was made by onCreateViewHolder; the row data is
        // activity.items at this position.
        LifeEventViewHolder viewHolder = (LifeEventViewHolder) holder;
        viewHolder.getClass();
        LifeEventsActivity activity = this.activity;
        EventItem3 eventItem3 = (EventItem3) activity.items.get(position);
        TextView textView = viewHolder.iconView;
        TextView textView2 = viewHolder.titleView;
        TextView textView3 = viewHolder.metaView;
        View view = viewHolder.root;
        String str = (String) activity.getCategoryIcons().get(eventItem3.type);
        // An event type with no entry in the icon map falls back to a pin emoji, so the icon cell
        // is never blank.
        textView.setText(str != null ? str : "📌");
        textView2.setText(eventItem3.title);
        // For a non-owner the meta line reads the formatted date, a middle dot, then the category
        // label. The owner also sees a third part, the privacy label for the event's visibility.
        textView3.setText(LifeEventsActivity.formatDate(eventItem3.date) + " \u00b7 " + activity.getCategoryLabel(eventItem3.type) + (activity.isOwn ? " \u00b7 ".concat(activity.getPrivacyLabel(eventItem3.visibility)) : ""));
        // Screen readers get the title and meta line joined by a comma as the single description
        // of the row.
        view.setContentDescription(((Object) textView2.getText()) + ", " + ((Object) textView3.getText()));
        // Listeners are set or cleared on every bind because holders are reused; without this a
        // recycled row would keep handlers bound to an earlier event.
        if (activity.isOwn) {
            view.setClickable(true);
            view.setOnLongClickListener(new DispatchingLongClickListener(activity, eventItem3, 15));
            view.setOnClickListener(new ClickListener((Object) activity, (Object) eventItem3, 21));
            return;
        }
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
        view.setClickable(false);
    }

    @Override
    public final int getItemCount() {
        // The count reads the same list onBindViewHolder indexes, so positions always fall inside
        // it.
        return this.activity.items.size();
    }
}
