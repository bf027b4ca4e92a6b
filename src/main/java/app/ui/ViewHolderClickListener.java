/*
 * Click listener for a card view holder that forwards the holder's current adapter position to one
 * of two adapter callbacks: mode 0 goes to onPlayClick and any other mode to onMenuClick.
 */
package app.ui;
import app.core.ValueTransform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.core.CardViewHolder;
import app.core.ComposerImageAdapter;

public final class ViewHolderClickListener implements View.OnClickListener {

    public final int mode;
    public final CardViewHolder holder;
    public final ComposerImageAdapter handler;

    public ViewHolderClickListener(CardViewHolder holder, ComposerImageAdapter handler, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ComposerImageAdapter handler = this.handler;
        RecyclerView.ViewHolder holder = this.holder;
        switch (mode) {
            case 0:
                {
                    // The position is read at click time, so it reflects moves since binding; -1
                    // (RecyclerView.NO_POSITION) drops the click with no haptic feedback and no
                    // callback.
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != -1) {
                        if (view != null) {
                            view.performHapticFeedback(3);
                        }
                        // onPlayClick is invoked without a null check, so it must be set;
                        // onMenuClick below may be null and is then skipped.
                        handler.onPlayClick.invoke(Integer.valueOf(pos));
                    }
                    break;
                }
            default:
                {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != -1) {
                        if (view != null) {
                            view.performHapticFeedback(3);
                        }
                        ValueTransform cb = handler.onMenuClick;
                        if (cb != null) {
                            cb.invoke(Integer.valueOf(pos));
                        }
                    }
                    break;
                }
        }
    }
}
