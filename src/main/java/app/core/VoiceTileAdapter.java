/*
 * Binds voice call participants to tiles. Each row shows the name, a suffix for selectedId, an
 * avatar, a mute or deafen status line, and a speaking indicator driven by the levels map. The
 * adapter keeps the given list and map themselves, so their changes appear only when rows are
 * rebound after a notify call.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import app.ui.ImageTextViewHolder;

/**
 * Adapter für die Sprach-Kacheln (item_voice_tile).
 */
public final class VoiceTileAdapter extends RecyclerView.Adapter {

    public final List<VoiceTile> items;
    /**
     * The tile whose userId equals this value gets the call_you text appended to its name.
     */
    public final int selectedId;
    /**
     * Level per userId, read at bind time. It is a ConcurrentHashMap at construction, so writes
     * from other threads do not break reads during binding.
     */
    public final Map<Integer, Float> levels;

    public VoiceTileAdapter(ArrayList<VoiceTile> items, int selectedId, ConcurrentHashMap<Integer, Float> levels) {
        this.items = items;
        this.selectedId = selectedId;
        this.levels = levels;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageTextViewHolder holder = (ImageTextViewHolder) viewHolder;
        TextView subtitleView = holder.subtitleView;
        AppCompatImageView avatar = holder.avatar;
        VoiceTile member = items.get(position);

        String fName      = member.displayName;
        boolean muted     = member.mutedSelf;
        boolean deaf      = member.deafened;
        String profileUrl = member.profilePic;

        // For a member whose userId equals selectedId, the name becomes the name, a space and the
        // call_you text. displayName must not be null, because concat is called on it.
        holder.titleView.setText(fName.concat(member.userId == selectedId
                ? " " + holder.itemView.getContext().getString(R.string.call_you)
                : ""));

        // A null or blank picture URL sets the placeholder, so a recycled row does not keep the
        // previous member's avatar.
        if (profileUrl != null && !StringsKt.isBlank(profileUrl)) {
            AppUtils6.loadAvatar(avatar, profileUrl);
        } else {
            avatar.setImageResource(R.drawable.avatar_placeholder);
        }

        // Status (Taubheit + Stumm)
        String statusText = "";
        // Deafened wins over muted, so a member who is both shows only the deafened text. With
        // neither, the empty text hides the subtitle.
        if (deaf) statusText = holder.itemView.getContext().getString(R.string.call_self_deaf);
        else if (muted) statusText = holder.itemView.getContext().getString(R.string.call_self_muted);
        subtitleView.setText(statusText);
        subtitleView.setVisibility(StringUtils.isBlank(subtitleView.getText()) ? View.GONE : View.VISIBLE);

        // Level-Bar sichtbar wenn sprechend und nicht stumm/taub
        Float level = levels.get(member.userId);
        // A missing level counts as 0. The indicator shows only above 0.03: for example, 0.05
        // shows it when neither muted nor deafened, while 0.02, or any level while muted or
        // deafened, hides it.
        boolean speaking = (level != null ? level.floatValue() : 0f) > 0.03f && !muted && !deaf;
        holder.container.setVisibility(speaking ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DrawableFactory.inflaterFor(parent)
                .inflate(R.layout.item_voice_tile, parent, false);
        return new ImageTextViewHolder(Objects.requireNonNull(view));
    }

}
