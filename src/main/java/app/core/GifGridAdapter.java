/*
 * RecyclerView adapter showing GifItem entries in a grid, inflating item_gif_grid for each holder.
 * On bind it fills the badge, loads the preview image with Coil and dims items that are not
 * selectable. It also builds one accessibility description for the whole tile. Clicks and long
 * clicks on the container are handed to ClickHandler4 and DispatchingLongClickListener together
 * with this adapter and the item.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class GifGridAdapter extends RecyclerView.Adapter {
    public final List items;
    public final ConfirmDialogListener clickListener;
    public final ConfirmDialogListener longClickListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GifGridViewHolder gifHolder = (GifGridViewHolder) holder;
        gifHolder.getClass();
        GifItem item = (GifItem) this.items.get(position);
        TextView badgeView = gifHolder.badgeView;
        View container = gifHolder.container;
        ImageView image = gifHolder.image;
        String badge = item.badge;
        badgeView.setText(badge == null ? "" : badge);
        // 8 is View.GONE and 0 is View.VISIBLE, so a null, empty or whitespace-only badge hides
        // the label.
        int badgeVisibility = badge == null || StringsKt.isBlank(badge) ? 8 : 0;
        badgeView.setVisibility(badgeVisibility);
        // Falls back to the full url when previewUrl is null or blank.
        String preview = StringUtils.isNullOrBlank(item.previewUrl) ? item.url : item.previewUrl;
        Context context = image.getContext();
        context.getClass();
        coil.ImageLoader loader = coil.Coil.imageLoader(context);
        coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(Objects.requireNonNull(image.getContext()));
        builder.data(preview);
        builder.target(image);
        builder.crossfade(120);
        // Decoding is capped at 480x480, and because the image view is the target, Coil places the
        // result into it.
        builder.size(480, 480);
        coil.request.ImageRequest request = builder.build();
        loader.enqueue(request);
        // Non-selectable items are drawn at 40% opacity but still receive the click listeners
        // below.
        image.setAlpha(item.selectable ? 1.0f : 0.4f);
        container.setOnClickListener(new ClickHandler4(this, item, 16));
        container.setOnLongClickListener(new DispatchingLongClickListener(this, item, 7));
        Context itemContext = gifHolder.itemView.getContext();
        String titleText = StringsKt.trim(item.title).toString();
        // A title that trims to empty, or to the literal text "null", counts as missing, and the
        // generic string is used.
        if (titleText.length() <= 0 || titleText.equals("null")) {
            titleText = null;
        }
        String description = titleText != null
                ? itemContext.getString(2131966156, new Object[]{titleText})
                : itemContext.getString(2131953017);
        String suffix;
        if (badge == null) {
            suffix = "";
        } else {
            // A non-null but blank badge adds no suffix; a badge "HD" turns the description into
            // "<description>, HD".
            if (StringUtils.isNullOrBlank(badge)) {
                badge = null;
            }
            suffix = (badge != null) ? ", " + badge : "";
        }
        container.setContentDescription(description + suffix);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers announce the container's
        // description and not the image separately.
        image.setImportantForAccessibility(2);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public GifGridAdapter(ArrayList items, ConfirmDialogListener clickListener, ConfirmDialogListener longClickListener) {
        super();
        // A null list throws here.
        items.getClass();
        this.items = items;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DrawableFactory.inflaterFor(parent).inflate(R.layout.item_gif_grid, parent, false);
        return new GifGridViewHolder(Objects.requireNonNull(view));
    }
}
