/*
 * A three-argument callback tied to a bookmarks screen and an owner id, receiving a list, a map
 * and a boolean. Kind 0 posts a UiTask3 carrying these values onto the activity's handler. Any
 * other kind sends a GET for the bookmark-collections list through HttpClient, using the
 * activity's store. It hands the same values to a CallbackDispatcher9 wrapped in an
 * ApiResponseHandler.
 */
package app.core;

import java.util.List;
import java.util.Map;

import me.velrator.friendstime.BookmarksActivity;

public final class BookmarkCollectionsCallback implements TripleParamFunction {
    public final int kind;
    public final BookmarksActivity activity;
    public final int ownerId;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        List list = (List) obj;
        switch (kind) {
            case 0:
                Map map = (Map) obj2;
                boolean booleanValue = (Boolean) obj3;
                int noFilter = BookmarksActivity.NO_FILTER;
                // getClass() serves only as a null check here: a null map throws before anything
                // is posted.
                map.getClass();
                BookmarksActivity activity = this.activity;
                // The UiTask3 runs later on the handler's thread rather than inside this call.
                activity.handler.post(new UiTask3(activity, ownerId, list, booleanValue, map, 1));
                return unit;
            default:
                Map map2 = (Map) obj2;
                boolean booleanValue2 = (Boolean) obj3;
                int noFilter2 = BookmarksActivity.NO_FILTER;
                map2.getClass();
                BookmarksActivity activity2 = this.activity;
                BookmarkRequest request = activity2.store;
                // store is late-initialised, so any non-zero kind invoked before it is set throws,
                // naming the collectionsClient property.
                if (request == null) {
                    Intrinsics.throwUninitializedProperty("collectionsClient");
                    throw null;
                }
                CallbackDispatcher9 callback = new CallbackDispatcher9(activity2, ownerId, list, map2, booleanValue2, 0);
                HttpClient.send(request.activity, "https://social.example/ajax/bookmark_collections.php?action=list", request.text, "GET", null, new ApiResponseHandler(25, callback));
                return unit;
        }
    }

    public BookmarkCollectionsCallback(BookmarksActivity activity, int ownerId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.ownerId = ownerId;
    }
}
