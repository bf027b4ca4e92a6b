/*
 * Holds the views of the storage screen's header row, so binding only sets texts, bars and click
 * handlers on references it already has. All sixteen views are looked up once, in the constructor,
 * from ids inside the item view passed in. They stay fixed while RecyclerView reuses the holder
 * for later binds.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

/**
 * The header row of StorageAdapter (item_storage_header): total size and file count, the category
 * bar (photo, video, sound, file segments weighted by their share) with its legend, the storage
 * pool usage with its bar and manage button, and the cache size with its clear button.
 */
public final class StorageHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView totalSizeText;
    public final TextView fileCountText;
    /**
     * barTrack, legendContainer and usageTrack are typed as ViewGroup, so their ids must name
     * container views. Any other view type there fails the assignment with a ClassCastException
     * when the holder is built.
     */
    public final ViewGroup barTrack;
    public final View photoBar;
    public final View videoBar;
    public final View soundBar;
    public final View fileBar;
    public final ViewGroup legendContainer;
    public final TextView usageText;
    public final ViewGroup usageTrack;
    public final View usageBar;
    public final TextView usageDetailText;
    /**
     * This id must be a MaterialButton in the layout for the same reason; cacheButton, typed as
     * View, accepts any view.
     */
    public final MaterialButton manageButton;
    public final TextView cacheSizeText;
    public final TextView cacheBreakdownText;
    public final View cacheButton;

    public StorageHeaderViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks, so dropping one of these
        // ids leaves its field null without any error here.
        this.totalSizeText = itemView.findViewById(R.id.storage_header_total_size);
        this.fileCountText = itemView.findViewById(R.id.storage_header_file_count);
        this.barTrack = itemView.findViewById(R.id.storage_header_bar_track);
        this.photoBar = itemView.findViewById(R.id.storage_header_photo_bar);
        this.videoBar = itemView.findViewById(R.id.storage_header_video_bar);
        this.soundBar = itemView.findViewById(R.id.storage_header_sound_bar);
        this.fileBar = itemView.findViewById(R.id.storage_header_file_bar);
        this.legendContainer = itemView.findViewById(R.id.storage_header_legend);
        this.usageText = itemView.findViewById(R.id.storage_header_usage_text);
        this.usageTrack = itemView.findViewById(R.id.storage_header_usage_track);
        this.usageBar = itemView.findViewById(R.id.storage_header_usage_bar);
        this.usageDetailText = itemView.findViewById(R.id.storage_header_usage_detail);
        this.manageButton = itemView.findViewById(R.id.storage_header_manage_button);
        this.cacheSizeText = itemView.findViewById(R.id.storage_header_cache_size);
        this.cacheBreakdownText = itemView.findViewById(R.id.storage_header_cache_breakdown);
        this.cacheButton = itemView.findViewById(R.id.storage_header_cache_button);
    }
}
