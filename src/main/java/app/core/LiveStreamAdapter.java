/*
 * Shows the fragment's live streams in a RecyclerView, one item_live_stream row per
 * LiveStreamInfo. The adapter keeps no list of its own: the item count and each bound row read the
 * fragment's items list directly, so that list decides what is shown. Taps on a row go back to the
 * fragment through a DispatchClickListener.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class LiveStreamAdapter extends RecyclerView.Adapter {
    public final LiveStreamsFragment page;

    public LiveStreamAdapter(LiveStreamsFragment page) {
        this.page = page;
    }

    @Override
    public final int getItemCount() {
        return this.page.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LiveStreamsFragment liveStreamsPage = this.page;
        LiveStreamInfo liveStreamInfo = (LiveStreamInfo) liveStreamsPage.items.get(i);
        View view = viewHolder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.stream_title);
        String str = liveStreamInfo.title;
        String str2 = liveStreamInfo.streamerAvatar;
        textView.setText(str);
        ((TextView) view.findViewById(R.id.streamer_name)).setText("@".concat(liveStreamInfo.streamerUsername));
        ((TextView) view.findViewById(R.id.viewer_count)).setText(view.getContext().getString(R.string.live_viewers_count, String.valueOf(liveStreamInfo.viewerCount)));
        ImageView imageView = (ImageView) view.findViewById(R.id.stream_thumbnail);
        String str3 = liveStreamInfo.thumbnailUrl;
        // Rows are recycled, so the old thumbnail is cleared first. A stream with no thumbnail URL
        // then shows an empty image instead of another stream's picture.
        imageView.setImageDrawable(null);
        if (str3 != null && !StringUtils.isEmpty(str3)) {
            ViewUtils.loadAvatar(imageView, str3);
        }
        ShapeableImageView shapeableImageView = (ShapeableImageView) view.findViewById(R.id.streamer_avatar);
        // The avatar is reset to the default drawable for the same reason, and it stays that way
        // when the URL is null or empty.
        shapeableImageView.setImageResource(R.drawable.default_avatar);
        if (str2 != null && !StringUtils.isEmpty(str2)) {
            ViewUtils.loadAvatar(shapeableImageView, str2);
        }
        view.setOnClickListener(new DispatchClickListener(liveStreamsPage, liveStreamInfo, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false, so the RecyclerView attaches it itself.
        return new ExpenseViewHolder(DrawableFactory.from(viewGroup).inflate(R.layout.item_live_stream, viewGroup, false));
    }
}
