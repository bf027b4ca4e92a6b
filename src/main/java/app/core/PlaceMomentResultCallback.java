/*
 * Handles the three activity results used by `PlaceMomentCreateActivity`, with `kind` picking
 * which one a given instance expects. Photo-picker results add photo URIs up to a limit of ten and
 * may start a background location lookup. A permission map shows either a saving toast or a
 * warning. A single permission result either starts a location lookup for all local photos or
 * warns. The lookups run on new threads via `LocationFromUrisTask`, with mode 0 or 1.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.PlaceMomentCreateActivity;

public final class PlaceMomentResultCallback implements ActivityResultCallback {
    // 0: picked photos, 1: permission map, otherwise: single permission result
    public final int kind;
    public final PlaceMomentCreateActivity activity;

    public PlaceMomentResultCallback(PlaceMomentCreateActivity placeMomentCreateActivity, int i) {
        this.kind = i;
        this.activity = placeMomentCreateActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Context baseContext;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                list.getClass();
                PlaceMomentCreateActivity placeMomentCreateActivity = this.activity;
                ArrayList arrayList = placeMomentCreateActivity.photos;
                if (!list.isEmpty()) {
                    // Room left under the ten-photo cap. For example, with 7 photos present and 5
                    // picked, m = 3: three photos are added and the warning is shown. With 10
                    // already present, nothing is added and no warning is shown.
                    int m = 10 - arrayList.size();
                    if (m > 0) {
                        List take = CollectionsKt.take(list, m);
                        if (list.size() > m) {
                            String string = placeMomentCreateActivity.getString(2131962629, 10);
                            string.getClass();
                            MessageBanner.showWarning(placeMomentCreateActivity, string);
                        }
                        Iterator it = take.iterator();
                        while (it.hasNext()) {
                            arrayList.add(new UriPair((Uri) it.next(), null));
                        }
                        placeMomentCreateActivity.rebuildPhotoStrip();
                        // A lookup on the new photos starts only if no location is set yet (`lat`
                        // is NaN) and none is already running. `isSaving` is set before the thread
                        // starts, so a second pick in the meantime does not start another.
                        if (!placeMomentCreateActivity.isSaving && Double.isNaN(placeMomentCreateActivity.lat)) {
                            placeMomentCreateActivity.isSaving = true;
                            baseContext = placeMomentCreateActivity.getApplicationContext();
                            new Thread(new LocationFromUrisTask(take, baseContext, placeMomentCreateActivity, 0)).start();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Map map = (Map) obj;
                map.getClass();
                PlaceMomentCreateActivity placeMomentCreateActivity2 = this.activity;
                Collection values = map.values();
                // An empty map falls through to the warning. Any single granted permission is
                // enough to show the saving toast.
                if (values == null || !values.isEmpty()) {
                    Iterator it2 = values.iterator();
                    while (it2.hasNext()) {
                        if (((Boolean) it2.next()).booleanValue()) {
                            placeMomentCreateActivity2.showSavingToast();
                            return;
                        }
                    }
                }
                String string2 = placeMomentCreateActivity2.getString(2131962566);
                string2.getClass();
                MessageBanner.showWarning(placeMomentCreateActivity2, string2);
                return;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                PlaceMomentCreateActivity placeMomentCreateActivity3 = this.activity;
                // Results that arrive after the activity is gone are ignored.
                if (placeMomentCreateActivity3.isAlive()) {
                    // Photos with a null `uri` are left out of the lookup.
                    if (booleanValue) {
                        // The picked photos that have a local uri (not yet uploaded) are read for
                        // their location.
                        List list2 = new ArrayList();
                        for (Object photo : placeMomentCreateActivity3.photos) {
                            Uri photoUri = ((UriPair) photo).uri;
                            if (photoUri != null) list2.add(photoUri);
                        }
                        // If no photo has a local URI, the grant has no further effect.
                        if (!list2.isEmpty()) {
                            baseContext = placeMomentCreateActivity3.getApplicationContext();
                            new Thread(new LocationFromUrisTask(list2, baseContext, placeMomentCreateActivity3, 1)).start();
                            return;
                        }
                        return;
                    }
                    String string3 = placeMomentCreateActivity3.getString(2131962696);
                    string3.getClass();
                    MessageBanner.showWarning(placeMomentCreateActivity3, string3);
                    return;
                }
                return;
        }
    }
}
