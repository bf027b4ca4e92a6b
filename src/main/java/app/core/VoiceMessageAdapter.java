/*
 * Binds voice message rows and holds the one MediaPlayer used to play them, with playingPosition
 * naming the row that plays. Each play button gets a SwitchClickListener with the adapter,
 * position and holder. Recycling the playing row or calling stopPlayback tears the player down,
 * clears the playback state and asks the old row to rebind.
 */
package app.core;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

/**
 * VoiceMessageAdapter — RecyclerView-адаптер списка голосовых сообщений.
 * Управляет проигрыванием: только один трек может воспроизводиться одновременно.
 */
public final class VoiceMessageAdapter
        extends RecyclerView.Adapter<MediaCardHolder> {

    public final List<VoiceMessage> items;

    // Позиция элемента, который сейчас проигрывается (-1, если ничего не играет)
    public int playingPosition = -1;
    /**
     * Null whenever nothing plays; stopPlayback releases it and clears it.
     */
    public MediaPlayer player;
    /**
     * Main-looper handler, so progress updates and the posted rebind run on the UI thread.
     */
    public final Handler handler =
            new Handler(Looper.getMainLooper());
    public ProgressRunnable progressTask;
    public boolean playing;

    public VoiceMessageAdapter(ArrayList<VoiceMessage> items) {
        this.items = Objects.requireNonNull(items);
    }

    @Override
    public MediaCardHolder onCreateViewHolder(ViewGroup parent, int vt) {
        View view = JsonFieldReader.inflaterFor(parent)
                .inflate(R.layout.item_voice_message,
                        parent, false);
        return new MediaCardHolder(Objects.requireNonNull(view));
    }

    @Override
    public void onBindViewHolder(MediaCardHolder h,
                                 int pos) {
        MaterialButton btnPlay = h.followButton;
        AppCompatImageView ivAvatar = h.avatar;
        VoiceMessage msg = items.get(pos);
        TextView tvSender = h.nameLabel;
        String avatarUrl = msg.senderAvatar;
        // Own messages show a fixed string instead of the sender name.
        tvSender.setText(msg.isMine
                ? h.itemView.getContext().getString(2131958286)
                : msg.senderName);
        int duration = msg.durationSeconds;
        // Minutes and zero-padded seconds, e.g. 125 gives "2:05".
        h.subtitleLabel.setText(String.format("%d:%02d", duration / 60, duration % 60));
        // Из строки "дата время" оставляем только ЧЧ:ММ
        String time = msg.createdAt;
        if (StringUtils.isBlank(time)) {
            time = "";
        } else {
            try {
                // Takes the first five characters of the second space-separated token, so "day
                // 09:05:33" gives "09:05"; with a single token, or when substring throws, the
                // original string is kept.
                List parts = StringsKt.split(time, new String[]{" "}, false, 0);
                if (parts.size() >= 2) {
                    time = ((String) parts.get(1)).substring(0, 5);
                }
            } catch (Exception ignored) {
            }
        }
        h.badgeLabel.setText(time);
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            AppUtils6.load(ivAvatar, avatarUrl);
        } else {
            ivAvatar.setImageResource(2131230850);
        }
        // Rows that aren't playing are reset, since a recycled holder may still show another row's
        // progress; the playing row keeps its state.
        if (playingPosition != pos) {
            h.progress.setProgress(0);
            btnPlay.setText("▶");
        }
        btnPlay.setOnClickListener(new SwitchClickListener(this, pos, h, 10));
    }

    @Override
    public void onViewRecycled(MediaCardHolder h) {
        super.onViewRecycled(h);
        // Если ViewHolder убирается с экрана, пока он проигрывается,
        // корректно останавливаем воспроизведение.
        if (h.getBindingAdapterPosition() == playingPosition) {
            stopPlayback();
            h.followButton.setText("▶");
            h.progress.setProgress(0);
        }
    }

    @Override
    public int getItemCount() { return items.size(); }

    // =========================================================================
    // Плеер
    // =========================================================================
    public final void stopPlayback() {
        // Pending progress updates are removed first so none runs against a released player.
        if (progressTask != null) {
            handler.removeCallbacks(progressTask);
        }
        progressTask = null;
        // stop and release sit in separate try blocks so a failing stop still lets release run.
        try {
            if (player != null) player.stop();
        } catch (Exception ignored) {
        }
        try {
            if (player != null) player.release();
        } catch (Exception ignored) {
        }
        player      = null;
        playing         = false;
        // Captured before the reset so the posted task knows which row to refresh.
        int oldPos = playingPosition;
        playingPosition = -1;
        // Обновить кнопку в предыдущем ViewHolder
        handler.post(() -> {
            if (oldPos >= 0 && oldPos < items.size()) {
                notifyItemChanged(oldPos);
            }
        });
    }
}
