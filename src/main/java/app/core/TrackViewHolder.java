/*
 * Holds the four views of one story music picker row so the adapter can fill and rebind them
 * without searching the layout each time.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

/**
 * A row of the story music picker (item_music_track): cover, title, subtitle and the preview
 * play button.
 */
public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView cover;
    public final TextView title;
    public final TextView subtitle;
    public final ImageButton playButton;

    /**
     * The views are looked up once, when the row is created; an id missing from the inflated
     * layout would leave that field null.
     */
    public TrackViewHolder(View itemView) {
        super(itemView);
        this.cover = itemView.findViewById(R.id.music_track_cover);
        this.title = itemView.findViewById(R.id.music_track_title);
        this.subtitle = itemView.findViewById(R.id.music_track_subtitle);
        this.playButton = itemView.findViewById(R.id.music_track_play);
    }
}
