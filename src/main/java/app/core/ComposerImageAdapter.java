/*
 * Binds a list of composer images to rows, each showing the image file, an editable caption, a
 * more button, an optional alt-text button and a clear icon. Rows are recycled, so
 * onBindViewHolder detaches the holder's previous caption watcher before writing the new caption,
 * then stores the new watcher on the holder. Clicks and touches go to small listener objects that
 * receive the holder and this adapter, which carries the three ComposerCallback fields.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.R;

public final class ComposerImageAdapter extends RecyclerView.Adapter {
    public final ComposerCallback onFavoriteClick;
    public final ComposerCallback onMenuClick;
    public final ComposerCallback onPlayClick;
    public final List<ComposerImageItem> items;

    /**
     * The given list is stored as is, so later changes to it need the matching RecyclerView notify
     * call for rows to update.
     */
    public ComposerImageAdapter(ArrayList<ComposerImageItem> items, ComposerCallback onPlay, ComposerCallback onFavorite, ComposerCallback onMenu) {
        this.items = items;
        this.onPlayClick = onPlay;
        this.onFavoriteClick = onFavorite;
        this.onMenuClick = onMenu;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = DrawableFactory.inflater(parent).inflate(R.layout.item_composer_image, parent, false);
        return new InputViewHolder(v);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InputViewHolder vh = (InputViewHolder) holder;
        TextView editText = vh.input;
        ComposerImageItem item = this.items.get(position);
        ImageView imageView = vh.avatar;
        Context context = imageView.getContext();
        // Coil loads the file asynchronously into the row's image view, requested at 480 by 480 so
        // the decoded bitmap stays thumbnail-sized.
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(context);
        coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(context);
        requestBuilder.data(Uri.fromFile(item.file));
        requestBuilder.target(imageView);
        requestBuilder.size(480, 480);
        coil.request.ImageRequest request = requestBuilder.build();
        imageLoader.enqueue(request);
        // The old watcher must go before setText. Otherwise setText would fire the previous
        // binding's watcher, and watchers would pile up on the field with each rebind.
        MultiTextWatcher captionTextWatcher = vh.item;
        if (captionTextWatcher != null) {
            editText.removeTextChangedListener(captionTextWatcher);
        }
        editText.setText(item.caption);
        MultiTextWatcher textWatcherNew = new MultiTextWatcher(vh, this, 2);
        editText.addTextChangedListener(textWatcherNew);
        // Kept on the holder so the next bind can remove exactly this watcher.
        vh.item = textWatcherNew;
        vh.moreButton.setOnClickListener(new ViewHolderClickListener(vh, this, 0));
        MaterialButton favButton = vh.submitButton;
        // The layout may lack this button, so its label and listener are set only when it exists.
        if (favButton != null) {
            // A blank alt text selects the first label and description pair and dims the button to
            // 85% opacity; otherwise the second pair is shown at full opacity.
            boolean noAltText = StringUtils.isBlank(item.altText);
            MaterialButton materialButton = favButton;
            Context context22 = materialButton.getContext();
            materialButton.setText(noAltText ? context22.getString(2131953023) : context22.getString(2131953024));
            materialButton.setContentDescription(noAltText ? context22.getString(2131953025) : context22.getString(2131953026));
            materialButton.setAlpha(noAltText ? 0.85f : 1.0f);
            favButton.setOnClickListener(new ViewHolderClickListener(vh, this, 1));
        }
        // The clear icon gets a touch listener, not a click listener.
        vh.clearIcon.setOnTouchListener(new TouchFeedbackListener(this, vh, 0));
    }

}
