package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import me.velrator.friendstime.ShareTargetActivity;

/**
 * Text watcher of the share picker: kind 0 watches the search field and refilters the target
 * list, kind 1 watches the note and re-evaluates the send buttons.
 */
public final class ShareTextWatcher implements TextWatcher {
    public final ShareTargetActivity activity;
    public final int kind;

    public ShareTextWatcher(ShareTargetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 0) {
            activity.refreshList();
        } else {
            activity.updateButtons();
        }
    }
}
