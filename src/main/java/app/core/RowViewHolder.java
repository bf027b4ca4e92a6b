/*
 * Holds the views of one list row, found once by id when the holder is created, so binding code
 * can reach seven text views and a more button without repeated lookups. Each result is cast to
 * its expected type. If an id is not in the row layout, findViewById returns null and that field
 * stays null, while a view of another type makes the constructor throw ClassCastException.
 */
package app.core;

import me.velrator.friendstime.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {

  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView tertiaryText;

  public final TextView detailText;

  public final TextView labelText;

  public final TextView valueText;

  public final TextView captionText;

  public final ImageButton moreButton;

  public RowViewHolder(View itemView) {
    super(itemView);
    View primaryTextView = itemView.findViewById(R.id.ftuiPrimaryText);
    this.primaryText = (TextView) primaryTextView;
    View secondaryTextView = itemView.findViewById(R.id.ftuiSecondaryText);
    this.secondaryText = (TextView) secondaryTextView;
    View tertiaryTextView = itemView.findViewById(R.id.ftuiTertiaryText);
    this.tertiaryText = (TextView) tertiaryTextView;
    View detailTextView = itemView.findViewById(R.id.ftuiDetailText);
    this.detailText = (TextView) detailTextView;
    View labelTextView = itemView.findViewById(R.id.ftuiLabelText);
    this.labelText = (TextView) labelTextView;
    View valueTextView = itemView.findViewById(R.id.ftuiValueText);
    this.valueText = (TextView) valueTextView;
    View captionTextView = itemView.findViewById(R.id.ftuiCaptionText);
    this.captionText = (TextView) captionTextView;
    View moreButtonView = itemView.findViewById(R.id.ftuiMoreButton);
    // The more button must be an ImageButton or a subclass of it for this cast to succeed.
    this.moreButton = (ImageButton) moreButtonView;
  }
}
