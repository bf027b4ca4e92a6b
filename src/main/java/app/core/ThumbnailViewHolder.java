/*
 * Caches the story-bar row's views once per holder and prepares two rounded backgrounds sized in
 * density-independent units. Neither background is applied here; only the time label's parent,
 * when it is a View, gets fixed padding.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import me.velrator.friendstime.R;

/**
 * Story-bar row: avatar, name, preview and time, plus two rounded card
 * backgrounds (default and highlighted) for the time label's container.
 */
public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView nameText, subtitleText, timeText;
    public final View container;
    public final GradientDrawable defaultBackground;
    public final GradientDrawable highlightBackground;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        View v;
        v = itemView.findViewById(R.id.storyBarAvatar);
        this.avatar = (ShapeableImageView) v;
        v = itemView.findViewById(R.id.storyBarName);
        this.nameText = (TextView) v;
        v = itemView.findViewById(R.id.storyBarPreview);
        this.subtitleText = (TextView) v;
        v = itemView.findViewById(R.id.storyBarTime);
        // Each lookup casts directly, so a layout missing these ids, or holding other view types,
        // fails in the constructor. The time label in particular must exist, because its parent is
        // read next.
        this.timeText = (TextView) v;

        // The card container is the time label's parent, if that is a View.
        ViewParent parent = this.timeText.getParent();
        View cardContainer = null;
        if (parent instanceof View) {
            cardContainer = (View) parent;
        }
        // Null when the parent is not a View. The padding step below is then skipped, and any use
        // of container must check for null.
        this.container = cardContainer;

        // Two rounded card backgrounds: default and cobalt highlight.
        Context ctx2 = itemView.getContext();
        // All sizes are dp times density, truncated by the int casts. At density 1.5 the corner
        // radius is 27 px, the stroke 1 px and the padding 18 by 13 px.
        float density = ctx2.getResources().getDisplayMetrics().density;
        int nightConfig = ctx2.getResources().getConfiguration().uiMode;
        int cobalt = ContextCompat.getColor(ctx2, R.color.ft_cobalt_500);

        GradientDrawable def = new GradientDrawable();
        def.setColor(ContextCompat.getColor(ctx2, R.color.ft_surface_elevated));
        def.setCornerRadius(18f * density);
        int stroke = (int) (1f * density);
        def.setStroke(stroke, ContextCompat.getColor(ctx2, R.color.ft_text_muted));
        this.defaultBackground = def;

        GradientDrawable hi = new GradientDrawable();
        hi.setColor(ContextCompat.getColor(ctx2, R.color.ft_cobalt_50));
        hi.setCornerRadius(18f * density);
        // Same radius and stroke width as the default background, differing only in fill and
        // stroke colour.
        hi.setStroke(stroke, cobalt);
        this.highlightBackground = hi;

        if (this.container != null) {
            int padX = (int) (12f * density);
            int padY = (int) (9f * density);
            this.container.setPadding(padX, padY, padX, padY);
        }
    }
}
