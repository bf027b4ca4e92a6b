package app.core;

import android.view.View;

/**
 * The taps of the common-connections sheet (CommonConnectionsView). Kind 0 is the sheet's close
 * button; kind 1 is the error text shown after a failed load, which loads the list again.
 */
public final class EmptyTextClickListener implements View.OnClickListener {
    public final CommonConnectionsView connections;
    public final int kind;

    public EmptyTextClickListener(CommonConnectionsView connections, int kind) {
        this.connections = connections;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CommonConnectionsView connections = this.connections;
        if (this.kind == 0) {
            connections.dialog.dismiss();
            return;
        }
        // The error text gives way to the progress bar while the new request runs; the answer
        // hides the bar and shows the list or the error again.
        view.setVisibility(View.GONE);
        view.setClickable(false);
        if (connections.progressBar != null) {
            connections.progressBar.setVisibility(View.VISIBLE);
        }
        connections.fetchConnections();
    }
}
