/*
 * Keeps the gallery viewer's controls in step with the pager by calling updateControls on the
 * viewer activity each time ViewPager2 reports a newly selected page.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import me.velrator.friendstime.ProfileGalleryViewerActivity;

public final class GalleryPageListener extends ViewPager2.OnPageChangeCallback {
    public final ProfileGalleryViewerActivity activity;

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        ProfileGalleryViewerActivity profileGalleryViewerActivity = this.activity;
        List<GalleryItem> list = ProfileGalleryViewerActivity.pendingItems;
        // The page index is ignored here, so the activity has to read the current position itself.
        profileGalleryViewerActivity.updateControls();
    }

    public GalleryPageListener(ProfileGalleryViewerActivity profileGalleryViewerActivity) {
        this.activity = profileGalleryViewerActivity;
    }
}
