package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a received end-to-end encrypted media message: the adapter shows the decrypted
 * file in the row and {@link MediaClickListener} opens or shares it from the row's context.
 */
public class MediaViewHolder extends RecyclerView.ViewHolder {
    public MediaViewHolder(View itemView) {
        super(itemView);
    }
}
