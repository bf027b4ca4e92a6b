/*
 * ViewHolder whose item view is an `FtuiSectionHeader`, kept as `header` so binding code can use
 * it without casting `itemView`.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.ftui.FtuiSectionHeader;

public final class SectionHeaderViewHolder3 extends RecyclerView.ViewHolder {
    public final FtuiSectionHeader header;

    public SectionHeaderViewHolder3(FtuiSectionHeader ftuiSectionHeader) {
        super(ftuiSectionHeader);
        this.header = ftuiSectionHeader;
    }
}
