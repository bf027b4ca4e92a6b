package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ActivityHolder;

/**
 * Receives the open guard events of a page (JsonResponseHandler kind 6: the response and its
 * GuardState, null when the request failed) and fills the guard header and list that the admin
 * section added before the request (ChatUpdateTask kind 2), on the main thread.
 */
public final class GuardListCallback implements ResultCallback4 {
    public final ActivityHolder holder;
    public final int generation;
    public final TextView header;
    public final LinearLayout list;
    public final int pageId;

    public GuardListCallback(ActivityHolder holder, int generation, TextView header, LinearLayout list, int pageId) {
        this.holder = holder;
        this.generation = generation;
        this.header = header;
        this.list = list;
        this.pageId = pageId;
    }

    @Override
    public Object invoke(Object response, Object state) {
        holder.submit(generation, new ChatUpdateTask((GuardState) state, header, list, holder, pageId, generation));
        return UnitValue.INSTANCE;
    }
}
