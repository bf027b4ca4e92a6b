/*
 * Looks up the eight child views of one list row when the holder is created and keeps them in
 * final public fields. A RecyclerView adapter can then bind data to the row through these
 * references without searching the view tree again on every bind.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Caches the views of an expert application row (item_admin_expert_row) once per holder so
 * binding does not repeat the lookups.
 */
public final class DetailRowHolder extends RecyclerView.ViewHolder {
    public final TextView bioView;
    public final LinearLayout certificatesContainer;
    public final TextView metaView;
    public final TextView nameView;
    public final TextView certificatesHeader;
    public final MaterialButton profileButton;
    public final MaterialButton editButton;
    public final TextView handleView;

    /**
     * Each findViewById result is cast to its field's type. A view of a different class throws
     * ClassCastException here, while an ID absent from the layout leaves that field null, which
     * only shows up when binding code uses it.
     */
    public DetailRowHolder(View view) {
        super(view);
        View foundName = view.findViewById(2131362913);
        this.nameView = (TextView) foundName;
        View foundDetail = view.findViewById(2131362912);
        this.metaView = (TextView) foundDetail;
        View foundStatus = view.findViewById(2131362911);
        this.handleView = (TextView) foundStatus;
        View foundBadge = view.findViewById(2131362906);
        this.bioView = (TextView) foundBadge;
        View foundPrice = view.findViewById(2131362910);
        this.certificatesHeader = (TextView) foundPrice;
        View foundContainer = view.findViewById(2131362909);
        this.certificatesContainer = (LinearLayout) foundContainer;
        View foundPrimary = view.findViewById(2131362908);
        this.profileButton = (MaterialButton) foundPrimary;
        View foundSecondary = view.findViewById(2131362907);
        this.editButton = (MaterialButton) foundSecondary;
    }
}
