package app.core;

public final class PendingViewUpdate implements Runnable {
    public final int kind;
    public final int token;
    public final LocationPickerSheet owner;

    public PendingViewUpdate(int token, LocationPickerSheet locationPickerSheet, int kind) {
        this.kind = kind;
        this.token = token;
        this.owner = locationPickerSheet;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The search request failed: show the error state, but only if no newer search has
                // been started and the view still exists.
                if (this.token == this.owner.searchGeneration && this.owner.getView() != null) {
                    this.owner.showConnectivityError();
                }
                return;
            default:
                // The answer could not be read.
                if (this.token == this.owner.searchGeneration && this.owner.getView() != null) {
                    this.owner.showLoadError();
                }
                return;
        }
    }
}
