/*
 * Holds the views of one game card row in a RecyclerView. Each child view is looked up once in the
 * constructor, so binding code can reach it directly without repeated findViewById calls.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

import me.velrator.friendstime.R;

public final class CardViewHolder2 extends RecyclerView.ViewHolder {

    public final MaterialCardView cardView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView countView;
    public final TextView nameView;
    public final TextView roleView;
    public final TextView statusView;
    public final MaterialButton actionButton;

    public CardViewHolder2(View asView) {
        super(asView);

        // The root is kept as a card only when it is a MaterialCardView. For any other root,
        // cardView is null and users must check for that.
        cardView = asView instanceof MaterialCardView ? (MaterialCardView) asView : null;
        titleView = asView.findViewById(R.id.text_game_title);
        // Each requireNonNull makes a layout that lacks that id fail right away with
        // NullPointerException when the holder is built, not later during binding.
        Objects.requireNonNull(titleView);

        subtitleView = asView.findViewById(R.id.text_game_subtitle);
        Objects.requireNonNull(subtitleView);

        timeView = asView.findViewById(R.id.text_game_time);
        Objects.requireNonNull(timeView);

        countView = asView.findViewById(R.id.text_game_count);
        Objects.requireNonNull(countView);

        nameView = asView.findViewById(R.id.text_player_name);
        Objects.requireNonNull(nameView);

        roleView = asView.findViewById(R.id.text_player_role);
        Objects.requireNonNull(roleView);

        statusView = asView.findViewById(R.id.text_game_status);
        Objects.requireNonNull(statusView);

        actionButton = asView.findViewById(R.id.button_open);
        Objects.requireNonNull(actionButton);

    }

}
