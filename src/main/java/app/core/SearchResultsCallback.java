/*
 * Two-argument callback that receives a result list and the query it belongs to. It passes both,
 * with all the captured views, sections and shared state, to a MembersFilterTask posted on the
 * given handler. No filtering or view work happens inside invoke; the posted task does it later on
 * the handler's thread, and invoke returns UnitValue.INSTANCE at once. Everything captured must
 * therefore still be valid when that task runs.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;

public final class SearchResultsCallback implements ResultCallback4 {
    public final Handler handler;
    public final int mode;
    public final Activity activity;
    public final TaggedHolder clickHandler;
    public final LinearLayout container;
    public final TextView countView;
    public final ProgressBar progressBar;
    public final SerializableInt repository;
    public final ResultHolder2 sectionFour;
    public final ResultHolder2 sectionOne;
    public final ResultHolder2 sectionThree;
    public final ResultHolder2 sectionTwo;
    public final ValueTransform onDone;
    public final TextView emptyView;
    public final BooleanHolder filter;
    /**
     * Passed by reference into every posted task, so all tasks created by this callback share one
     * set instance.
     */
    public final LinkedHashSet seen;

    public SearchResultsCallback(Handler handler, int mode, SerializableInt repository, Activity activity, ProgressBar progressBar, ResultHolder2 sectionOne, ResultHolder2 sectionTwo, ResultHolder2 sectionThree, ResultHolder2 sectionFour, LinearLayout container, TextView emptyView, BooleanHolder filter, TextView countView, LinkedHashSet seen, TaggedHolder clickHandler, ValueTransform onDone) {
        this.handler = handler;
        this.mode = mode;
        this.repository = repository;
        this.activity = activity;
        this.progressBar = progressBar;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.container = container;
        this.emptyView = emptyView;
        this.filter = filter;
        this.countView = countView;
        this.seen = seen;
        this.clickHandler = clickHandler;
        this.onDone = onDone;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a List and the second a String; other types fail with
        // ClassCastException before anything is posted.
        List list = (List) obj;
        String query = (String) obj2;
        // Argument order must match MembersFilterTask's constructor, with the list and query
        // placed right after the progress bar.
        this.handler.post(new MembersFilterTask(this.mode, this.repository, this.activity, this.progressBar, list, query, this.sectionOne, this.sectionTwo, this.sectionThree, this.sectionFour, this.container, this.emptyView, this.filter, this.countView, this.seen, this.clickHandler, this.onDone));
        return UnitValue.INSTANCE;
    }
}
