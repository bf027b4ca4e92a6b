package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import kotlin.jvm.internal.Intrinsics;


/**
 * A row of the admin user list (AdminUsersAdapter). The adapter builds the row in code and then
 * fills these fields; binding treats a field that is still null as uninitialized.
 */
public final class UserViewHolder2 extends RecyclerView.ViewHolder {
    public final View root;
    public ShapeableImageView avatar;
    public TextView name;
    public TextView handle;
    public TextView email;
    public LinearLayout chipRow;
    public TextView validChip;
    public TextView appChip;
    public TextView errChip;
    public TextView imprintChip;
    public TextView flagChip;

    public UserViewHolder2(View root) {
        super(root);
        this.root = root;
    }

    /** The passkey chip; throws while it is not attached yet. */
    public final TextView validChip() {
        TextView chip = this.validChip;
        if (chip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("validChip");
        }
        return chip;
    }

    /** The flag chip; throws while it is not attached yet. */
    public final TextView flagChip() {
        TextView chip = this.flagChip;
        if (chip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flagChip");
        }
        return chip;
    }
}
