/*
 * ViewHolder that wraps an FtuiSectionHeader view and keeps it as header for binding.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.ftui.FtuiSectionHeader;

public final class SectionHeaderViewHolder4 extends RecyclerView.ViewHolder {
    public final FtuiSectionHeader header;

    public SectionHeaderViewHolder4(FtuiSectionHeader header) {
        super(header);
        this.header = header;
    }
}
