package app.core;

import android.view.View;

/**
 * The plain buttons of the group extras forms (GroupExtrasSection). Kind 3 picks the listing
 * photo (the activity's image picker; GroupExtrasResultCallback kind 0 puts it in the sell
 * panel), kind 4 removes it again, kind 5 closes the sell panel and kind 6 the create-challenge
 * panel (a second toggle removes an open panel).
 */
public final class SectionClickListener implements View.OnClickListener {
    public final GroupExtrasSection section;
    public final int kind;

    public SectionClickListener(GroupExtrasSection section, int kind) {
        this.section = section;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        GroupExtrasSection section = this.section;
        switch (this.kind) {
            case 3:
                section.activity.filePickerLauncher.launch("image/*");
                return;
            case 4:
                section.clearImage();
                return;
            case 5:
                section.toggleSellPanel();
                return;
            default:
                section.toggleCreatePanel();
                return;
        }
    }
}
