package app.core;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;

/**
 * A changelog load that brought nothing to draw (main thread). State 0: empty answer, 1: the
 * answer was no JSON, 2: the request failed. The copy cached in "ft_patchnotes_v1" is drawn when
 * there is one; otherwise the screen says so, and a tap on the message loads again.
 */
public final class PatchnotesStateRunnable implements Runnable {
    public final PatchnotesActivity activity;
    public final int state;

    public PatchnotesStateRunnable(PatchnotesActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        PatchnotesActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("ft_patchnotes_v1", 0);
        String cached = prefs.getString("cached_changelog_json", null);
        if (cached != null) {
            try {
                new ChangelogUpdater(activity, new JSONObject(cached), 1).run();
                return;
            } catch (Exception ignored) {
                // An unreadable cache counts as no cache.
            }
        }
        showMessage(activity.getString(state == 0 ? R.string.patchnotes_empty : R.string.patchnotes_load_failed), state != 0);
    }

    /** Hides the skeleton and shows text in place of the cards; retry makes a tap load again. */
    public void showMessage(String text, boolean retry) {
        PatchnotesActivity activity = this.activity;
        View skeleton = activity.skeletonContainer;
        if (skeleton != null) {
            skeleton.setVisibility(View.GONE);
        }
        ViewGroup content = activity.contentContainer;
        if (content == null) {
            return;
        }
        content.removeAllViews();
        TextView message = new TextView(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        message.setText(text);
        if (retry) {
            message.setOnClickListener(v -> activity.loadPatchnotes());
        }
        content.addView(message);
    }
}
