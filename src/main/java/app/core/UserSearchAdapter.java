/*
 * Binds a list of admin-side user records to search result rows, each showing the name, handle and
 * role, a verified marker, an avatar and a status button. Clicks on the button or the whole row go
 * to ItemClickListener2 together with this adapter. Rows fade in the first time they appear
 * further down the list.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class UserSearchAdapter extends RecyclerView.Adapter {
    public final List items;
    public final AdminDashboardCallback listener;
    /**
     * The highest position bound so far, starting at -1 so the first row animates; lower positions
     * are not animated again, so after rows 0 to 7 have shown, scrolling back to row 3 binds it
     * without the fade.
     */
    public int lastBoundPosition = -1;

    public UserSearchAdapter(ArrayList items, AdminDashboardCallback listener) {
        items.getClass();
        this.items = items;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TourItemViewHolder holder = (TourItemViewHolder) viewHolder;
        holder.getClass();
        AppCompatImageView photoView = holder.photoView;
        MaterialButton actionButton = holder.actionButton;
        final AdminUser user = (AdminUser) this.items.get(position);
        Context context = holder.itemView.getContext();
        TextView titleView = holder.titleView;
        String displayName = user.displayName;
        String profilePic = user.profilePic;
        titleView.setText(displayName);
        holder.detailView.setText("@" + user.username + " · " + user.role);
        // Visibility 0 shows the verified marker and 8 removes it from the layout.
        holder.subtitleView.setVisibility(user.isVerified ? 0 : 8);
        // The default avatar is set first so a recycled row never keeps the previous user's
        // picture when this user has none.
        photoView.setImageResource(R.drawable.default_avatar);
        if (profilePic != null && !StringsKt.isBlank(profilePic)) {
            AppUtils6.loadAvatar(photoView, profilePic);
        }
        // A blocked account takes precedence over online status; only active offline users get the
        // neutral "Aktion" button.
        if (!user.isActive) {
            actionButton.setText("Gesperrt");
            actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent_danger)));
            actionButton.setTextColor(actionButton.getContext().getColor(R.color.white));
        } else if (user.isOnline) {
            actionButton.setText("Online");
            actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent_success)));
            actionButton.setTextColor(actionButton.getContext().getColor(R.color.white));
        } else {
            actionButton.setText("Aktion");
            actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_secondary)));
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
        // Listeners are replaced on every bind because holders are reused for other users; mode 0
        // is for the button and 1 for the whole row.
        actionButton.setOnClickListener(new ItemClickListener2(holder, this, user, 0));
        holder.itemView.setOnClickListener(new ItemClickListener2(holder, this, user, 1));
        if (position > this.lastBoundPosition) {
            this.lastBoundPosition = position;
            View view = holder.itemView;
            view.getClass();
            LazyValue lazyValue = ViewUtils.handlerHolder;
            MotionUtils.fadeInSlide(view, 1.0f);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewGroup.getClass();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        inflater.getClass();
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View itemView = inflater.inflate(R.layout.item_search_user, viewGroup, false);
        itemView.getClass();
        return new TourItemViewHolder(itemView);
    }
}
