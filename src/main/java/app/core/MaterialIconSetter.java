/*
 * Runnable that sets a stored drawable as a MaterialButton's icon when run, so the change can be
 * deferred, for example by posting it.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class MaterialIconSetter implements Runnable {
    public final int kind;
    public final MaterialButton button;
    public final Drawable icon;

    /**
     * The button and drawable are kept until run, so a deferred task holds references to both.
     */
    public MaterialIconSetter(MaterialButton button, Drawable icon, int kind) {
        this.kind = kind;
        this.button = button;
        this.icon = icon;
    }

    /**
     * Both kinds set the same icon, so kind makes no visible difference.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        Drawable icon = this.icon;
        MaterialButton materialButton = this.button;
        switch (kind) {
            case 0:
                materialButton.setIcon(icon);
                break;
            default:
                materialButton.setIcon(icon);
                break;
        }
    }
}
