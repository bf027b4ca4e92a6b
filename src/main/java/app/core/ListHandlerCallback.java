/*
 * Turns a list result into a HelpSupportLoadTask handed to the activity's handler, so the task
 * runs from there rather than inside invoke. Two variants share the fields: $r8$classId is 0 from
 * the first constructor and 1 from the second. Each variant passes the same holders to a different
 * HelpSupportLoadTask constructor, swapping the left and right holders and moving the activity's
 * position. Both branches return Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;
import java.util.List;

import me.velrator.friendstime.HelpSupportActivity;

public final class ListHandlerCallback implements ResultCallback2 {
    public final int $r8$classId;
    public final BooleanHolder $cacheSink;
    public final BooleanHolder $leftHandler;
    public final BooleanHolder $loader;
    public final ResultHolder2 $listSink;
    public final HelpSupportActivity $this_runSync;
    public final ResultHolder2 $rightHandler;

    public ListHandlerCallback(HelpSupportActivity activity, BooleanHolder leftHandler, ResultHolder2 rightHandler, BooleanHolder loader, BooleanHolder cacheSink, ResultHolder2 listSink) {
        this.$r8$classId = 0;
        this.$this_runSync = activity;
        this.$leftHandler = leftHandler;
        this.$rightHandler = rightHandler;
        this.$loader = loader;
        this.$cacheSink = cacheSink;
        this.$listSink = listSink;
    }

    /**
     * result must be a List or the cast fails. Any id other than 0 takes the default branch,
     * though the two constructors only set 0 or 1.
     */
    @Override // app.core.ResultCallback2
    public final Object invoke(Object result) {
        switch (this.$r8$classId) {
            case 0: {
                List list = (List) result;
                HelpSupportActivity activity = this.$this_runSync;
                activity.handler.post(new HelpSupportLoadTask(this.$leftHandler, list, this.$rightHandler, this.$loader, this.$cacheSink, activity, this.$listSink));
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) result;
                HelpSupportActivity activity = this.$this_runSync;
                activity.handler.post(new HelpSupportLoadTask(this.$rightHandler, list, this.$leftHandler, this.$loader, activity, this.$listSink, this.$cacheSink));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets id 1. Its parameters come in a different order from the first constructor's: right,
     * left, loader, list sink, cache sink. Holders of the same type must therefore be passed in
     * this order.
     */
    public ListHandlerCallback(HelpSupportActivity activity, ResultHolder2 rightHandler, BooleanHolder leftHandler, BooleanHolder loader, ResultHolder2 listSink, BooleanHolder cacheSink) {
        this.$r8$classId = 1;
        this.$this_runSync = activity;
        this.$rightHandler = rightHandler;
        this.$leftHandler = leftHandler;
        this.$loader = loader;
        this.$listSink = listSink;
        this.$cacheSink = cacheSink;
    }
}
