/*
 * Fills call-history list rows from the entries held by CallHistoryActivity. Each row gets a title
 * naming the peer or the conference participants, a direction arrow and a status line coloured by
 * outcome, an avatar, and click handlers for the peer and for the call button. The adapter keeps
 * no data of its own: the count and each entry are read from activity.calls at bind time. Binding
 * advances the activity's lastPosition, so only rows first reached while scrolling forward are
 * flagged for animation.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.R;
import app.ui.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class CallHistoryAdapter extends RecyclerView.Adapter {
    public final CallHistoryActivity activity;

    public CallHistoryAdapter(CallHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // Reads the activity's list directly, so any change to that list must be followed by a
        // notify call for the rows to match.
        return activity.calls.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder27 h = (ItemViewHolder27) holder;
        final CallHistoryEntry c = (CallHistoryEntry) activity.calls.get(position);

        String name;
        // A conference with participants shows at most two names. For participants [A,B,C,D] with
        // participantCount 4, "A, B" is joined, and since 4 > 2 the remaining count 2 is combined
        // with it using " + " before formatting.
        if (c.isConference && !c.participants.isEmpty()) {
            List top = CollectionsKt.take(c.participants, 2);
            String joined = CollectionUtils.joinToString(top, ", ", null, null, 0, new CaseDispatchFunction(18), 30);
            name = c.participantCount > 2 ? activity.getString(2131952643, AppHelpers2.concatWithInt(c.participantCount - 2, joined, " + ")) : activity.getString(2131952643, joined);
        } else {
            // Non-conference calls show peerName, and so do conferences whose participant list is
            // empty.
            name = c.peerName;
        }
        h.titleView.setText((CharSequence)name);
        int textColor = androidx.core.content.ContextCompat.getColor(activity, 2131099698);
        String arrow;
        int color;
        // Direction and status pick the arrow and the colour together. Answered calls share one
        // colour, and unanswered or missed calls share another. Any other combination, such as
        // "incoming" with "no_answer" or any "ongoing" call, falls back to a phone glyph in the
        // default text colour.
        if (c.direction.equals("outgoing") && c.status.equals("answered")) {
            arrow = "↗";
            color = androidx.core.content.ContextCompat.getColor(activity, 2131099806);
        } else if (c.direction.equals("outgoing") && c.status.equals("no_answer")) {
            arrow = "↗";
            color = androidx.core.content.ContextCompat.getColor(activity, 2131099696);
        } else if (c.direction.equals("incoming") && c.status.equals("answered")) {
            arrow = "↙";
            color = androidx.core.content.ContextCompat.getColor(activity, 2131099806);
        } else if (c.direction.equals("incoming") && c.status.equals("missed")) {
            arrow = "↙";
            color = androidx.core.content.ContextCompat.getColor(activity, 2131099696);
        } else {
            arrow = "📞";
            color = textColor;
        }
        h.subtitleView.setText((CharSequence)arrow);
        h.subtitleView.setTextColor(color);

        String icon = c.callType.equals("video") ? "📹" : "📞";
        String statusStr;
        switch (c.status) {
            case "answered":
                // An answered call with zero or negative duration gets its own text instead of a
                // zero duration.
                if (c.durationSeconds <= 0) {
                    statusStr = activity.getString(2131952648);
                    break;
                }
                // The duration is split into minutes and seconds. 125 s gives m=2, s=5 and uses
                // the minutes format. 45 s gives m=0 and uses the seconds-only format.
                int m = c.durationSeconds / 60;
                int s = c.durationSeconds % 60;
                statusStr = m > 0 ? activity.getString(2131952644, m, s) : activity.getString(2131952645, s);
                break;
            case "missed":
                statusStr = activity.getString(2131952649);
                break;
            case "no_answer":
                statusStr = activity.getString(2131952650);
                break;
            case "ongoing":
                statusStr = activity.getString(2131952651);
                break;
            default:
                // Unknown statuses are shown as their raw value.
                statusStr = c.status;
        }

        // Reformat "yyyy-MM-dd HH:mm..." to "dd.MM. HH:mm"; keep the raw value if it cannot be parsed
        String time = c.startedAt;
        try {
            // A value shaped "Y-M-D h:m:s" becomes "D.M. h:m". A value with no space gets "00:00"
            // as its time. A date with fewer than three parts throws inside the try, which leaves
            // the raw string.
            List parts = StringsKt.split(c.startedAt, new String[]{" "}, false, 0);
            List datePart = StringsKt.split((CharSequence) parts.get(0), new String[]{"-"}, false, 0);
            List timePart = parts.size() > 1 ? StringsKt.split((CharSequence) parts.get(1), new String[]{":"}, false, 0) : ArraysKt.toList(new String[]{"00", "00"});
            time = datePart.get(2) + "." + datePart.get(1) + ". " + timePart.get(0) + ":" + timePart.get(1);
        } catch (Exception ignored) {
        }
        h.dateView.setText((CharSequence)activity.getString(2131952647, icon, statusStr, time));
        h.dateView.setTextColor(color);

        // A null or blank avatar URL shows the bundled placeholder instead of loading an image.
        if (c.peerAvatar != null && !StringUtils.isBlank(c.peerAvatar)) {
            app.core.UiUtils.loadImage(h.imageView, c.peerAvatar);
        } else {
            h.imageView.setImageResource(2131755010);
        }

        // Peer taps are wired only for a positive peerId. Otherwise null is set and both views are
        // made non-clickable, which clears any listener left from a recycled row.
        View.OnClickListener listener = c.peerId > 0 ? new CallActionListener2(activity, c, 0) : null;
        h.imageView.setOnClickListener(listener);
        h.titleView.setOnClickListener(listener);
        h.imageView.setClickable(listener != null);
        h.titleView.setClickable(listener != null);
        // The call button is hidden only for one-to-one entries without a positive peerId.
        // Conferences always show it.
        h.actionButton.setVisibility(!c.isConference && c.peerId <= 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        h.actionButton.setText((CharSequence)(c.callType.equals("video") ? "📹" : "📞"));
        h.actionButton.setOnClickListener((View.OnClickListener)(new CallActionListener2(activity, c, 1)));

        // A row is flagged for animation only when its position is past the furthest one bound so
        // far, so scrolling back up leaves the flag false.
        boolean shouldAnimate = position > activity.lastPosition;
        if (shouldAnimate) {
            activity.lastPosition = position;
        }

        View itemView = h.itemView;
        itemView.getClass();
        // resetViewState is called on every bind, with the flag, including for rows that should
        // not animate.
        AppUtils.resetViewState(itemView, shouldAnimate);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        View view = Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false));
        return new ItemViewHolder27(view);
    }
}
