/*
 * Passes a page-load result to the main thread: invoke receives the loaded InviteCandidates and a
 * string, then posts an EntryListRenderer built from them plus every field captured at
 * construction. invoke does no view work itself; all of it happens in the posted renderer.
 */
package app.core;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;

import java.util.ArrayList;

public final class PostingCallback2 implements ResultCallback4 {
    public final Activity activity;
    public final int page;
    /**
     * The SerializableInt fields are shared mutable boxes. The renderer sees their values at the moment it
     * runs, not when this callback was created.
     */
    public final SerializableInt pageBox;
    public final TaggedHolder holder;
    public final LinearLayout container;
    public final SerializableInt loadedBox;
    public final SerializableInt totalBox;
    public final String query;
    public final TextView statusView;
    public final ArrayList rows;
    public final PagesClient client;
    /**
     * page and generation are plain ints copied when the callback is built, unlike the boxes, so
     * the renderer receives their values from that moment.
     */
    public final int generation;

    public PostingCallback2(Activity activity, int page, SerializableInt pageBox, TaggedHolder holder, LinearLayout container,
                            SerializableInt loadedBox, SerializableInt totalBox, String query, TextView statusView,
                            ArrayList rows, PagesClient client, int generation) {
        this.activity = activity;
        this.page = page;
        this.pageBox = pageBox;
        this.holder = holder;
        this.container = container;
        this.loadedBox = loadedBox;
        this.totalBox = totalBox;
        this.query = query;
        this.statusView = statusView;
        this.rows = rows;
        this.client = client;
        this.generation = generation;
    }

    @Override // ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        InviteCandidates loadResult = (InviteCandidates) obj;
        // Both arguments are cast without null checks and passed on as they are, so null reaches
        // the renderer unchanged.
        String str = (String) obj2;
        // Render the result on the main thread
        ViewBuilders.mainHandler.post(new EntryListRenderer(
                this.activity,
                this.page,
                this.pageBox,
                this.holder,
                this.container,
                loadResult,
                str,
                this.loadedBox,
                this.totalBox,
                this.query,
                this.statusView,
                this.rows,
                this.client,
                this.generation
        ));
        // The callback's own return value is Unit; the render result is not reported back to the
        // caller.
        return Unit.INSTANCE;
    }
}
