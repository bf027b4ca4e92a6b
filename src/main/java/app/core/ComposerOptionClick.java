/*
 * Click handler for composer option rows that forwards a fixed kind string, chosen by mode, to the
 * row holder's callback.
 */
package app.core;

import android.view.View;

public final class ComposerOptionClick implements View.OnClickListener {
    public final int mode;
    /** The row holder's callback (ComposerViewHolder or ItemViewHolder15), which gets the kind. */
    public final ResultCallback2 callback;

    public ComposerOptionClick(ComposerViewHolder composerViewHolder, int i) {
        this.mode = i;
        // The callback is read once here, so later changes to the holder's field are not seen by
        // this listener.
        this.callback = composerViewHolder.callback;
    }

    public ComposerOptionClick(ItemViewHolder15 itemViewHolder, int i) {
        this.mode = i;
        this.callback = itemViewHolder.callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes 0 and 1 both pass null; 2 through 5 pass their own kind; any other value,
        // including negatives, passes poll.
        switch (this.mode) {
            case 0:
                this.callback.invoke(null);
                break;
            case 1:
                this.callback.invoke(null);
                break;
            case 2:
                this.callback.invoke("photo");
                break;
            case 3:
                this.callback.invoke("video");
                break;
            case 4:
                this.callback.invoke("live");
                break;
            case 5:
                this.callback.invoke("feeling");
                break;
            default:
                this.callback.invoke("poll");
                break;
        }
    }
}
