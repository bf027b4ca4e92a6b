/*
 * One click handler class serves three gallery buttons, chosen by type. 0 cancels and closes the
 * activity, 1 returns the current selection, and any other value reloads the media.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.MediaGalleryActivity;

public final class MediaGalleryClickListener implements View.OnClickListener {
    public final int type;
    public final MediaGalleryActivity activity;

    public MediaGalleryClickListener(MediaGalleryActivity mediaGalleryActivity, int type) {
        this.type = type;
        this.activity = mediaGalleryActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MediaGalleryActivity mediaGalleryActivity = this.activity;
                // Result code 0 is RESULT_CANCELED, telling the caller that nothing was picked.
                mediaGalleryActivity.setResult(0);
                mediaGalleryActivity.finish();
                return;
            case 1:
                MediaGalleryActivity mediaGalleryActivity2 = this.activity;
                ArrayList arrayList = mediaGalleryActivity2.selectedItems;
                // With an empty selection the click does nothing and the activity stays open.
                if (!arrayList.isEmpty()) {
                    ArrayList arrayList2 = new ArrayList(arrayList.size());
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        long longValue = ((Number) next).longValue();
                        // Each selected id is looked up in itemMap, and an id with no entry is
                        // skipped. For example, three selected ids of which one is missing yield
                        // two items.
                        DeviceGalleryItem deviceGalleryItem = (DeviceGalleryItem) mediaGalleryActivity2.itemMap.get(longValue);
                        if (deviceGalleryItem != null) {
                            arrayList2.add(deviceGalleryItem);
                        }
                    }
                    // The returned items keep the order of selectedItems, because the loop walks
                    // that list in order.
                    mediaGalleryActivity2.finishWithUris(arrayList2);
                    return;
                }
                return;
            default:
                MediaGalleryActivity mediaGalleryActivity3 = this.activity;
                mediaGalleryActivity3.loadMedia();
                return;
        }
    }
}
