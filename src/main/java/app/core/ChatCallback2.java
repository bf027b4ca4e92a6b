/*
 * Receives one search result of the kind fixed by callbackType and posts an ActionTask10 to the
 * fragment's mainHandler. Each posted task carries the roomId, tag and detail captured at
 * construction. The result is handled only when the posted task runs, after this call has
 * returned.
 */
package app.core;

import java.util.List;

// Reicht Suchergebnisse je nach Typ an den Handler des SearchFragment weiter
public final class ChatCallback2 implements ValueTransform {
    public final int callbackType;
    public final SearchFragment chat;
    public final int     roomId;
    public final String  tag;
    public final String  detail;

    public ChatCallback2(SearchFragment chat, int roomId,
                     String tag, String detail, int callbackType) {
        this.callbackType = callbackType;
        this.chat    = chat;
        this.roomId  = roomId;
        this.tag     = tag;
        this.detail  = detail;
    }
    @Override
    public Object invoke(Object obj) {
        // callbackType fixes both the expected result class and the task code: 0 expects
        // MarketplaceListPage with 22, 1 a List with 21, 2 a BaseEntry with 19, and any other
        // value a UniversalSearchResult with 20. A result of another class throws
        // ClassCastException before anything is posted.
        switch (callbackType) {
            case 0: {
                MarketplaceListPage products = (MarketplaceListPage) obj;
                chat.mainHandler.post(
                        new ActionTask10(
                                roomId,
                                22,
                                chat,
                                products,
                                tag,
                                detail));
                break;
            }
            case 1: {
                List events = (List) obj;
                chat.mainHandler.post(
                        new ActionTask10(
                                roomId,
                                21,
                                chat,
                                events,
                                tag,
                                detail));
                break;
            }
            case 2: {
                BaseEntry general = (BaseEntry) obj;
                List presets = SearchFragment.hashtagPresets;
                chat.mainHandler.post(
                        new ActionTask10(
                                roomId,
                                19,
                                chat,
                                general,
                                tag,
                                detail));
                break;
            }
            default: {
                UniversalSearchResult result = (UniversalSearchResult) obj;
                chat.mainHandler.post(
                        new ActionTask10(
                                roomId,
                                20,
                                chat,
                                result,
                                tag,
                                detail));
                break;
            }
        }
        // Returns at once; the posted task has not run yet.
        return UnitValue.INSTANCE;
    }
}
