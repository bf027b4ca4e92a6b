package app.core;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;

/**
 * A tap on a settings row toggles the row's switch. Kind 1 rows (server-backed privacy switches)
 * do nothing while their switch is still disabled, i.e. before the server state is loaded.
 */
public final class SwitchRowClickListener implements View.OnClickListener {
    public final SwitchCompat toggle;
    public final int kind;

    public SwitchRowClickListener(SwitchCompat toggle, int kind) {
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 1 && !toggle.isEnabled()) {
            return;
        }
        toggle.toggle();
    }
}
