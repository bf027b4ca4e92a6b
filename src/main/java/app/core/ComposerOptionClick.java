package app.core;

import android.view.View;

/**
 * Modes 0 and 1 both pass null. Modes 2 to 5 pass a fixed option name, and any higher mode passes
 * "poll".
 */
public final class ComposerOptionClick implements View.OnClickListener {
    public final int mode;
    public final ComposerViewHolder holder;

    public ComposerOptionClick(ComposerViewHolder composerViewHolder, int i) {
        this.mode = i;
        this.holder = composerViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.holder.callback.invoke(null);
                break;
            case 1:
                this.holder.callback.invoke(null);
                break;
            case 2:
                this.holder.callback.invoke("photo");
                break;
            case 3:
                this.holder.callback.invoke("video");
                break;
            case 4:
                this.holder.callback.invoke("live");
                break;
            case 5:
                this.holder.callback.invoke("feeling");
                break;
            default:
                this.holder.callback.invoke("poll");
                break;
        }
    }
}
