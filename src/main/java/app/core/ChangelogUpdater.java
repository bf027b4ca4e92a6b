package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiPill;

import org.json.JSONObject;

/**
 * Draws a loaded changelog into the patch notes screen (main thread): the skeleton goes away, and
 * one card per version is added, newest first as the answer lists them (json.versions, or the
 * top-level keys). The first twelve are shown; the rest wait behind a pill (ClickHandler8 1).
 * Kind 0: the changelog that came with the API answer; kind 1: downloads/version.json or its
 * cached copy. Both draw the same.
 */
public final class ChangelogUpdater implements Runnable {
    public final PatchnotesActivity activity;
    public final JSONObject json;
    public final int kind;

    public ChangelogUpdater(PatchnotesActivity activity, JSONObject json, int kind) {
        this.activity = activity;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public void run() {
        PatchnotesActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ViewGroup content = activity.contentContainer;
        if (content == null) {
            return;
        }
        View skeleton = activity.skeletonContainer;
        if (skeleton != null) {
            skeleton.setVisibility(View.GONE);
        }
        content.removeAllViews();
        JSONObject versions = json.optJSONObject("versions");
        JSONObject source = versions != null ? versions : json;
        ArrayList<String> keys = new ArrayList<>();
        Iterator<String> it = source.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Only entries that are version objects make a card.
            if (source.optJSONObject(key) != null) {
                keys.add(key);
            }
        }
        float density = activity.getResources().getDisplayMetrics().density;
        if (keys.isEmpty()) {
            new PatchnotesStateRunnable(activity, 0).showMessage(activity.getString(R.string.patchnotes_empty), false);
            return;
        }
        int shown = Math.min(12, keys.size());
        for (int i = 0; i < shown; i++) {
            PatchnotesActivity.addVersionCard(json, activity, density, i, keys.get(i));
        }
        if (keys.size() > 12) {
            FtuiPill pill = new FtuiPill(activity);
            pill.setText(activity.getString(R.string.patchnotes_show_older, keys.size() - 12));
            pill.setOnClickListener(new ClickHandler8(activity, pill, keys, json, density, 1));
            content.addView(pill);
        }
    }
}
