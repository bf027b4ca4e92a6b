/*
 * RecyclerView adapter that shows the FriendItem entries in items as cards, using the owning
 * FeedAdapter's context for strings and colors. Each bind sets the title from the first word of
 * the name, a mutual-friends line and the avatar, and resets the action button and card transform.
 * Taps on the image or title run one ScreenActionTask, and the button goes through
 * ClickActionListener.
 */
package app.core;
import app.ui.FriendItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class FriendCardAdapter extends RecyclerView.Adapter {
    public final FeedAdapter owner;
    public final ArrayList items;
    public final ScreenActionTask clickHandler;

    public FriendCardAdapter(FeedAdapter owner, ArrayList items, ScreenActionTask clickHandler) {
        super();
        this.owner = owner;
        this.items = items;
        this.clickHandler = clickHandler;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListingViewHolder3 viewHolder = (ListingViewHolder3) holder;
        FeedAdapter owner = this.owner;
        Context context = owner.context;
        viewHolder.getClass();
        View card = viewHolder.card;
        ShapeableImageView image = viewHolder.image;
        TextView titleView = viewHolder.titleView;
        MaterialButton actionButton = viewHolder.actionButton;
        // -1 is RecyclerView.NO_POSITION, and in that case the position argument is used instead.
        Integer integer = viewHolder.getBindingAdapterPosition();
        String title = null;
        if (integer == null || integer.intValue() == -1) {
            integer = null;
        }
        int index = integer != null ? integer.intValue() : position;
        FriendItem item = (FriendItem) this.items.get(index);
        String name = item.name;
        String imageUrl = item.imageUrl;
        // Example: "Mia Lang" gives "Mia". A name starting with a space splits into a blank first
        // part, so the username is shown instead.
        String firstPart = (String) CollectionsKt.firstOrNull(StringsKt.split(name, new String[]{" "}, false, 0));
        if (firstPart != null) {
            if (!StringUtils.isBlank(firstPart)) {
                title = firstPart;
            }
            if (title == null) {
                title = item.username;
            }
        } else {
            title = item.username;
        }
        titleView.setText(title);
        WeakHashMap styles = NameStyler.styles;
        NameStyler.apply(titleView, item.nameStyle);
        TextView priceView = viewHolder.priceView;
        int count = item.mutualCount;
        // A positive count picks a singular or plural string with the number, and zero or less
        // picks a fixed text.
        priceView.setText(count > 0 ? count == 1 ? context.getString(2131956145, Integer.valueOf(count)) : context.getString(2131956144, Integer.valueOf(count)) : context.getString(2131956195));
        // A null or blank URL shows the placeholder drawable instead of loading.
        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
            image.setImageResource(2131230850);
        } else {
            AppUtils6.loadAvatar(image, imageUrl);
        }
        // Views are reused, so the button state, alpha and scale left over from an earlier bind
        // are put back to their defaults here.
        actionButton.setEnabled(true);
        actionButton.setText(context.getString(2131957383));
        actionButton.setBackgroundTintList(context.getColorStateList(2131099694));
        card.setAlpha(1.0f);
        card.setScaleX(1.0f);
        card.setScaleY(1.0f);
        // One ScreenActionTask in mode 21 serves both the image tap and the title tap.
        ScreenActionTask action = new ScreenActionTask(owner, item, 21);
        image.setOnClickListener(new ActionClickListener15(action, 0));
        titleView.setOnClickListener(new ActionClickListener15(action, 1));
        actionButton.setOnClickListener(new ClickActionListener(owner, viewHolder, this, item, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        return new ListingViewHolder3(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_friend_card, parent, false)));
    }
}
