package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import android.view.View;

/**
 * Renders the share card of a StoryShare off the main thread (CardRenderer.buildShareCard) and
 * hands it to the UI thread as the share's preview. Only the newest build is shown: a result whose
 * sequence is no longer the share's current one is dropped, as is any result that arrives after
 * the activity is gone.
 */
public final class ShareRunnable implements Runnable {
    public final Context context;
    public final StoryFormat format;
    public final String name;
    public final String title;
    public final Bitmap background;
    public final Bitmap sticker;
    public final String footer;
    public final ArrayList metrics;
    public final long seed;
    public final int sequence;
    public final StoryShare owner;

    public ShareRunnable(Context context, StoryFormat format, String name, String title, Bitmap background, Bitmap sticker,
                         String footer, ArrayList metrics, long seed, int sequence, StoryShare owner) {
        this.context = context;
        this.format = format;
        this.name = name;
        this.title = title;
        this.background = background;
        this.sticker = sticker;
        this.footer = footer;
        this.metrics = metrics;
        this.seed = seed;
        this.sequence = sequence;
        this.owner = owner;
    }

    @Override
    public void run() {
        Bitmap card;
        try {
            card = CardRenderer.buildShareCard(context, format, name, title, background, sticker, footer, metrics, seed);
        } catch (Throwable th) {
            card = null;
        }
        final Bitmap result = card;
        final StoryShare share = owner;
        final Activity activity = share.activity;
        activity.runOnUiThread(() -> {
            if (sequence != share.sequence || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            share.preview = result;
            ImageView iconView = share.iconView;
            if (iconView != null && result != null) {
                iconView.setImageBitmap(result);
                iconView.setVisibility(View.VISIBLE);
            }
            TextView labelView = share.labelView;
            if (labelView != null && result != null) {
                labelView.setVisibility(View.GONE);
            }
        });
    }
}
