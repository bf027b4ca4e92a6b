/*
 * Binds event entries to item_event rows in a RecyclerView. onBindViewHolder reads the events list
 * by position. For each entry it turns the start date into day, month and time labels, builds a
 * row of accessibility icons, sums up attendance counts, and styles the host chip and primary
 * button by creatorRole. The month labels are the twelve strings gathered once in the constructor.
 * Click handling is attached again on every bind.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import me.velrator.friendstime.R;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class EventAdapter extends RecyclerView.Adapter<EventViewHolder3> {
    public final Context context;
    /**
     * Backs getItemCount and onBindViewHolder. Nothing in this class adds to it, so it stays empty
     * until other code fills it.
     */
    public final ArrayList events;
    public final ActionRunner listener;
    public final String[] monthNames;
    public final ActionRunner secondaryListener;

    public EventAdapter(Context context, ActionRunner listener, ActionRunner secondaryListener) {
        this.context = context;
        this.listener = listener;
        this.secondaryListener = secondaryListener;
        // Indexed by the month value in dateParts (0 to 11, as Calendar.MONTH gives), so the array
        // order must follow the calendar months.
        this.monthNames = new String[]{context.getString(2131956564), context.getString(2131956563), context.getString(2131956567), context.getString(2131956560), context.getString(2131956568), context.getString(2131956566), context.getString(2131956565), context.getString(2131956561), context.getString(2131956571), context.getString(2131956570), context.getString(2131956569), context.getString(2131956562)};
        this.events = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.events.size();
    }

    @Override
    public final void onBindViewHolder(EventViewHolder3 holder, int position) {
        EventItem2 event = (EventItem2) this.events.get(position);
        EventAdapter adapter = holder.adapter;
        Context context = adapter.context;
        String creatorRole = event.creatorRole;
        String image = event.image;
        String creatorName = event.creatorName;
        String location = event.location;
        String title = event.title;
        String startDate = event.startDate;
        // Day, month, hour and minute of the start date; -1 where unknown
        int[] dateParts;
        // A blank start date skips parsing and leaves all four parts at -1. That shows "?" and
        // "---" and hides the time.
        if (StringsKt.isBlank(startDate)) {
            dateParts = new int[]{-1, -1, -1, -1};
        } else {
            try {
                Date date = DateFormats.dateTimeFormat.parse(startDate);
                if (date == null) {
                    // If the date-time format yields null or throws, parseDayMonth is tried on the
                    // same string.
                    dateParts = EventViewHolder3.parseDayMonth(startDate);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar fields 5, 2, 11 and 12 are day of month, zero-based month, 24-hour
                    // hour and minute. For example, day 7, month index 2 at 9:05 gives {7, 2, 9,
                    // 5}, which shows "7", monthNames[2] and "09:05".
                    dateParts = new int[]{calendar.get(5), calendar.get(2), calendar.get(11), calendar.get(12)};
                }
            } catch (Throwable ignored) {
                dateParts = EventViewHolder3.parseDayMonth(startDate);
            }
        }
        int day = dateParts[0];
        int month = dateParts[1];
        int hour = dateParts[2];
        int minute = dateParts[3];
        holder.titleView.setText(day > 0 ? String.valueOf(day) : "?");
        // Any month outside 0 to 11, including the -1 for unknown, shows "---" instead of indexing
        // monthNames.
        holder.subtitleView.setText((month < 0 || month >= 12) ? "---" : adapter.monthNames[month]);
        if (hour >= 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            String timeText = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute)}, 2));
            holder.timeView.setText(timeText);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        TextView textView = holder.locationView;
        if (StringsKt.isBlank(title)) {
            title = context.getString(2131956574);
        }
        textView.setText(title);
        LinearLayout featuresRow = holder.rowLayout;
        Set accessibility = event.accessibility;
        LambdaDispatcher2 dp = new LambdaDispatcher2(29, adapter);
        // Recycled rows keep their old icons, so the row is emptied before its visibility is
        // chosen or new icons are added.
        featuresRow.removeAllViews();
        if (accessibility.isEmpty()) {
            featuresRow.setVisibility(View.GONE);
        } else {
            featuresRow.setVisibility(View.VISIBLE);
            // Walks FEATURE_KEYS rather than the event's set. Icons therefore appear in that fixed
            // order, and keys absent from FEATURE_KEYS get no icon.
            Iterator it = AccessibilityFeatures.FEATURE_KEYS.iterator();
            while (it.hasNext()) {
                String feature = (String) it.next();
                if (accessibility.contains(feature)) {
                    ImageView imageView = new ImageView(context);
                    int hashCode = feature.hashCode();
                    // "step_free", "wc" and "sign_language" each get their own drawable, and any
                    // other key gets the shared default. The equals checks confirm each hash
                    // match.
                    imageView.setImageResource(hashCode != -779940966 ? hashCode != 3788 ? (hashCode == 1344612351 && feature.equals("step_free")) ? 2131231286 : 2131231284 : feature.equals("wc") ? 2131231288 : 2131231284 : feature.equals("sign_language") ? 2131231285 : 2131231284);
                    imageView.setColorFilter(ContextCompat.getColor(context, 2131099694));
                    imageView.setContentDescription(context.getString(AccessibilityFeatures.featureLabelRes(feature)));
                    // Each icon is a square of dp.invoke(18) on each side, with dp.invoke(4) end
                    // margin and dp.invoke(2) padding on every side.
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(((Number) dp.invoke(18)).intValue(), ((Number) dp.invoke(18)).intValue());
                    params.setMarginEnd(((Number) dp.invoke(4)).intValue());
                    imageView.setLayoutParams(params);
                    imageView.setPadding(((Number) dp.invoke(2)).intValue(), ((Number) dp.invoke(2)).intValue(), ((Number) dp.invoke(2)).intValue(), ((Number) dp.invoke(2)).intValue());
                    // Same color at about 10% alpha
                    imageView.setBackgroundColor((ContextCompat.getColor(context, 2131099694) & 16777215) | 436207616);
                    featuresRow.addView(imageView);
                }
            }
            featuresRow.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (StringsKt.isBlank(location)) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(location);
        }
        holder.statusView.setText(context.getString(2131956558, StringsKt.isBlank(creatorName) ? context.getString(2131956573) : creatorName));
        // An image that is null or blank hides the icon view, so a recycled avatar is not left
        // showing.
        if (image == null || StringsKt.isBlank(image)) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            AppUtils6.loadAvatar(holder.iconView, image);
        }
        ArrayList parts = new ArrayList();
        int attending = event.attendingCount;
        if (attending > 0) {
            String string = context.getString(2131956550, Integer.valueOf(attending));
            parts.add(string);
        }
        int maybe = event.maybeCount;
        if (maybe > 0) {
            String string2 = context.getString(2131956559, Integer.valueOf(maybe));
            parts.add(string2);
        }
        // Only positive counts are added. For example, 3 attending and 0 maybe give just the
        // attending text, 2 and 1 give both joined by " · ", and no counts give a fallback string.
        holder.detailView.setText(parts.isEmpty() ? context.getString(2131956572) : CollectionsKt.joinToString(parts, " · ", "", "", -1, "...", null));
        // The badge is visible (0) only when creatorRole is exactly "invited", and gone (8)
        // otherwise, including for null.
        holder.badge.setVisibility(Intrinsics.areEqual(creatorRole, "invited") ? 0 : 8);
        if (creatorRole != null) {
            // attending, maybe and declined show the host chip, each with its own text, background
            // and color. invited, any other value and null hide it and share one button label.
            switch (creatorRole) {
                case "attending":
                    holder.hostView.setVisibility(View.VISIBLE);
                    holder.hostView.setText(context.getString(2131956551));
                    holder.hostView.setBackgroundResource(2131231058);
                    holder.hostView.setTextColor(context.getColor(2131099694));
                    holder.primaryButton.setText(context.getString(2131956554));
                    break;
                case "maybe":
                    holder.hostView.setVisibility(View.VISIBLE);
                    holder.hostView.setText(context.getString(2131956553));
                    holder.hostView.setBackgroundResource(2131231025);
                    holder.hostView.setTextColor(context.getColor(2131099684));
                    holder.primaryButton.setText(context.getString(2131956556));
                    break;
                case "declined":
                    holder.hostView.setVisibility(View.VISIBLE);
                    holder.hostView.setText(context.getString(2131956552));
                    holder.hostView.setBackgroundResource(2131231025);
                    holder.hostView.setTextColor(context.getColor(2131099696));
                    holder.primaryButton.setText(context.getString(2131956555));
                    break;
                case "invited":
                    holder.hostView.setVisibility(View.GONE);
                    holder.primaryButton.setText(context.getString(2131956557));
                    break;
                default:
                    holder.hostView.setVisibility(View.GONE);
                    holder.primaryButton.setText(context.getString(2131956557));
                    break;
            }
        } else {
            holder.hostView.setVisibility(View.GONE);
            holder.primaryButton.setText(context.getString(2131956557));
        }
        // Listeners are set on every bind because holders are reused for other events. The
        // secondary button and the whole row both use EventOpenClickListener, with kinds 0 and 1.
        holder.primaryButton.setOnClickListener(new ActionClickListener4(holder, adapter, event, 25));
        holder.secondaryButton.setOnClickListener(new EventOpenClickListener(holder, event, 0));
        holder.itemView.setOnClickListener(new EventOpenClickListener(holder, event, 1));
    }

    @Override
    public final EventViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        View view = DrawableFactory.inflaterFor(parent).inflate(R.layout.item_event, parent, false);
        return new EventViewHolder3(this, view);
    }
}
