/*
 * Binds ReferralItem rows into item_referral views for a RecyclerView. Each row shows the username
 * with an @ prefix, the reformatted join date, a paid or pending bonus status, and the avatar
 * loaded through Coil. The list passed to the constructor is held by reference, not copied, so
 * later changes to it show only after the adapter is notified.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.velrator.friendstime.R;
import app.core.StringUtils;
import app.core.DialogFactory;
import app.core.ListUtils;

public final class ReferralAdapter extends RecyclerView.Adapter {
    public final List items;

    public ReferralAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReferralViewHolder referralViewHolder = (ReferralViewHolder) viewHolder;
        referralViewHolder.getClass();
        TextView textView = referralViewHolder.status;
        ReferralItem item = (ReferralItem) this.items.get(i);
        TextView textView2 = referralViewHolder.username;
        String str = item.username;
        boolean z = item.bonusPaid;
        textView2.setText("@".concat(str));
        TextView textView3 = referralViewHolder.date;
        String str2 = item.joinedAt;
        // Falls back to the raw value when the date cannot be parsed.
        String str3 = str2;
        // Blank values show as empty text. A parsed value drops its time and is shown day first,
        // as dd.MM.yyyy.
        if (StringUtils.isBlank(str2)) {
            str3 = "";
        } else {
            try {
                Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).parse(str2);
                if (parse != null) {
                    String format = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(parse);
                    format.getClass();
                    str3 = format;
                }
            } catch (Throwable unused) {
            }
        }
        textView3.setText("\uD83D\uDDD3 ".concat(str3));
        // A paid bonus shows the fixed paid text in green_status, and an unpaid one shows the
        // localised status_pending text in primary_blue. Text and colour are both set on every
        // bind, so a recycled row never keeps the other state.
        String string = z ? "✓ +50 💰" : referralViewHolder.itemView.getContext().getString(R.string.status_pending);
        string.getClass();
        textView.setText(string);
        textView.setTextColor(z ? referralViewHolder.itemView.getContext().getColor(R.color.green_status) : referralViewHolder.itemView.getContext().getColor(R.color.primary_blue));
        String img = item.avatar;
        ShapeableImageView changeProfileShapeableImageView = referralViewHolder.avatar;
        // With an avatar URL, Coil loads it asynchronously into the image view with a crossfade
        // and a circular crop. Without one, the placeholder is set, so a recycled row does not
        // keep showing the previous avatar.
        if (img != null) {
            coil.ImageLoader loader = coil.Coil.imageLoader(changeProfileShapeableImageView.getContext());
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(changeProfileShapeableImageView.getContext());
            builder.data(img);
            builder.target(changeProfileShapeableImageView);
            builder.crossfade(true);
            builder.transformations(new coil.transform.CircleCropTransformation());
            coil.request.ImageRequest request = builder.build();
            loader.enqueue(request);
            return;
        }
        changeProfileShapeableImageView.setImageResource(R.drawable.bots_empty_avatar_placeholder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ReferralViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_referral, viewGroup, false)));
    }
}
