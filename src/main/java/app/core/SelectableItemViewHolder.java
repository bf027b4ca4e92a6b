/*
 * Holds the four child views of a member-picker row, looked up once by id when the holder is
 * created. The adapter then binds them without further lookups.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * Row of MemberPickerAdapter2 (layout item_member_picker): avatar, display name, "@username" and
 * the selection check box that ActionClickListener13 toggles.
 */
public final class SelectableItemViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView avatar;
    public final TextView name;
    public final TextView subtitle;
    public final MaterialCheckBox selectBox;

    /**
     * requireNonNull makes a layout that lacks any of these ids fail here, at construction, with a
     * NullPointerException rather than later during binding.
     */
    public SelectableItemViewHolder(View view) {
        super(view);
        avatar = Objects.requireNonNull((AppCompatImageView) view.findViewById(R.id.ivAvatar));
        name = Objects.requireNonNull((TextView) view.findViewById(R.id.name));
        // The subtitle field is bound to the view with id handle.
        subtitle = Objects.requireNonNull((TextView) view.findViewById(R.id.handle));
        selectBox = Objects.requireNonNull((MaterialCheckBox) view.findViewById(R.id.chkSelected));
    }
}
