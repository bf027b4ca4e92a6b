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
                // Only refresh if no newer query has been started and the view still exists.
                if (this.token == this.owner.queryToken && this.owner.getView() != null) {
                    LocationPickerSheet.refreshResults(this.owner);
                }
                return;
            default:
                if (this.token == this.owner.queryToken && this.owner.getView() != null) {
                    LocationPickerSheet.refreshResults(this.owner);
                }
                return;
        }
    }
}
