/*
 * A ValueTransform whose invoke does one of four things, chosen by kind and applied to the integer
 * key given at construction. Kind 0 is a predicate that tests a BookmarkCollection's id against
 * the key. Kind 1 always throws. Kind 2 refreshes the key's views. Any other kind stores a
 * location lookup result for the key in ParserConfig's shared maps and then refreshes the key's
 * views.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.HashMap;
import ft.ParserConfig;

public final class BitmapCacheAction implements ValueTransform {
    public final int kind;
    public final int key;

    public BitmapCacheAction(int key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        boolean matches = true;
        int failures = 0;
        switch (kind) {
            case 0:
                BookmarkCollection bookmarkCollection = (BookmarkCollection) obj;
                if (bookmarkCollection.id != this.key) {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            case 1:
                ((Integer) obj).intValue();
                // The Integer argument is unboxed but unused; the message names the stored key,
                // e.g. "Collection doesn't contain element at index 4.".
                throw new IndexOutOfBoundsException(StringBuilders.concat("Collection doesn't contain element at index ", this.key, '.'));
            case 2:
                Bitmap bitmap = (Bitmap) obj;
                // The Bitmap argument is not read; only the key's views are refreshed.
                ParserConfig.refreshViews(this.key);
                return unit;
            default:
                LocationState locationState = (LocationState) obj;
                // Failure counts are the poll base of shouldRequest, so each failed lookup backs off further.
                HashMap map = ParserConfig.pollIntervals;
                // The pending entry is removed whether or not the lookup succeeded.
                ParserConfig.pendingRequests.remove(this.key);
                // A non-null state replaces the stored one and clears the failure count. Null
                // raises the count: a key with no entry goes to 1, and one holding 2 goes to 3.
                if (locationState != null) {
                    ParserConfig.locationsByUser.put(this.key, locationState);
                    map.remove(Integer.valueOf(this.key));
                } else {
                    int currentKey = this.key;
                    Integer boxedKey = Integer.valueOf(currentKey);
                    Integer num = (Integer) map.get(Integer.valueOf(currentKey));
                    if (num != null) {
                        failures = num.intValue();
                    }
                    map.put(boxedKey, Integer.valueOf(failures + 1));
                }
                ParserConfig.refreshViews(this.key);
                return unit;
        }
    }
}
