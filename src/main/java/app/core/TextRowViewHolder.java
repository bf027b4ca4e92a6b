/*
 * RecyclerView holder that looks up the primary, secondary and tertiary `TextView`s once, when it
 * is constructed, so binding code can reuse them. A view of another type fails the cast, and a
 * missing id leaves that field null.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class TextRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    public TextRowViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.primary);
        this.primaryText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.secondary);
        this.secondaryText = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tertiary);
        this.tertiaryText = (TextView) findViewById3;
    }
}
