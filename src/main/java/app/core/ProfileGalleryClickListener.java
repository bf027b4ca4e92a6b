/*
 * Handles clicks on the gallery viewer's controls, with the variant fixed at construction picking
 * the action: 0 closes the viewer, 1 opens the current item's post, 2 shares a link to it, and any
 * other value asks before deleting it. Every action but closing reads the current item and does
 * nothing when there is none or its post id is not positive.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import java.util.List;

import me.velrator.friendstime.ProfileGalleryViewerActivity;
import ft.DialogHelper;

public final class ProfileGalleryClickListener implements View.OnClickListener {
    public final int variant;
    public final ProfileGalleryViewerActivity activity;

    public ProfileGalleryClickListener(ProfileGalleryViewerActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        ProfileGalleryViewerActivity activity = this.activity;
        switch (variant) {
            case 0: {
                List pendingItems = ProfileGalleryViewerActivity.pendingItems;
                activity.finish();
                break;
            }
            case 1: {
                List pendingItems = ProfileGalleryViewerActivity.pendingItems;
                GalleryItem item = activity.currentItem();
                if (item != null) {
                    int postId = item.postId;
                    if (postId > 0) {
                        // The post is opened through UrlRouter with the post id as a query
                        // parameter, not by starting an activity directly.
                        UrlRouter.routeUrl(activity, "https://social-app.example/post_view.php?post_id=" + postId);
                    }
                }
                break;
            }
            case 2: {
                List pendingItems = ProfileGalleryViewerActivity.pendingItems;
                GalleryItem item = activity.currentItem();
                if (item != null) {
                    int postId = item.postId;
                    if (item.canShare && postId > 0) {
                        try {
                            // Plain-text share of the post link through the system chooser; any
                            // exception while building or starting it is swallowed, so the click
                            // then does nothing.
                            Intent shareIntent = new Intent("android.intent.action.SEND").setType("text/plain")
                                    .putExtra("android.intent.extra.TEXT",
                                    "https://social-app.example/post_view.php?post_id=" + postId);
                            shareIntent.getClass();
                            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(2131953290)));
                        } catch (Exception unused) {
                        }
                    }
                }
                break;
            }
            default: {
                List pendingItems = ProfileGalleryViewerActivity.pendingItems;
                ProfileGalleryViewerActivity viewer = this.activity;
                GalleryItem item = viewer.currentItem();
                // Delete also needs canDelete and pagerReady false; the deletion itself is left to
                // ScreenActionTask (viewer, item, 27), which the dialog gets as its callback.
                if (item != null && !viewer.pagerReady && viewer.canDelete && item.postId > 0) {
                    String title = viewer.getString(2131953638);
                    title.getClass();
                    String message = viewer.getString(2131953637);
                    message.getClass();
                    String confirm = viewer.getString(2131951927);
                    confirm.getClass();
                    DialogHelper.showOptionsDialog(viewer, title, message, confirm, viewer.getString(2131951925), null, true, false, null,
                            new ScreenActionTask(viewer, item, 27), 416);
                }
                break;
            }
        }
    }
}
