/*
 * Holds the views of one event row in a RecyclerView. The constructor looks up twelve child views
 * by resource id, then builds an FtuiBadge that starts hidden and, when possible, inserts it into
 * the layout just after the host text view. The static parseDayMonth reads the first
 * space-separated token of a text with the shared DateFormats.dateFormat and returns the date's
 * day of month and month.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.ftui.FtuiBadge;

public final class EventViewHolder3 extends RecyclerView.ViewHolder {
    public final EventAdapter adapter;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView locationView;
    public final LinearLayout rowLayout;
    public final TextView countView;
    public final TextView statusView;
    public final TextView detailView;
    public final TextView hostView;
    public final ImageView iconView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final FtuiBadge badge;

    public EventViewHolder3(EventAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View found = view.findViewById(2131362844);
        // getClass() dereferences each result, so a layout lacking any of these ids fails
        // construction with a NullPointerException instead of leaving a null field; a view of the
        // wrong type fails on the cast.
        found.getClass();
        this.titleView = (TextView) found;
        found = view.findViewById(2131362847);
        found.getClass();
        this.subtitleView = (TextView) found;
        found = view.findViewById(2131362849);
        found.getClass();
        this.timeView = (TextView) found;
        found = view.findViewById(2131362850);
        found.getClass();
        this.locationView = (TextView) found;
        found = view.findViewById(2131362839);
        found.getClass();
        this.rowLayout = (LinearLayout) found;
        found = view.findViewById(2131362846);
        found.getClass();
        this.countView = (TextView) found;
        found = view.findViewById(2131362843);
        found.getClass();
        this.statusView = (TextView) found;
        found = view.findViewById(2131362840);
        found.getClass();
        this.detailView = (TextView) found;
        found = view.findViewById(2131362848);
        found.getClass();
        this.hostView = (TextView) found;
        found = view.findViewById(2131362845);
        found.getClass();
        this.iconView = (ImageView) found;
        found = view.findViewById(2131362841);
        found.getClass();
        this.primaryButton = (MaterialButton) found;
        found = view.findViewById(2131362842);
        found.getClass();
        this.secondaryButton = (MaterialButton) found;
        // requireNonNull makes a missing context fail here, before the badge is built.
        Context context = Objects.requireNonNull(view.getContext());
        FtuiBadge newBadge = new FtuiBadge(context);
        newBadge.setText(view.getContext().getString(2131966316));
        newBadge.setTone(Severity.INFO);
        newBadge.setIconRes(2131231109);
        // Starting GONE keeps the badge from taking any space in the row.
        newBadge.setVisibility(View.GONE);
        this.badge = newBadge;

        // Place the badge right after the host view when it sits in a LinearLayout
        try {
            // Any Throwable raised while inserting is swallowed, so the holder is still built,
            // though the badge may then be left unattached.
            ViewGroup group = null;
            ViewParent parent = this.hostView.getParent();
            if (parent instanceof LinearLayout) {
                group = (LinearLayout) parent;
            }
            if (group != null) {
                // indexOfChild plus one places the badge directly after hostView: a host at index
                // 2 puts the badge at 3 and shifts later children right.
                int index = group.indexOfChild(this.hostView) + 1;
                // -2 is WRAP_CONTENT for both width and height.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.setMarginStart(view.getResources().getDimensionPixelSize(2131165392));
                group.addView(this.badge, index, params);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns a four-element array holding the day of month, the zero-based month and two -1
     * slots, so a date on 7 March gives {7, 2, -1, -1}. Input that can't be read gives four -1
     * values.
     */
    public static int[] parseDayMonth(String text) {
        try {
            DateFormat format = DateFormats.dateFormat;
            // Only the text before the first space is parsed; the full text is the fallback when
            // no token comes back.
            String firstPart = (String) CollectionsKt.firstOrNull(StringsKt.split(text, new String[]{" "}, false, 0));
            Date date = format.parse(firstPart != null ? firstPart : text);
            if (date == null) {
                return new int[]{-1, -1, -1, -1};
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Fields 5 and 2 are Calendar.DAY_OF_MONTH and Calendar.MONTH, and MONTH counts
            // January as 0.
            return new int[]{calendar.get(5), calendar.get(2), -1, -1};
        } catch (Throwable e) {
            return new int[]{-1, -1, -1, -1};
        }
    }
}
