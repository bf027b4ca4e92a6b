/*
 * RecyclerView adapter that shows LiveClipActivity's clips as ListingRowView rows. The count and
 * the items are read from the activity's getItems on every call, so the activity owns the data and
 * has to notify the adapter when that list changes. Each bound row gets a title, a status
 * subtitle, a thumbnail or initials, an action icon shown only for the owner, and a click
 * listener.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveClipActivity;

public final class LiveClipAdapter extends RecyclerView.Adapter {
    public final LiveClipActivity activity;

    public LiveClipAdapter(LiveClipActivity liveClipActivity) {
        this.activity = liveClipActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.getItems().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder12 itemViewHolder12 = (ItemViewHolder12) viewHolder;
        itemViewHolder12.getClass();
        LiveClipActivity liveClipActivity = this.activity;
        Object obj = liveClipActivity.getItems().get(i);
        // A null entry in the list fails here with NullPointerException before the cast.
        obj.getClass();
        LiveClipInfo liveClipInfo = (LiveClipInfo) obj;
        String thumbnailUrl = liveClipInfo.thumbnailUrl;
        boolean ready = liveClipInfo.ready;
        ListingRowView listingRowView = itemViewHolder12.rowView;
        Context context = listingRowView.getContext();
        PillIconController pillIconController = listingRowView.actionController;
        String title = liveClipInfo.title;
        // A blank title falls back to a string resource. That fallback also feeds the initials and
        // the action icon's label.
        if (StringUtils.isBlank(title)) {
            title = context.getString(2131958330);
            title.getClass();
        }
        listingRowView.setTitle(title);
        // A clip that is not ready with status "fehler" gets one resource, and any other clip that
        // is not ready gets a second. A ready clip gets a seconds string when seconds > 0 (e.g. 42
        // is formatted in), and null otherwise. A null status throws only when the clip is not
        // ready.
        String subtitle = (ready || !liveClipInfo.status.equals("fehler")) ? !ready ? context.getString(2131958328) : liveClipInfo.seconds > 0 ? context.getString(2131958319, Integer.valueOf(liveClipInfo.seconds)) : null : context.getString(2131966308);
        listingRowView.setSubtitle(subtitle);
        try {
            // Cancels any image request still attached to this recycled row. A failure here is
            // ignored so that binding continues.
            coil.util.CoilUtils.dispose(listingRowView.getImageView());
        } catch (Throwable unused) {
        }
        // Clearing the avatar and setting initials first means a clip without a thumbnail never
        // keeps a previous clip's image.
        listingRowView.setAvatar(null);
        listingRowView.setInitials(title);
        if (thumbnailUrl != null && !StringsKt.isBlank(thumbnailUrl)) {
            AppUtils6.loadAvatar(listingRowView.getImageView(), thumbnailUrl);
        }
        int ownerId = liveClipInfo.userId;
        // The action icon appears only when the owner id is positive and equals the activity's
        // userId. An owner of 0 never matches, even if userId is also 0.
        if (ownerId <= 0 || ownerId != liveClipActivity.userId) {
            pillIconController.setIcon(null, null, null);
            // Padding is recalculated after every icon change, in both branches.
            listingRowView.updatePadding();
        } else {
            String string = context.getString(2131966282, title);
            ClipActionHandler clipActionHandler = new ClipActionHandler(liveClipInfo, liveClipActivity);
            pillIconController.setIcon(ContextCompat.getDrawable(listingRowView.getContext(), 2131231144), string, clipActionHandler);
            listingRowView.updatePadding();
        }
        listingRowView.setOnClickListener(new DispatchClickListener(liveClipActivity, liveClipInfo, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        ListingRowView listingRowView = new ListingRowView(Objects.requireNonNull(viewGroup.getContext()));
        // Each row fills the parent's width and wraps its height.
        listingRowView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ItemViewHolder12(listingRowView);
    }
}
