package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContentRequest extends BaseSheetState {
    // The arguments are accepted but not stored.
    public ContentRequest(io.livekit.android.room.Room db, RequestArgs args, LinkedHashMap linkedHashMapOf, Map extras) {
    }

    /**
     * The no-argument form; like the other constructor, it stores nothing.
     */
    public ContentRequest() {
    }
}
