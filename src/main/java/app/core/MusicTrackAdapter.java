/*
 * Lists a fixed set of MusicTrack items for StoryMusicPickerActivity. Each row is inflated from
 * item_music_track. Binding sets the title, an "artist • m:ss • category" subtitle, the cover and
 * a play or pause icon, chosen by comparing the activity's currentIndex with the track id. Taps on
 * the button and on the row go to ClickDispatcher6 and ClickDispatcher2 objects built with the
 * activity and the track.
 */
package app.core;

import ft.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoryMusicPickerActivity;
import kotlin.text.StringsKt;

public final class MusicTrackAdapter extends RecyclerView.Adapter {
    public final List tracks;
    public final StoryMusicPickerActivity activity;

    public MusicTrackAdapter(StoryMusicPickerActivity storyMusicPickerActivity, List list) {
        // A null list throws here. The list is kept by reference, so later changes to it show up
        // in the count and the rows.
        list.getClass();
        this.activity = storyMusicPickerActivity;
        this.tracks = list;
    }

    @Override
    public final int getItemCount() {
        return this.tracks.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) viewHolder;
        trackViewHolder.getClass();
        AppCompatImageView appCompatImageView = trackViewHolder.cover;
        ImageButton imageButton = trackViewHolder.playButton;
        StoryMusicPickerActivity storyMusicPickerActivity = this.activity;
        MusicTrack musicTrack = (MusicTrack) this.tracks.get(i);
        trackViewHolder.title.setText(musicTrack.title);
        // Example: durationSec 125 gives 125 / 60 = 2 and 125 % 60 = 5, which %02d pads to "2:05".
        String duration = musicTrack.durationSec / 60 + ":" + String.format("%02d", Arrays.copyOf(new Object[]{musicTrack.durationSec % 60}, 1));
        // An artist for which StringsKt.isBlank holds is shown as a dash, so the subtitle keeps its
        // separators.
        trackViewHolder.subtitle.setText((StringsKt.isBlank(musicTrack.artist) ? "—" : musicTrack.artist) + " • " + duration + " • " + musicTrack.category);
        String str = musicTrack.coverUrl;
        if (str != null && !StringsKt.isBlank(str)) {
            ImageLoader.loadAvatar(appCompatImageView, str);
        } else {
            appCompatImageView.setImageResource(android.R.drawable.ic_media_play);
        }
        // currentIndex is compared with the track id, not the row position. On a match the button
        // shows pause, and the same flag goes to the button's dispatcher.
        boolean z = storyMusicPickerActivity.currentIndex == musicTrack.id;
        imageButton.setImageResource(z ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        imageButton.setOnClickListener(new ClickDispatcher6(z, storyMusicPickerActivity, musicTrack, 7));
        trackViewHolder.itemView.setOnClickListener(new ClickDispatcher2(storyMusicPickerActivity, musicTrack, 15));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View viewInflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music_track, viewGroup, false);
        return new TrackViewHolder(Objects.requireNonNull(viewInflate));
    }
}
