package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

/**
 * A row of item_language: the flag, the native and the English name, and the check mark of the
 * selected language.
 */
public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final View checkView;

    public LanguageViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.language_flag);
        this.subtitleView = itemView.findViewById(R.id.language_native);
        this.detailView = itemView.findViewById(R.id.language_english);
        this.checkView = itemView.findViewById(R.id.language_check);
    }
}
