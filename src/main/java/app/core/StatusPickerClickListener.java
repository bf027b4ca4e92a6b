package app.core;

import android.view.View;

/**
 * Save (0) and clear (1) of the status picker under the name the fragment uses: the behaviour is
 * {@link StatusClickListener}'s for the same action.
 */
public final class StatusPickerClickListener implements View.OnClickListener {
    public final StatusClickListener target;

    public StatusPickerClickListener(StatusPickerFragment fragment, int action) {
        this.target = new StatusClickListener(fragment, action);
    }

    @Override
    public final void onClick(View v) {
        target.onClick(v);
    }
}
