package app.core;

import android.view.View;
import android.widget.TextView;

/**
 * One chip of the live camera's effect sheet (BeautyEffects.addEffectChip): the effect id it
 * picks, the chip view, its preview and label, and the selected state it was last styled for
 * (updateEffectViews restyles a chip only when that state changes).
 */
public final class EffectRowItem {
    public final String key;
    public final View view;
    public final BlurredPreviewView preview;
    public final TextView label;
    /** Whether the chip has been styled once. */
    public boolean stateCached;
    /** The selected state the chip was last styled for. */
    public boolean lastSelected;

    public EffectRowItem(String key, View view, BlurredPreviewView preview, TextView label) {
        this.key = key;
        this.view = view;
        this.preview = preview;
        this.label = label;
    }
}
