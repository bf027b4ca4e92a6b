package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;

import me.velrator.friendstime.R;

/**
 * Place-moment cards in chat: the decoded moment of each shared "[MOMENT:id]" is kept by id (at
 * most 200 entries, see E2eeBindCallback), loads in flight are kept in pendingIds so a card that is
 * bound twice asks the server once. A card is a ViewGroup whose first child is a LinearLayout with
 * a title and a subtitle TextView; its tag names the request it waits for.
 */
public final class PlaceCache {
    public static final HashMap<Integer, CachedPlace> cache = new HashMap<>();
    public static final HashSet<Integer> pendingIds = new HashSet<>();
    private static final HashMap<Integer, String> pendingTags = new HashMap<>();

    public final Context context;

    public PlaceCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Binds the moment id into card, from the cache or by loading it (force retries a cached error). */
    public void bind(ViewGroup card, int momentId, boolean force) {
        applyCache(card, momentId, force);
    }

    /**
     * Shows the cached moment in card, or its cached error unless force is set; otherwise starts a
     * load whose result E2eeBindCallback stores and shows, when no load for the id is running.
     */
    public static void applyCache(ViewGroup card, int momentId, boolean force) {
        View first = card.getChildAt(0);
        LinearLayout row = first instanceof LinearLayout ? (LinearLayout) first : null;
        CachedPlace cached = cache.get(momentId);
        if (cached != null && row != null) {
            if (cached.summary != null) {
                applyPlaceName(row, cached.summary);
                return;
            }
            if (cached.failed && !force) {
                applyErrorText(row, card.getContext().getString(R.string.place_error_status));
                return;
            }
        }
        if (force) {
            cache.remove(momentId);
        }
        String tag = "moment:" + momentId + ":" + System.nanoTime();
        if (!pendingIds.add(momentId)) {
            String running = pendingTags.get(momentId);
            card.setTag(running != null ? running : tag);
            return;
        }
        pendingTags.put(momentId, tag);
        card.setTag(tag);
        Context context = card.getContext();
        E2eeBindCallback done = new E2eeBindCallback(momentId, card, tag, context, force);
        PlaceMoments.loadMomentAsync(context, momentId, (result, error) -> done.invoke(result, error));
    }

    /** Title and subtitle of a loaded moment: its name, then its address or region. */
    public static void applyPlaceName(LinearLayout row, RouteSummary summary) {
        row.setOnClickListener(null);
        TextView title = textAt(row, 0);
        TextView subtitle = textAt(row, 1);
        if (title != null) {
            title.setText(summary.name);
        }
        if (subtitle != null) {
            String line = summary.address != null && !summary.address.isEmpty() ? summary.address : summary.region;
            subtitle.setText(line);
            subtitle.setVisibility(line == null || line.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows text in place of the moment's name and hides the subtitle. */
    public static void applyErrorText(LinearLayout row, String text) {
        TextView title = textAt(row, 0);
        TextView subtitle = textAt(row, 1);
        if (title != null) {
            title.setText(text);
        }
        if (subtitle != null) {
            subtitle.setVisibility(View.GONE);
        }
    }

    /** The index-th TextView among row's children, or null. */
    private static TextView textAt(LinearLayout row, int index) {
        int seen = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView) {
                if (seen == index) return (TextView) child;
                seen++;
            }
        }
        return null;
    }
}
