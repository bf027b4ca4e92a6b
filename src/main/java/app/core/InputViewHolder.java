/*
 * Holds the views of one input row for a RecyclerView adapter. They are looked up once by resource
 * id when the holder is created, so binding does not repeat findViewById. Only item can change; it
 * starts null and holds a text watcher assigned from outside.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class InputViewHolder extends RecyclerView.ViewHolder {
    public final TextInputEditText input;
    public final ImageView clearIcon;
    public final ImageView avatar;
    public final MaterialButton submitButton;
    public final ImageButton moreButton;
    public MultiTextWatcher item;

    public InputViewHolder(View view) {
        super(view);
        avatar = (ImageView) view.findViewById(2131363622);
        input = (TextInputEditText) view.findViewById(2131363619);
        clearIcon = (ImageView) view.findViewById(2131363620);
        moreButton = (ImageButton) view.findViewById(2131363621);
        submitButton = (MaterialButton) view.findViewById(2131363618);
    }
}
