package app.core;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {

    public final int kind;
    public final BrowseFragment owner;

    public ClickDelegate(BrowseFragment browseFragment, int i) {
        this.kind = i;
        this.owner = browseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        BrowseFragment browseFragment = this.owner;
        // Both kinds (header button and its FAB variant) call onHeaderButtonClick, so the kind
        // value does not change what a click does.
        switch (i) {
            case 0:
                browseFragment.onHeaderButtonClick();
                break;
            default:
                browseFragment.onHeaderButtonClick();
                break;
        }
    }
}
