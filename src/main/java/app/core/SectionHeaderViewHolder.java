/*
 * RecyclerView holder whose item view is the section header itself, kept as a typed field for
 * binding.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.ftui.FtuiSectionHeader;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final FtuiSectionHeader header;

    public SectionHeaderViewHolder(FtuiSectionHeader header) {
        super(header);
        this.header = header;
    }
}
