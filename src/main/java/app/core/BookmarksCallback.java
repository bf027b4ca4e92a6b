package app.core;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply to one bookmarks page (BookmarksLoader.loadBookmarks): hands (posts or null, collection id
 * to count, whether more pages exist) to the callback. A page of 50 posts, the request limit, counts
 * as "more" unless the server says otherwise.
 */
public final class BookmarksCallback implements ValueTransform {
    public final TripleParamFunction callback;
    public final BookmarksLoader loader;

    public BookmarksCallback(TripleParamFunction callback, BookmarksLoader loader) {
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object value) {
        final JSONObject json = value instanceof JSONObject ? (JSONObject) value : null;
        final HashMap<Object, Object> counts = new HashMap<>();
        try {
            if (json != null) {
                JSONArray collections = json.optJSONArray("collections");
                if (collections != null) {
                    for (int i = 0; i < collections.length(); i++) {
                        JSONObject collection = collections.optJSONObject(i);
                        if (collection != null) {
                            counts.put(collection.optInt("id"), collection.optInt("count"));
                        }
                    }
                }
            }
            BookmarksLoader.parseBookmarks(json, list -> {
                boolean more = list != null && json.optBoolean("has_more", ((List) list).size() >= 50);
                callback.invoke(list, counts, more);
                return UnitValue.INSTANCE;
            });
        } catch (Exception e) {
            callback.invoke(null, counts, Boolean.FALSE);
        }
        return UnitValue.INSTANCE;
    }
}
