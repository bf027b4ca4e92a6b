/*
 * RecyclerView adapter for referral rows. Each bind fills the title with the username, the
 * subtitle with the join date reformatted for display, a bonus label whose text and colour show
 * whether the bonus was paid, and an avatar loaded with Coil or a default icon. The adapter reads
 * the list passed in without copying it, so later changes to that list need a notify call to show.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.R;

public final class ReferralAdapter extends RecyclerView.Adapter<ListItemHolder2> {

    public final List<ReferralItem> items;

    public ReferralAdapter(ArrayList<ReferralItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ListItemHolder2 holder, int position) {
        TextView time;
        String rawDate;
        String username;
        ShapeableImageView avatar;
        TextView subtitle;
        TextView title;
        ReferralItem item = items.get(position);
        title = holder.title;
        username = item.username;
        boolean bonusPaid = item.bonusPaid;
        // The username is shown with a leading "@".
        title.setText("@" + username);
        subtitle = holder.subtitle;
        rawDate = item.joinedAt;
        // A blank date shows only the calendar icon.
        if (StringUtils.isBlank(rawDate)) {
            rawDate = "";
        } else {
            try {
                // The stored form "yyyy-MM-dd HH:mm:ss" becomes "dd.MM.yyyy" with no time. If
                // parsing throws or returns null, the raw string is shown unchanged.
                SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);
                Date parsed = parser.parse(rawDate);
                if (parsed != null) {
                    String formatted = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(parsed);
                    rawDate = formatted;
                }
            } catch (Throwable ignored) {
            }
        }
        subtitle.setText("🗓 " + rawDate);

        // Text and colour are set in both branches, because recycled holders would otherwise keep
        // the previous row's state.
        String bonusLabel = bonusPaid
                ? "✓ +50 💰"
                : holder.itemView.getContext().getString(R.string.referral_bonus_open);
        time = holder.time;
        time.setText(bonusLabel);
        time.setTextColor(bonusPaid
                ? holder.itemView.getContext().getColor(R.color.message_status_read)
                : holder.itemView.getContext().getColor(R.color.text_secondary));
        String url = item.avatarUrl;
        avatar = holder.avatar;
        // Coil loads the URL into the view with a crossfade, cropped to a circle. With no URL the
        // default person icon is set, which also clears an image left from a recycled row.
        if (url != null) {
            coil.ImageLoader imageLoader = coil.Coil.imageLoader(avatar.getContext());
            coil.request.ImageRequest.Builder imageRequest = new coil.request.ImageRequest.Builder(avatar.getContext());
            imageRequest.data(url);
            imageRequest.target(avatar);
            imageRequest.crossfade(true);
            imageRequest.transformations(new coil.transform.CircleCropTransformation());
            coil.request.ImageRequest request = imageRequest.build();
            imageLoader.enqueue(request);
        } else {
            avatar.setImageResource(R.drawable.baseline_person_24);
        }
    }

    @Override
    public ListItemHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.item_referral, parent, false);
        return new ListItemHolder2(view);
    }
}
