/*
 * Three-argument callback that captures the context of one feed slot (poll, index, holder, post,
 * list, id and total). When invoked with a notification type, a map and a text, it posts a
 * SlotUpdateRunnable carrying all of these to the adapter's main handler. It returns
 * UnitValue.INSTANCE at once, before that runnable runs.
 */
package app.core;

import java.util.ArrayList;
import java.util.Map;

public final class SlotUpdateCallback implements TripleParamFunction {
    public final FeedAdapter host;
    public final int slotCount;
    public final Integer slotId;
    public final ArrayList slotList;
    public final int slotIndex;
    public final Post slotExtra;
    public final ListItemHolder3 slotStyle;
    public final Poll slotType;

    public SlotUpdateCallback(FeedAdapter host, Poll context, int index, ListItemHolder3 style, Post extra, ArrayList list, Integer conn, int total) {
        this.host = host;
        this.slotType = context;
        this.slotIndex = index;
        this.slotStyle = style;
        this.slotExtra = extra;
        this.slotList = list;
        this.slotId = conn;
        this.slotCount = total;
    }

    @Override
    public final Object invoke(Object notifType, Object key, Object value) {
        // The arguments arrive untyped. The first must be a non-null Integer, the second a
        // non-null Map, and the third a String or null; anything else makes the cast, the unboxing
        // or getClass throw.
        int intValue = (Integer) notifType;
        Map map = (Map) key;
        String text = (String) value;
        map.getClass();
        FeedAdapter feedAdapter = this.host;
        // The update itself runs on the main thread.
        feedAdapter.mainHandler.post(new SlotUpdateRunnable(text, this.slotType, intValue, map, this.slotIndex, feedAdapter, this.slotStyle, this.slotExtra, this.slotList, this.slotId, this.slotCount));
        return UnitValue.INSTANCE;
    }
}
