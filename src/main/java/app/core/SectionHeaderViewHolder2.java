/*
 * Wraps a FtuiSectionHeader as a RecyclerView view holder; the same object is both the item view
 * and the header field.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.ftui.FtuiSectionHeader;

public final class SectionHeaderViewHolder2 extends RecyclerView.ViewHolder {
  public final FtuiSectionHeader header;
  public SectionHeaderViewHolder2(FtuiSectionHeader header) {
    super(header);
    this.header = header;
  }
}
