package app.core;

import android.view.View;

/**
 * The two buttons under one of the user's own listings in a group's market (UiActionTask kind 6).
 * Kind 0 marks the listing sold at once; kind 1 asks first and then removes it (status "deleted",
 * CallbackDispatcher 25). Both go through GroupExtrasSection.updateListingStatus, which ignores a
 * second tap while the listing's request is pending.
 */
public final class ListingActionListener implements View.OnClickListener {
    public final int kind;
    public final GroupExtrasSection section;
    public final Listing listing;

    public ListingActionListener(GroupExtrasSection section, Listing listing, int kind) {
        this.kind = kind;
        this.section = section;
        this.listing = listing;
    }

    @Override
    public final void onClick(View view) {
        GroupExtrasSection section = this.section;
        if (this.kind == 0) {
            section.updateListingStatus(this.listing, "sold");
            return;
        }
        // The same label as the button: 2131954392 (remove listing).
        String removeLabel = section.resolveString(2131954392);
        ft.DialogHelper.showConfirmDialog(section.activity, removeLabel, this.listing.title, removeLabel, true,
                new CallbackDispatcher(section, this.listing, 25));
    }
}
