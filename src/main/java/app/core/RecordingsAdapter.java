/*
 * Shows the activity's recordings list as FtuiListRow rows. The item count and each bound item are
 * read directly from activity.items. onBindViewHolder derives icon, tone, title, subtitle, meta
 * line and badge from each VideoRecord and attaches a click router. onCreateViewHolder only builds
 * an empty full-width row with a chevron.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListRow;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MyRecordingsActivity activity;

    public RecordingsAdapter(MyRecordingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Read from activity.items on every call, so the adapter keeps no copy of its own.
        return this.activity.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getOrNull returns null for a position outside the list, and in that case the recycled
        // row is left showing whatever it showed before.
        VideoRecord video = (VideoRecord) CollectionsKt.getOrNull(this.activity.items, position);
        if (video != null) {
            boolean published = video.published;
            boolean trashed = video.trashed;
            boolean hiddenFromTeam = video.teamHidden;
            Context ctx = holder.itemView.getContext();
            View itemView = holder.itemView;
            FtuiListRow row = (FtuiListRow) itemView;
            row.setIcon(ContextCompat.getDrawable(ctx, hiddenFromTeam ? R.drawable.ic_notification : R.drawable.ic_video));
            // Tone priority is hidden, then trashed, then published, then neutral; the badge
            // further down repeats the same order.
            row.setTone(hiddenFromTeam ? Severity.BAD : trashed ? Severity.WARN : published ? Severity.OK : Severity.NEUTRAL);
            row.setTitle(StringsKt.isBlank(video.title) ? ctx.getString(R.string.recording_untitled) : video.title);
            ArrayList<String> parts = new ArrayList<>(3);
            String createdAt = video.createdAt;
            String dateText = null;
            if (!StringsKt.isBlank(createdAt)) {
                try {
                    // createdAt must match yyyy-MM-dd HH:mm:ss. Any parse error is swallowed and
                    // the date is simply left out of the subtitle. The output uses the default
                    // locale's medium date with a short time.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(createdAt);
                    if (date != null) {
                        dateText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
                    }
                } catch (Throwable e) {
                    dateText = null;
                }
            }
            if (dateText != null) {
                parts.add(dateText);
            }
            // For example, 3725 seconds gives h = 1, m = 2, s = 5 and "1:02:05", while 125 seconds
            // gives h = 0 and "2:05". A zero or negative duration adds nothing.
            if (video.durationSec > 0) {
                int totalSec = video.durationSec;
                int h = totalSec / 3600;
                int m = (totalSec % 3600) / 60;
                int s = totalSec % 60;
                parts.add(h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(h), Integer.valueOf(m), Integer.valueOf(s)}, 3)) : String.format(Locale.ROOT, "%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(m), Integer.valueOf(s)}, 2)));
            }
            // Only a count of exactly one uses the singular string; every other count, including
            // 0, uses the formatted plural.
            parts.add(video.views == 1 ? ctx.getString(R.string.recording_views_one) : ctx.getString(R.string.recording_views, video.views));
            // Parts are joined with " · ", and the limit -1 keeps every part.
            row.setSubtitle(CollectionsKt.joinToString(parts, " \u00b7 ", "", "", -1, "...", null));
            String meta;
            // sourceReady is compared with Boolean.FALSE, so only an explicit false counts as
            // processing, not null. It counts only while hlsReady is also false; otherwise the
            // description is used.
            if (Intrinsics.areEqual(video.sourceReady, Boolean.FALSE) && !video.hlsReady) {
                meta = ctx.getString(R.string.recording_status_processing);
            } else {
                // first line of the description; a blank line shows nothing
                java.util.Iterator<String> lines = kotlin.text.StringsKt.lineSequence(video.description).iterator();
                meta = !lines.hasNext() ? null : (String) lines.next();
                if (meta == null || StringsKt.isBlank(meta)) {
                    meta = null;
                }
            }
            row.setMeta(meta);
            row.setBadgeWithTone(MyRecordingsActivity.statusLabel(ctx, video), hiddenFromTeam ? Severity.BAD : trashed ? Severity.WARN : published ? Severity.OK : Severity.NEUTRAL);
            // Each bind attaches a new ClickRouter2 in mode 2 for this video, replacing the
            // listener left from the row's previous item.
            row.setOnClickListener(new ClickRouter2(this.activity, video, 2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // requireNonNull fails at once with NullPointerException if the parent has no context.
        FtuiListRow row = new FtuiListRow(Objects.requireNonNull(parent.getContext()));
        row.setChevron(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full-width rows sized to their
        // content.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new SimpleViewHolder(row);
    }
}
