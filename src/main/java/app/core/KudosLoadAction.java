package app.core;

import java.util.LinkedHashMap;

/**
 * Saves an edited Linktree link in the background ("update_link"): the link's id and every field
 * as a form string, in insertion order. The callback receives the call's outcome, whatever it is.
 */
public final class KudosLoadAction implements Action {
    public final LinktreeLoadCallback callback;
    public final LinkTreeApi api;
    public final int linkId;
    public final String title;
    public final String url;
    public final String description;
    public final String iconType;
    public final String iconValue;
    public final int categoryId;

    public KudosLoadAction(LinktreeLoadCallback callback, LinkTreeApi api, int linkId, String title, String url, String description, String iconType, String iconValue, int categoryId) {
        this.callback = callback;
        this.api = api;
        this.linkId = linkId;
        this.title = title;
        this.url = url;
        this.description = description;
        this.iconType = iconType;
        this.iconValue = iconValue;
        this.categoryId = categoryId;
    }

    @Override
    public final Object invoke() {
        LinkedHashMap<String, String> fields = MapUtils.toLinkedMap(new Pair2<>("id", String.valueOf(linkId)), new Pair2<>("title", title), new Pair2<>("url", url), new Pair2<>("description", description), new Pair2<>("icon_type", iconType), new Pair2<>("icon_value", iconValue), new Pair2<>("category_id", String.valueOf(categoryId)));
        callback.invoke(api.execute("update_link", LinkTreeApi.buildFormBody(fields)));
        return UnitValue.INSTANCE;
    }
}
