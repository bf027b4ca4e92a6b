package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * One filtered word of the chat guardian (layout item_guardian_word): the word, its category and
 * hit count, the chip that switches mask/block, and the remove button.
 */
public final class GuardianWordViewHolder extends RecyclerView.ViewHolder {
    public final TextView wordView;
    public final TextView countView;
    public final Chip actionChip;
    public final View removeButton;

    public GuardianWordViewHolder(View view) {
        super(view);
        wordView = (TextView) Objects.requireNonNull(view.findViewById(R.id.guardian_word_text));
        countView = (TextView) Objects.requireNonNull(view.findViewById(R.id.guardian_word_count));
        actionChip = (Chip) Objects.requireNonNull(view.findViewById(R.id.guardian_word_action));
        removeButton = Objects.requireNonNull(view.findViewById(R.id.guardian_word_remove));
    }
}
