package app.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.velrator.friendstime.MetadataShieldActivity;
import me.velrator.friendstime.R;

/**
 * Shows on the UI thread what CleanupTask read from a picked image: the preview, one line per
 * metadata field found (label and value), and a summary; then the clean button can be used.
 * A result whose load number is no longer the activity's mode is stale and is dropped.
 */
public final class ExifReportTask implements Runnable {
    public final MetadataShieldActivity activity;
    public final int requestCode;
    public final Bitmap preview;
    public final List entries;
    public final boolean failed;

    public ExifReportTask(MetadataShieldActivity activity, int requestCode, Bitmap preview, List entries, boolean failed) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.preview = preview;
        this.entries = entries;
        this.failed = failed;
    }

    @Override
    public void run() {
        MetadataShieldActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A newer pick replaced this image while it was being read.
        if (this.requestCode != activity.mode) {
            return;
        }
        if (this.preview != null && activity.preview != null) {
            activity.preview.setImageBitmap(this.preview);
            activity.preview.setVisibility(View.VISIBLE);
        }
        activity.tagList.removeAllViews();
        for (Object o : this.entries) {
            Pair2 entry = (Pair2) o;
            TextView line = new TextView(activity);
            line.setText(entry.first + ": " + entry.second);
            line.setTextColor(activity.secondaryTextColor);
            line.setPadding(0, activity.dp(4), 0, 0);
            activity.tagList.addView(line);
        }
        TextView result = activity.resultLabel;
        if (result != null) {
            String summary;
            if (this.failed) {
                summary = activity.getString(R.string.metadata_shield_err_read);
            } else if (this.entries.isEmpty()) {
                summary = activity.getString(R.string.metadata_shield_none_found);
            } else {
                summary = activity.getString(R.string.metadata_shield_found_count, this.entries.size());
            }
            result.setText(summary);
            result.setTextColor(activity.secondaryTextColor);
            result.setVisibility(View.VISIBLE);
        }
        // A clean copy can be made even when reading failed or nothing was found.
        TextView clean = activity.cleanBtn;
        if (clean != null) {
            clean.setVisibility(View.VISIBLE);
            clean.setEnabled(true);
            clean.setAlpha(1f);
        }
    }
}
