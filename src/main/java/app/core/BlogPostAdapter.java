/*
 * Binds blog post rows in a RecyclerView: each BlogPostItem fills a PostViewHolder3 with title,
 * excerpt, author, a views-and-date line, a thumbnail and an author avatar. Images load
 * asynchronously through Coil's shared image loader, and a tap on a row hands its item to the
 * ApiResponseHandler given at construction. The list is stored as passed, not copied, so the row
 * count follows that list.
 */
package app.core;

import android.content.Context;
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
import android.view.View;

public final class BlogPostAdapter extends RecyclerView.Adapter {
    public final List items;
    /**
     * Receives the tapped row's BlogPostItem.
     */
    public final ApiResponseHandler listener;

    public BlogPostAdapter(ArrayList items, ApiResponseHandler listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PostViewHolder3 holder = (PostViewHolder3) viewHolder;
        // Shown while the thumbnail loads and when it fails; the avatar request sets neither.
        Integer placeholderRes = 2131099690;
        ShapeableImageView avatarThumb = holder.badgeImage;
        ShapeableImageView thumb = holder.thumbnail;
        BlogPostItem item = (BlogPostItem) this.items.get(position);
        holder.primaryText.setText(item.title);
        holder.secondaryText.setText(item.excerpt);
        // The author name goes into the view held as timeText, while the views and date go into
        // countText below.
        holder.timeText.setText(item.authorName);
        TextView textView = holder.countText;
        Context context = holder.itemView.getContext();
        Integer views = item.views;
        String date = item.createdAt;
        // A blank date shows as empty text. Otherwise a value in yyyy-MM-dd HH:mm:ss form is
        // rewritten as dd.MM.yyyy; if parsing throws or yields null, the raw string is kept
        // unchanged.
        if (StringExtensions.isBlank(date)) {
            date = "";
        } else {
            try {
                Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).parse(date);
                String formatted = parsed != null ? new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(parsed) : null;
                if (formatted != null) {
                    date = formatted;
                }
            } catch (Throwable ignored) {
            }
        }
        // The view count and the chosen date string fill the postViews format string.
        String text = context.getString(R.string.postViews, views, date);
        textView.setText(text);
        String imageUrl = item.imageUrl;
        // Without an image URL the thumbnail is GONE, so the row takes no space for it; with one
        // it is made visible again, which matters because rows are recycled.
        if (imageUrl != null) {
            thumb.setVisibility(View.VISIBLE);
            coil.ImageLoader loader = coil.Coil.imageLoader(thumb.getContext());
            coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(thumb.getContext());
            requestBuilder.data(imageUrl);
            requestBuilder.target(thumb);
            requestBuilder.crossfade(true);
            requestBuilder.placeholder(placeholderRes);
            requestBuilder.error(placeholderRes);
            loader.enqueue(requestBuilder.build());
        } else {
            thumb.setVisibility(View.GONE);
        }
        String avatarUrl = item.authorAvatar;
        // Avatars are cropped to a circle and get no placeholder or error image.
        if (avatarUrl != null) {
            coil.ImageLoader avatarLoader = coil.Coil.imageLoader(avatarThumb.getContext());
            coil.request.ImageRequest.Builder requestBuilder2 = new coil.request.ImageRequest.Builder(avatarThumb.getContext());
            requestBuilder2.data(avatarUrl);
            requestBuilder2.target(avatarThumb);
            requestBuilder2.crossfade(true);
            requestBuilder2.transformations(new coil.transform.CircleCropTransformation());
            avatarLoader.enqueue(requestBuilder2.build());
        } else {
            // Cancels any Coil request still pending on this recycled view from an earlier row, so
            // a late load cannot replace the fallback icon.
            coil.util.CoilUtils.dispose(avatarThumb);
            avatarThumb.setImageResource(R.drawable.ic_launcher_foreground);
        }
        // Recreated on every bind so the listener holds this row's item; it opens the tapped post.
        holder.itemView.setOnClickListener(v -> this.listener.invoke(item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_blog_post without attaching it to the parent, because RecyclerView
        // attaches rows itself.
        return new PostViewHolder3(Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_blog_post, parent, false)));
    }
}
