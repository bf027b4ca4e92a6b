/*
 * Click listener for an InputViewHolder in a ComposerImageAdapter. Mode 0 reports the holder's
 * current adapter position to onPlayClick; any other mode reports it to onMenuClick. The position
 * is read at click time, so it reflects moves since binding.
 */
package app.core;

import android.view.View;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final int mode;
    public final ComposerImageAdapter callbacks;
    public final InputViewHolder holder;

    public ViewHolderClickListener(InputViewHolder inputViewHolder, ComposerImageAdapter composerImageAdapter, int i) {
        this.mode = i;
        this.holder = inputViewHolder;
        this.callbacks = composerImageAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, meaning the holder has no current adapter
                // position, so the click is dropped without feedback.
                if (bindingAdapterPosition != -1) {
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    this.callbacks.onPlayClick.invoke(Integer.valueOf(bindingAdapterPosition));
                    return;
                }
                return;
            default:
                int bindingAdapterPosition2 = this.holder.getBindingAdapterPosition();
                if (bindingAdapterPosition2 != -1) {
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    ComposerCallback composerCallback = this.callbacks.onMenuClick;
                    // onMenuClick may be null, in which case the click only produces haptic
                    // feedback.
                    if (composerCallback != null) {
                        composerCallback.invoke(Integer.valueOf(bindingAdapterPosition2));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
