package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.R;
import me.velrator.friendstime.VaultActivity;

/**
 * Posted to the vault screen's main handler when VaultTask2 has loaded the listing: ends the
 * pull-to-refresh and shows the rows (a header row as its text, a file row as its JSON, the
 * form VaultAdapter binds). The error form ends the refresh and shows the screen's readable
 * text for the error. Nothing is touched once the screen is going away.
 */
public final class VaultListTask implements Runnable {
    public final VaultActivity activity;
    /** True when the server keeps the vault post-quantum ("pq"). */
    public final boolean pq;
    /** The server's KEM public key of this user, null when it has none. */
    public final String kemPublicKey;
    /** ParsedResponse rows: a header (kind) or a file (payload). */
    public final ArrayList entries;
    public final String token;
    public final Throwable error;

    public VaultListTask(VaultActivity activity, boolean pq, String kemPublicKey, ArrayList entries, String token) {
        this.activity = activity;
        this.pq = pq;
        this.kemPublicKey = kemPublicKey;
        this.entries = entries;
        this.token = token;
        this.error = null;
    }

    public VaultListTask(VaultActivity activity, Throwable error) {
        this.activity = activity;
        this.pq = false;
        this.kemPublicKey = null;
        this.entries = null;
        this.token = null;
        this.error = error;
    }

    @Override
    public final void run() {
        VaultActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getSwipeRefresh().setRefreshing(false);
        if (this.error != null) {
            MessageBanner.showError(activity, activity.errorMessage(this.error));
            return;
        }
        ArrayList items = activity.items;
        items.clear();
        for (Object next : this.entries) {
            ParsedResponse row = (ParsedResponse) next;
            items.add(row.payload != null ? row.payload : row.kind);
        }
        activity.getAdapter().notifyDataSetChanged();
        // A pq vault whose key is not loaded (or did not match the server's public key) lists
        // its files but decrypts none; the intro says why.
        if (this.pq && activity.key == null && this.kemPublicKey != null) {
            activity.getIntroText().setText(activity.getString(R.string.vault_error_no_key));
        }
    }
}
